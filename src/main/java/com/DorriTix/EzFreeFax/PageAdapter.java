/*
 * Supplies the tab pager with numOfTabs pages, each a new empty Fragment, so the pager only tracks
 * which tab is current; the behavior flag resumes only the page in view.
 */
package com.DorriTix.EzFreeFax;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Adapter of the tab screens' pager: one plain page for each tab.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private final int numOfTabs;

    public PageAdapter(FragmentManager fm, int numOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
