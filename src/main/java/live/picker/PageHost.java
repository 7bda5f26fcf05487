/*
 * Empty marker type implemented by the popup and the recent page.
 */
package live.picker;

public interface PageHost {

}
