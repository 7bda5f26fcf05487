package agency.tango.materialintroscreen;

import android.app.Fragment;

/**
 * Stand-in for the material-intro-screen library's SlideFragment; not the real library. One intro
 * slide: its view comes from onCreateView, and MaterialIntroActivity asks it for its colours and
 * whether the user may move on.
 */
public class SlideFragment extends Fragment {

    /** @return a colour resource id for the slide's background */
    public int backgroundColor() {
        return android.R.color.white;
    }

    /** @return a colour resource id for the Back and Next buttons */
    public int buttonsColor() {
        return android.R.color.darker_gray;
    }

    public boolean canMoveFurther() {
        return true;
    }

    /** Shown when Next is pressed and canMoveFurther() is false. */
    public String cantMoveFurtherErrorMessage() {
        return "Please complete this step first";
    }
}
