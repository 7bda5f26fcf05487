package live.slider;

/**
 * Bounces the pager: moves forward from page 0 and turns back once the counter reaches pageCount.
 */
class PageAutoScroller implements Runnable {
    final LiveSliderActivity activity;

    PageAutoScroller(LiveSliderActivity sd) {
        activity = sd;
    }

    @Override
    public void run() {
        if (LiveSliderActivity.currentPage == 0) {
            activity.forward = true;
        } else if (LiveSliderActivity.currentPage == LiveSliderActivity.pageCount) {
            activity.forward = false;
        }
        if (activity.forward) {
            // Post-increment passes the old value, so the counter ends one step ahead of the page
            // just shown.
            LiveSliderActivity.pager.setCurrentItem(LiveSliderActivity.currentPage++, true);
        } else {
            LiveSliderActivity.pager.setCurrentItem(LiveSliderActivity.currentPage--, true);
        }
    }
}
