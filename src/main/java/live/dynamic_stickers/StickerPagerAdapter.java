/*
 * Pages a ViewPager through a fixed list of StickerGridPage objects, using each page's view itself
 * as the item key. instantiateItem adds the view and returns it, isViewFromObject compares by
 * identity, and destroyItem removes the view. A view still attached to another parent makes
 * addView throw.
 */
package live.dynamic_stickers;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {

    public List<StickerGridPage> pages;

    public StickerPagerAdapter(List<StickerGridPage> pages) {
        this.pages = pages;
    }

    public void destroyItem(ViewGroup container, int position, Object obj) {
        ((ViewPager) container).removeView((View) obj);
    }

    public int getCount() {
        return this.pages.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        StickerGridPage page = this.pages.get(position);
        View view = page.view;
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    public boolean isViewFromObject(View view, Object object) {
        if (object == view) {
            return true;
        } else {
            return false;
        }
    }

}
