/*
 * A keyboard sticker panel shown as a popup pinned to the bottom of an anchor view. Its content is
 * a ViewPager of pages with a matching bar of text tabs. Page and tab 0 are Recent, and each
 * further pair comes from one StickerStorage.stickerMap entry, so page index, tab index and tab id
 * line up. Tapping a tab moves the pager, and the pager reports back through onPageSelected, which
 * marks the tab and saves the page in RecentStickers. addStickerTabs merges newly cached packs,
 * reload rebuilds everything, and every dismiss saves the recent stickers.
 */
package live.dynamic_stickers;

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

public class StickerPopupWindow extends PopupWindow implements ViewPager.OnPageChangeListener, StickerPanelHost {
    private ArrayList<View> tabViews;
    private StickerPagerAdapter pageAdapter;
    LinearLayout tabBar;
    ViewPager pager;
    Context context;
    View anchor;
    List<StickerGridPage> pages;
    /**
     * -1 means no tab is marked yet, so the first onPageSelected call always runs.
     */
    private int currentIndex = -1;
    private int offset = 0;
    /**
     * Set by show, in place of showing, when isVisible is false.
     */
    private Boolean pendingShow = false;				
    private Boolean visible = false;
    boolean useRecent = false;
    private RecentStickers stickerStore;

	View view;
	int savedPage = 0;
	StickerPanelCallback callback;
    
    boolean pendingRefresh = false;

	String textColor = "#FFFFFF";
	String overlayColor = "#80000000";
	String pagerBackground = "#60000000";


	StickerPanelHost host = this;

	ArrayList<TextView> tabTexts = null;
	SharedPreferences prefs;

	public StickerSelectListener listener;
    int pageCount;
	
	@SuppressLint("NewApi")
	public StickerPopupWindow(View anchor, Context context, boolean useRecent) {
		super(context);
		this.useRecent = useRecent;
		    this.context = context;
		    this.anchor = anchor;
			prefs = context.getSharedPreferences(
				StickerStorage.prefsName,
				Context.MODE_PRIVATE);
			
			setContentView(createContent());
			setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		    // Full width and 255 pixels tall.
		    setSize(LinearLayout.LayoutParams.MATCH_PARENT, 255);
		    setBackgroundDrawable(null);
	}
	
	public View getPageView() {
		return this.view;
	}

	@SuppressLint("NewApi")
	private View createContent() {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.view  = inflater.inflate(R.layout.live_stk, null, false);
		this.pager = ((ViewPager) this.view.findViewById(R.id.stk_pager));
		this.tabBar = ((LinearLayout) this.view.findViewById(R.id.stk_tab));
		ImageView addButton = (ImageView) this.view.findViewById(R.id.ivaddStk);
		this.view.setBackgroundColor(Color.TRANSPARENT);
		
		

		loadTabs(); 
		// Set The Colors
		pager.setBackgroundColor(Color.parseColor(pagerBackground));

		this.pager.setOnPageChangeListener(this);
		
		// On Add button click
		addButton.setOnClickListener(new AddStickerClickListener(this)); 
		
		// stickerStore has to be set before onPageSelected runs below, because onPageSelected
		// saves the page into it.
		this.stickerStore = RecentStickers.getInstance(this.view.getContext());

		int recentPage = this.stickerStore.getRecentPage();		

		if (recentPage == 0 && this.stickerStore.size() == 0) {
			recentPage = 0;
		}
		
		// Restores the last saved page. The pager already shows page 0 and would report no change,
		// so page 0 goes to onPageSelected directly. Any other page is set on the pager, which
		// calls onPageSelected as its listener.
		if(recentPage == 0){
			onPageSelected(recentPage);
		}else{
			this.pager.setCurrentItem(recentPage, false);
		}
		return this.view;
		
	}
	
	public void setSize(int width, int height) {
		this.setWidth(width);
	    this.setHeight(height);
    }
	
	public void setListener(StickerSelectListener stickerSelectListener) {
		this.listener = stickerSelectListener;
	}
	
	public void setCallback(StickerPanelCallback callback) {
		this.callback = callback;
	}

    /**
     * Rebuilds the whole panel. The old popup is dismissed, which saves recents, and fresh content
     * is made from the current stickerMap before the popup is shown again.
     */
    public void reload(boolean useRecent) {
	    if (this.view != null) {
            this.pageAdapter = null;
            this.savedPage = this.pager.getCurrentItem();
            this.dismiss();
            this.useRecent = useRecent;
            setContentView(createContent());
            
            // Whatever page createContent restored, reload always ends on Recent.
            tabViews.get(0).setSelected(true);   
            this.pager.setCurrentItem(0);
            onPageSelected(0);
            
            // After dismiss the popup is not showing, so it is shown again at once when visible;
            // otherwise the show is only marked pending.
            if (!this.isShowing()) {
                if (this.isVisible()) {
                    showAt();
                } else {
                    show();
                }
            }
	    }
    }

    public void showAt() {
	    // Pins the popup to the bottom of the anchor's window.
	    showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the popup only when isVisible is true; otherwise it just records pendingShow.
     */
    public void show() {
	    if (isVisible()) {
	    	showAt();
	    } else {
	    	pendingShow = true;
	    }
    }

	public Boolean isVisible() {
		return this.visible;
	}
    
    @Override
    public void dismiss() {
        // Each dismiss, including the one inside reload, saves the recent stickers.
        super.dismiss();
        RecentStickers recents = RecentStickers.getInstance(this.context);
        recents.save();
    }

	/**
	 * Moves entries from stickerCache into stickerMap, adding a page and a tab for each one that
	 * stickerMap does not hold yet.
	 */
	public void addStickerTabs() {

		// There is nothing to merge when the cache is null or empty, and tabs and selection are
		// then left as they are.
		if (StickerStorage.stickerCache == null || StickerStorage.stickerCache.size() <= 0) {
			return;
		}

		List list = new ArrayList(StickerStorage.stickerCache.keySet());

		for (int i = 0; i < StickerStorage.stickerCache.size(); i++) {

			if (pages.contains(new StickerGridPage(this.context, StickerStorage.stickerCache.get(StickerStorage.stickerCache.keySet().toArray()[i]), host, this, useRecent ))||
					StickerStorage.stickerMap.containsKey(list.get(i))) {
				continue;
			}
			
			// Inserted after Recent and the pages already in stickerMap. With 3 packs it goes to
			// index 4, and the put below makes the next one go to 5.
			pages.add(StickerStorage.stickerMap.size() + 1, new StickerGridPage(this.context, StickerStorage.stickerCache.get(StickerStorage.stickerCache.keySet().toArray()[i]), host, this, useRecent ));

			pageAdapter.notifyDataSetChanged();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
			TextView tv = new TextView(this.view.getContext());
			tv.setLayoutParams(params);
			// The tab's id and position match the new page index, so the tab can be found by that
			// id below.
			tv.setId(StickerStorage.stickerMap.size() + 1);
			tv.setText((String) list.get(i));
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(10, 0, 10, 0);
			tv.setTextColor(this.view.getResources().getColorStateList(R.color.selector_txt));
			this.tabBar.addView(tv,StickerStorage.stickerMap.size() + 1);
			this.tabTexts.add(tv);
			this.tabViews.add(this.view.findViewById(this.tabTexts.get(StickerStorage.stickerMap.size() + 1).getId()));
			
			StickerStorage.stickerMap.put((String) list.get(i), StickerStorage.stickerCache.get(StickerStorage.stickerCache.keySet().toArray()[i]));
		}


		// Place Listener On Tabs To Switch To Certain Page
		for (int i=0;i<this.tabViews.size();i++) {
		    this.tabViews.get(i).setOnClickListener(new TabSelectListener(this,i));
		}
		// Cleared so each cached pack is merged once; the panel then returns to Recent.
		StickerStorage.stickerCache.clear();
		tabViews.get(0).setSelected(true);  
		onPageSelected(0);
		this.pager.setCurrentItem(0, false);
	}

	/**
	 * Builds pageCount + 1 pages and tabs: Recent at 0, then one per stickerMap entry. With no
	 * stickerMap, it is loaded first.
	 */
	public void loadTabs() {
		
		this.pages = new ArrayList();
		
		if(StickerStorage.stickerMap == null){
            StickerStorage.loadStickerMap();
        }
        
        // Example: 2 packs give a pageCount of 2, with three pages and three tabs: Recent, then
        // the two pack names in stickerMap key order.
        this.pageCount = StickerStorage.stickerMap.size();
        List list = new ArrayList(StickerStorage.stickerMap.keySet());

		for (int i = 0; i <= this.pageCount; i++) {

			if (i == 0) {
				if (this.pages.contains(new StickerPage(this.context, null, null, this, useRecent ))) {
					continue;
				}
				
				this.pages.add(i, new StickerPage(this.context, null, null, this, useRecent ));
			} else {

				// keySet().toArray()[i-1] and list.get(i-1) follow the same key order, so page i
				// and tab i name the same pack.
				if (this.pages.contains(new StickerGridPage(this.context, StickerStorage.stickerMap.get(StickerStorage.stickerMap.keySet().toArray()[i-1]), host, this, useRecent ))) {
					continue;
				}
				
				this.pages.add(i, new StickerGridPage(this.context, StickerStorage.stickerMap.get(StickerStorage.stickerMap.keySet().toArray()[i-1]), host, this, useRecent ));
			}

		}

        this.pageAdapter = new StickerPagerAdapter(this.pages);
        this.pager.setAdapter(this.pageAdapter);

        this.tabViews = new ArrayList();
		this.tabTexts = new ArrayList();
          
        // Removes the tabs of an earlier build, so only this build's tabs carry ids 0 to
        // pageCount.
        this.tabBar.removeAllViews();
        // Create The Tabs
        for (int i=0;i<=pageCount;i++) {
	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
	        TextView tv = new TextView(this.view.getContext());
	        tv.setLayoutParams(params);
	        
	        // The id equals the page index, which the lookup below relies on.
	        tv.setId(i);
	        tv.setText((i == 0) ? "Recent" : (String)list.get(i-1));
	        tv.setGravity(Gravity.CENTER);
	        tv.setPadding(10, 0, 10, 0);

	        // Apply The Color To Current Text View
	        tv.setTextColor(this.view.getResources().getColorStateList(R.color.selector_txt));


	        this.tabBar.addView(tv, i);
			tabTexts.add(tv);
		}
        
        // Initialize ArrayList Of The Tab View
		for (int i = 0 ; i <= pageCount ; i++){
			// findViewById returns the TextView just added under that id, so tabViews mirrors
			// tabTexts.
			this.tabViews.add(this.view.findViewById(tabTexts.get(i).getId()));
		}
        
        // Place Listener On Tabs To Switch To Certain Page
		for (int i=0;i<tabViews.size();i++) {
		    this.tabViews.get(i).setOnClickListener(new TabClickListener(this,i));
		}
	}

	/**
	 * Scrolling is ignored; the tabs follow only completed page selections.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
	public void onPageSelected(int i) {
    	if (this.currentIndex!=i) { // If Not The Same Tab
    		if (this.currentIndex>=0 && this.currentIndex < tabViews.size()) { // And The Tab Selected Was Initialized
    			tabViews.get(this.currentIndex).setSelected(false); // Unselect Old Tab
    		}
    		
    		// Make Sure New Tab Exists
    		if (i>=tabViews.size()) { 
    			i = tabViews.size()-1; 
    		}
			this.tabViews.get(i).setSelected(true); // Select new Tab
			this.currentIndex = i;
			
			// Remember The Selected Page
            this.stickerStore.setRecentPage(i);

    	}
    }
}
