package agency.tango.materialintroscreen;

import android.app.Fragment;

/**
 * Stand-in for the material-intro-screen library's SlideFragment; not the real library. One intro
 * slide: its view comes from onCreateView, and MaterialIntroActivity asks it for its colours and
 * whether the user may move on.
 */
public abstract class SlideFragment extends Fragment {

    /** @return a colour resource id for the slide's background */
    public abstract int backgroundColor();

    /** @return a colour resource id for the Next button */
    public abstract int buttonsColor();

    public abstract boolean canMoveFurther();

    /** Shown when Next is pressed and canMoveFurther() is false. */
    public String cantMoveFurtherErrorMessage() {
        return "Please complete this step first";
    }
}
