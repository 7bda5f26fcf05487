package agency.tango.materialintroscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Stand-in for the material-intro-screen library's MaterialIntroActivity; not the real library.
 * It shows the added slides one at a time above a Next button. Next moves on only when the slide's
 * canMoveFurther() is true (else its error message is shown); on the last slide the button reads
 * Finish and calls onFinish(), then finish().
 */
public abstract class MaterialIntroActivity extends Activity {
    final ArrayList<SlideFragment> slides = new ArrayList<SlideFragment>();
    int position;
    LinearLayout root;
    FrameLayout slideFrame;
    Button nextButton;

    /** Called when the user finishes the last slide, just before the activity finishes. */
    public abstract void onFinish();

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slideFrame = new FrameLayout(this);
        slideFrame.setId(View.generateViewId());
        nextButton = new Button(this);
        nextButton.setOnClickListener(new NextButtonListener(this));
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(slideFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(nextButton);
        setContentView(root);
    }

    /** The subclass has added its slides in onCreate. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        showSlide(0);
    }

    void showSlide(int index) {
        position = index;
        SlideFragment slide = slides.get(index);
        getFragmentManager().beginTransaction().replace(slideFrame.getId(), slide).commit();
        root.setBackgroundColor(getResources().getColor(slide.backgroundColor()));
        nextButton.setBackgroundColor(getResources().getColor(slide.buttonsColor()));
        nextButton.setText(index == slides.size() - 1 ? "Finish" : "Next");
    }

    void moveFurther() {
        SlideFragment slide = slides.get(position);
        if (!slide.canMoveFurther()) {
            // Shown as a Toast here; the library shows this message in a Snackbar.
            Toast.makeText(this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
        } else if (position == slides.size() - 1) {
            onFinish();
            finish();
        } else {
            showSlide(position + 1);
        }
    }

    static class NextButtonListener implements View.OnClickListener {
        final MaterialIntroActivity activity;

        NextButtonListener(MaterialIntroActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.moveFurther();
        }
    }
}
