/*
 * Pager adapter for the rank screen that serves fragments and tab titles from two parallel lists,
 * filled in order by addFragment, so page i gets fragment i and title i. It has no method to
 * replace pages, so pages stay fixed once added.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class RankPagerAdapter extends FragmentStatePagerAdapter {
    final CartoonRankActivity activity;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final List<String> titles = new ArrayList<String>();
	
    public RankPagerAdapter(CartoonRankActivity activity,FragmentManager fm) {
	super(fm);
	this.activity = activity;
    }
	
    public void addFragment(Fragment fragment, String title) {
	fragments.add(fragment);
	titles.add(title);
    }
	
    @Override
    public int getCount() {
	return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
	return fragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int i) {
	return titles.get(i);
   }
}
