package live.slider;

/**
 * Bounces the pager: moves forward from page 0 and turns back at the last page.
 */
class PageAutoScroller implements Runnable {
    final LiveSliderActivity activity;

    PageAutoScroller(LiveSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (LiveSliderActivity.currentPage == 0) {
            activity.forward = true;
        } else if (LiveSliderActivity.currentPage == LiveSliderActivity.pageCount - 1) {
            activity.forward = false;
        }
        if (activity.forward) {
            // Pre-increment: the counter and the page shown move together.
            LiveSliderActivity.pager.setCurrentItem(++LiveSliderActivity.currentPage, true);
        } else {
            LiveSliderActivity.pager.setCurrentItem(--LiveSliderActivity.currentPage, true);
        }
    }
}
