/*
 * Empty listener type; the controller's popup listener implements it.
 */
package live.picker;

public interface PopupStateListener {
}
