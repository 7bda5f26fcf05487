/*
 * Serves the prebuilt views of a list of gif pages to a ViewPager, adding and removing each view
 * as the pager asks.
 */
package live.picker;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GifPagerAdapter extends PagerAdapter {

	private List<GifPage> pages;

	public GifPagerAdapter(List<GifPage> gifPages) {
		pages = gifPages;
	}

    @Override
	 public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager)container).removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos)
    {
        View page = pages.get(pos).view;
        ((ViewPager)container).addView(page, 0);
        // The view itself is the key, which is why isViewFromObject compares by identity.
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return (obj == view);
    }
}
