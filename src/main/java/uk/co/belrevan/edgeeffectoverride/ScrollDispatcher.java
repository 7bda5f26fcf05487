/*
 * Fans each AbsListView scroll callback out to several listeners, for a list that accepts only one
 * OnScrollListener. Listeners sit in a HashSet, so adding one twice keeps a single copy and the
 * order of calls is not fixed.
 */
package uk.co.belrevan.edgeeffectoverride;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Scroll event dispatcher, it's a helper class to support multiple scroll listeners
 */
public class ScrollDispatcher implements OnScrollListener {

    private Set<OnScrollListener> listeners = new HashSet<OnScrollListener>();

    /**
     * Returns this so that calls can be chained.
     */
    public ScrollDispatcher addListener(OnScrollListener listener) {
        listeners.add(listener);
        return this;
    }

    public ScrollDispatcher removeListener(OnScrollListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Listeners must not add or remove listeners from inside a callback, because HashSet
        // iteration fails fast on changes.
        for (OnScrollListener listener : listeners)
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        for (OnScrollListener listener : listeners)
            listener.onScrollStateChanged(view, scrollState);
    }

}
