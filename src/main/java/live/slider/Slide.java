/*
 * Holds the drawable resource id for one page of the slide pager.
 */
package live.slider;

public class Slide {
    private int resId;

    public static String code = "89";

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
