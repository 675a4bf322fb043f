/*
 * Pager adapter holding parallel lists of fragments and tab titles for the channel category
 * screen; every data change also refreshes the host's tab strip so the tabs match the pages.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 频道列表用到的Fragment adapter
 */
class FragmentTabAdapter extends FragmentStatePagerAdapter {
    final ChannelCategoryFragment host;
    private ArrayList<Fragment> fragments = new ArrayList();
    private ArrayList<String> titles = new ArrayList();
    
    public FragmentTabAdapter(ChannelCategoryFragment host, FragmentManager fm) {
	super(fm);
	this.host = host;
    }
    
    public void addFragment(Fragment fragment, String title) {
	fragments.add(fragment);
	titles.add(title);
    }
    
    /**
     * Replaces both lists only when both are non-null and non-empty, and otherwise changes
     * nothing. The lists must be the same length, because titles are read by page index.
     */
    public void updateFragments(ArrayList<Fragment> fragments,ArrayList<String> titles){
	if(fragments != null && !fragments.isEmpty()
		&& titles != null && !titles.isEmpty()){
	    this.fragments.clear();
	    this.titles.clear();
	    this.fragments.addAll(fragments);
	    this.titles.addAll(titles);
	    this.notifyDataSetChanged();
	}
    }
    
    @Override
    public int getCount() {
	return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
	// Returns null when no fragments are held.
	return fragments.size() == 0 ? null : fragments.get(position);
    }
    
    @Override
    public int getItemPosition(Object object) {
        // 在notifyDataSetChanged时，fragment被重新布局
        return POSITION_NONE;
    }
    
    @Override
    public CharSequence getPageTitle(int i) {
	return titles.get(i);
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        host.tabStrip.notifyDataSetChanged(); // 重新刷新tab
    }
}
