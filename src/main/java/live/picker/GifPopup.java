/*
 * Shows a bottom-anchored popup holding a pager of gif pages and a matching row of text tabs.
 * buildPages derives both from the static gifMap, with a recent page at index 0.
 * addPendingStickers later merges gifCache entries into them. Swipes and tab taps both reach
 * onPageSelected, which moves the tab highlight and stores the page in RecentStore. Dismissing
 * saves the recent list.
 */
package live.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrivan.evrivan.R;
import com.evrivan.evrivan.StickerStorage;

import java.util.ArrayList;
import java.util.List;

public class GifPopup extends PopupWindow implements ViewPager.OnPageChangeListener, PageHost {
    View anchor;
    SharedPreferences prefs;

    public StickerCallback listener;
    PopupStateListener popupListener;

    View rootView;
    LinearLayout tabBar;
    /**
     * Count of gifMap entries at the last build; the pager holds one more page, the recent page.
     */
    int pageCount;

    /**
     * Tab views in pager order, so index i is the tab for pager position i.
     */
    private ArrayList<View> tabViews;
    /**
     * Starts at -1, so the first onPageSelected call always applies.
     */
    private int selectedIndex = -1;
    private int pendingSelect = 0;
    private Boolean pendingShow = false;
    private Boolean ready = false;

    boolean showRecent = false;
    int savedPage = 0;
    boolean detached = false;

	List<GifPage> pages;

    private GifPagerAdapter pagerAdapter;

    String lightColor = "#FFFFFF";
    String darkColor = "#80000000";
    String pagerColor = "#60000000";

    ViewPager pager;

    Context context;

    PageHost host = this;

    ArrayList<TextView> tabs = null;

    private RecentStore recentStore;

    @SuppressLint("NewApi")
	public GifPopup(View anchor, Context context, boolean showRecent) {
        super(context);
        this.showRecent = showRecent;
        this.context = context;
        this.anchor = anchor;
        prefs = context.getSharedPreferences(StickerStorage.prefsName, Context.MODE_PRIVATE);
        // The layout builds pages and tabs and restores the saved page before the window gets its
        // content.
        setContentView(createLayout());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setSize(LinearLayout.LayoutParams.MATCH_PARENT, 255);
		setBackgroundDrawable(null);
    }

    @SuppressLint("NewApi")
	private View createLayout() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.live_gif, null, false);

        pager = (ViewPager) rootView.findViewById(R.id.gif_pager);
        tabBar = (LinearLayout) rootView.findViewById(R.id.gif_tab);
        ImageView ivaddGif = (ImageView) rootView.findViewById(R.id.ivaddGif);
        
        // Color.alpha(0) evaluates to 0, a fully transparent color.
        rootView.setBackgroundColor(Color.alpha(0));

        // Pages and tabs must exist before onPageSelected below, which indexes tabViews.
        buildPages();

        pager.setBackgroundColor(Color.parseColor(pagerColor));

        pager.setOnPageChangeListener(this);

        ivaddGif.setOnClickListener(new GifAddClickListener(this));

        recentStore = RecentStore.getInstance(rootView.getContext());
        int saved = recentStore.getSavedPage();

        if (saved == 0 && recentStore.size() == 0)
            saved = 0;
        // The pager starts at 0, so page 0 is highlighted by calling onPageSelected directly. Any
        // other saved page is set without animation, and the page-change listener highlights its
        // tab.
        if (saved == 0) {
            onPageSelected(saved);
        } else {
            pager.setCurrentItem(saved, false);
        }

        return rootView;
    }

	public View getRootView() {
		return rootView;
	}

	public void setSize(int width, int height) {
		this.setWidth(width);
		this.setHeight(height);
	}

	public void setListener(StickerCallback listener_) {
		listener = listener_;
	}

	public void setPopupListener(PopupStateListener listener_) {
		popupListener = listener_;
	}

	/**
	 * Rebuilds the layout with a new show-recent value, resets to page 0 and shows the popup
	 * again. It shows at once if ready, and otherwise through showWhenReady. It does nothing while
	 * rootView is null.
	 */
	public void rebuild(boolean keyboardActive) {
		if (rootView != null) {
			pagerAdapter = null;
			savedPage = pager.getCurrentItem();
			this.dismiss();
            showRecent = keyboardActive;
			// createLayout replaces rootView, pager, tabs and tabViews, so every reference below
			// points at the new layout.
			this.setContentView(createLayout());

			// selectedIndex survives the rebuild, so if it is already 0, onPageSelected(0) changes
			// nothing; marking the new tab 0 here keeps it highlighted.
			tabViews.get(0).setSelected(true);
			pager.setCurrentItem(0);
			onPageSelected(0);

			if (!this.isShowing()) {
				if (isReady()) {
					showPopup();
				} else {
					showWhenReady();
				}
			}
		}
	}


	public void showPopup() {
		// Placed at the bottom of the window holding the anchor view, with zero offsets.
		this.showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
	}

	public void showWhenReady() {
		if (isReady()) {
			showPopup();
		} else {
			pendingShow = true;
		}
	}

	public Boolean isReady() {
		return ready;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Every dismissal, including the one inside rebuild, persists the recent list.
		RecentStore.getInstance(context).save();
	}

	/**
	 * Turns each gifCache entry not yet in gifMap into a page, a tab and a gifMap entry, then
	 * empties the cache and returns to page 0. It does nothing when the cache is null or empty.
	 */
	public void addPendingStickers() {
		if (StickerStorage.gifCache == null || StickerStorage.gifCache.size() <= 0) {
			return;
		}
		// keys and keySet().toArray() read the same map separately, so index i names one entry in
		// both only while its order stays unchanged.
		List<String> keys = new ArrayList<String>(StickerStorage.gifCache.keySet());
		for (int i = 0; i < StickerStorage.gifCache.size(); i++) {
			// add data to pages
			if (!pages.contains(new GifPage(context, StickerStorage.gifCache.get(StickerStorage.gifCache.keySet().toArray()[i]), host, this, showRecent))) {
				// A key already in gifMap is skipped, so a category never gets a second page or
				// tab.
				if (StickerStorage.gifMap.containsKey(keys.get(i))) {
					continue;
				}
				// With 3 categories there are 4 pages: the recent page plus 3. The new page goes
				// to index 3 + 1 = 4, the end.
				pages.add(StickerStorage.gifMap.size() + 1, new GifPage(context, StickerStorage.gifCache.get(StickerStorage.gifCache.keySet().toArray()[i]), host, this, showRecent));
			} else {
				continue;
			}
			//page added notify
			pagerAdapter.notifyDataSetChanged();

			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			//setup new sticker tab
			TextView item = new TextView(rootView.getContext());
			item.setLayoutParams(tabLayoutParams);
			// The id equals the new page's position, as in buildPages, and findViewById reads the
			// tab back by it below.
			item.setId(StickerStorage.gifMap.size() + 1);
			item.setText(keys.get(i));
			item.setGravity(Gravity.CENTER);
			item.setPadding(10, 0, 10, 0);

			item.setTextColor(rootView.getResources().getColorStateList(R.color.selector_txt));

			tabBar.addView(item, StickerStorage.gifMap.size() + 1);
			tabs.add(item);
			// These size() + 1 indexes assume gifMap lacks the new key, so the put below must stay
			// last.
			tabViews.add(rootView.findViewById(tabs.get(StickerStorage.gifMap.size() + 1).getId()));

			//add data to map
			StickerStorage.gifMap.put(keys.get(i), StickerStorage.gifCache.get(StickerStorage.gifCache.keySet().toArray()[i]));
		}
		// Every tab, old and new, gets a fresh listener bound to its index.
		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setOnClickListener(new NewTabClickListener(this, i));
		}
		StickerStorage.gifCache.clear();
        tabViews.get(0).setSelected(true);
        onPageSelected(0);
        pager.setCurrentItem(0, false);
	}


	/**
	 * Rebuilds pages, adapter and tabs from gifMap. When gifMap is null, it is loaded first.
	 */
	public void buildPages() {

		pages = new ArrayList<GifPage>();
        // If gifMap is still null afterwards, only the empty page list is created, and the pager,
        // tabs and listeners are left untouched.
        if(StickerStorage.gifMap==null)
            StickerStorage.loadGifMap();
        if(StickerStorage.gifMap!=null)
        {


		// The loops run pageCount + 1 times; with 3 categories they cover indexes 0 to 3.
		pageCount = StickerStorage.gifMap.size();
		List<String> keys = new ArrayList<String>(StickerStorage.gifMap.keySet());

		for (int i = 0; i <= pageCount; i++) {

			// Index 0 is the recent page, and index i takes the gifMap value at key position i -
			// 1, whose key titles tab i.
			if (i == 0) {
                if (!pages.contains(new RecentGifPage(context, null, null, this,
                        showRecent))) {
                    pages.add(i, new RecentGifPage(context, null, null, this,
                            showRecent));
                }
            } else {
                if (!pages.contains(new GifPage(context, StickerStorage.gifMap
                        .get(StickerStorage.gifMap.keySet().toArray()[i - 1]),
                        host, this, showRecent))) {
                    pages.add(i, (new GifPage(context,
                            StickerStorage.gifMap.get(StickerStorage.gifMap
                                    .keySet().toArray()[i - 1]), host, this,
                            showRecent)));
                }
			}
		}

		pagerAdapter = new GifPagerAdapter(pages);
		pager.setAdapter(pagerAdapter);

		tabViews = new ArrayList<View>();
		tabs = new ArrayList<TextView>();
		// Old tabs are removed so a rebuild does not append a second row.
		tabBar.removeAllViews();

		for (int i = 0; i <= pageCount; i++) {
			LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			TextView item = new TextView(rootView.getContext());
			item.setLayoutParams(tabLayoutParams);
			item.setId(i);
			item.setText(i == 0 ? "Recent" : keys.get(i - 1));
			item.setGravity(Gravity.CENTER);
			item.setPadding(10, 0, 10, 0);

			item.setTextColor(rootView.getResources().getColorStateList(
					R.color.selector_txt));

			tabBar.addView(item, i);
			tabs.add(item);
		}

		for (int i = 0; i <= pageCount; i++) {
			tabViews.add(rootView.findViewById(tabs.get(i).getId()));
		}

		for (int i = 0; i < tabViews.size(); i++) {
			tabViews.get(i).setOnClickListener(new TabClickListener(this, i));
		}
        }
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Repeating the current page is ignored, so preferences are written only on a real change.
		if (selectedIndex != position ) {
			if (selectedIndex >= 0 && selectedIndex < tabViews.size()) {
				tabViews.get(selectedIndex).setSelected(false);
			}
			// Positions past the last tab are clamped, so with 4 tabs, position 6 becomes 3.
			if (position >= tabViews.size()) {
				position = tabViews.size() - 1;
			}
			tabViews.get(position).setSelected(true);
			selectedIndex = position;
			recentStore.setSavedPage(position);
		}
	}
}
