/*
 * Supplies the two tab pages: it creates both fragments up front and stores them on the activity,
 * then maps position 0 to Online and 1 to Recommended, with titles taken from tabTitles in the
 * same order.
 */
package live.moretheme;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ThemePagerAdapter extends FragmentPagerAdapter
{
    final  LiveMoreThemeActivity activity;

    public ThemePagerAdapter(LiveMoreThemeActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        activity.onlineFragment= new OnlineThemeFragment();
        activity.recommendedFragment = new RecommendedThemeFragment();
    }

    @Override
    public Fragment getItem(int i)
    {
        switch (i)
        {
        case 0:
            return activity.onlineFragment;
        case 1:
            return activity.recommendedFragment;
        // Any other index falls back to the Online fragment.
        default:
            return activity.onlineFragment;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return activity.tabTitles[i];
    }
}
