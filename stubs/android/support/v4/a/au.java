package android.support.v4.a;

import android.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shrunk support-library fragment pager adapter that the code names
 * android.support.v4.a.au; not the real library. Each page is the view of the fragment a(position),
 * added through the fragment manager into the pager, so the fragment is attached to the activity
 * when it builds its view. Subclasses give getCount and getPageTitle. No page is ever destroyed
 * (the caller's pager holds its two pages at once), so each is added once.
 */
public abstract class au extends PagerAdapter {
    final FragmentManager manager;

    public au(ai fragmentManager) {
        this.manager = fragmentManager.manager;
    }

    public abstract w a(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        w fragment = a(position);
        manager.beginTransaction().add(container.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((w) object).getView() == view;
    }
}
