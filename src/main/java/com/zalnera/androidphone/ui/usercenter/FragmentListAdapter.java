/*
 * Serves fragments to a ViewPager in the order they were added; position n is the n-th added
 * fragment.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器：按加入的顺序显示 fragment
 */
class FragmentListAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments = new ArrayList<Fragment>();

	FragmentListAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * FragmentPagerAdapter caches the fragments it has already created, so fragments added after
	 * the pager is shown need notifyDataSetChanged to appear.
	 */
	void addFragment(Fragment fragment) {
		fragments.add(fragment);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}
}
