/*
 * Page-selection listener for the slider's ViewPager: each selected position is written to the
 * static LiveSliderActivity.currentPage.
 */
package live.slider;

import android.support.v4.view.ViewPager;

/**
 * Keeps LiveSliderActivity.currentPage on the page the user swiped to, so the auto-scroll goes on
 * from there instead of undoing the swipe.
 */
class SlidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    SlidePageChangeListener(LiveSliderActivity activity) {
        // currentPage is static, so the activity itself is not kept.
    }

    @Override
    public void onPageSelected(int position) {
        LiveSliderActivity.currentPage = position;
    }
}
