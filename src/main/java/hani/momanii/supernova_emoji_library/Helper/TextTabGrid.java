/*
 * Fills a tab bar and a grid from groups of strings. setGroups, given an array resource or labels
 * and groups, stores the groups and rebuilds one tab per label, each with a TextTabClickListener
 * carrying its index. It then shows group 0. showGroup swaps the grid's adapter and sets the tab
 * alphas. groups is state shared with showGroup, so setGroups must run before any tab click or
 * showGroup call.
 */
package hani.momanii.supernova_emoji_library.Helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bar of text tabs over a grid of strings, as the emoji, emoji-art and emoticon panels show
 * them: one tab per group, and a tapped tab fills the grid with its group and dims the other tabs.
 */
public class TextTabGrid {
    final LinearLayout tabBar;
    final GridView grid;
    final int tabLayout;
    final int itemLayout;
    /**
     * Set by setGroups and read by showGroup, which indexes it with a tab's position.
     */
    String[][] groups;

    /**
     * Tabs are inflated from tabLayout and grid cells from itemLayout, both TextViews.
     */
    public TextTabGrid(LinearLayout tabBar, GridView grid, int tabLayout, int itemLayout) {
        this.tabBar = tabBar;
        this.grid = grid;
        this.tabLayout = tabLayout;
        this.itemLayout = itemLayout;
    }

    /**
     * One group per string array of the given array of arrays; each tab shows the first string
     * of its group.
     */
    public void setGroups(int arraysId) {
        Resources res = tabBar.getContext().getResources();
        TypedArray groupIds = res.obtainTypedArray(arraysId);
        // Every item of the outer array must reference a string array; an item that is not a
        // reference yields id 0, and getStringArray then fails.
        String[][] groups = new String[groupIds.length()][];
        String[] labels = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = res.getStringArray(groupIds.getResourceId(i, 0));
            // Every group must be non-empty: its first string is both the tab label and the first
            // cell, so a group {A, B, C} gets tab A and shows A, B and C.
            labels[i] = groups[i][0];
        }
        // Recycled once all ids are read, as TypedArray requires.
        groupIds.recycle();
        setGroups(labels, groups);
    }

    /**
     * Replaces the tabs with one per label, the tab at i standing for groups[i], and shows the
     * first group.
     */
    public void setGroups(String[] labels, String[][] groups) {
        this.groups = groups;
        LayoutInflater inflater = LayoutInflater.from(tabBar.getContext());
        // Old tabs are removed first, so a second setGroups call never leaves tabs from the
        // earlier groups.
        tabBar.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            TextView tab = (TextView) inflater.inflate(tabLayout, tabBar, false);
            tab.setText(labels[i]);
            tab.setOnClickListener(new TextTabClickListener(this, i));
            // Width 0 with weight 1 splits the bar equally; four tabs take a quarter each.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // At least one group is required, since showing the first group reads groups[0].
        showGroup(0);
    }

    /**
     * Fills the grid with one group and dims the other tabs.
     */
    void showGroup(int index) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // The selected tab is fully opaque and the others are at 0.4.
            tabBar.getChildAt(i).setAlpha(i == index ? 1.0f : 0.4f);
        }
        // Each call makes a new adapter. labels and groups must be the same length, or a tab index
        // can fall outside groups.
        grid.setAdapter(new ArrayAdapter<String>(grid.getContext(), itemLayout, groups[index]));
    }
}
