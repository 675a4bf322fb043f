/*
 * Pages a fixed list of fragments, with titles taken from a three-entry array rather than from the
 * fragments.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 一个页面的ViewPager适配器
 *
 */
public class PrivilegePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Indexed by the privilege key used to start the activity: 0 is VIP, 1 is P-money, 2 is the
	 * third entry.
	 */
	private final static String[] titles = { "VIP购买", "我的P币", "联通套餐" };

	private final List<Fragment> fragments;

	public PrivilegePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}


	@Override
	public int getCount() {
        return fragments.size();
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0–2 throws ArrayIndexOutOfBoundsException; the position is not
        // checked against getCount.
        return titles[position];
    }
	
}
