/*
 * Supplies one BaseCategoryFragment per activity tag, titled by the tag's name. It also records
 * live fragments by position so callers such as RefreshFragmentClickListener can reach the current
 * page.
 */
package com.zalnera.androidphone.ui.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import com.zalnera.android.data.model.Category;

class ChannelPagerAdapter extends FragmentStatePagerAdapter {
	final ChannelListQuickActivity activity;
	
    /**
     * Entries are added when a fragment is created or restored and removed when it is destroyed,
     * so getFragment returns null for pages not currently held.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public ChannelPagerAdapter(ChannelListQuickActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	public Fragment getFragment(int index) {
        return fragments.get(index);
    }

    /**
     * Both destroyItem overloads are overridden so the map is cleaned whichever one the pager
     * calls.
     */
    @Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
        fragments.remove(position);
	}

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
        fragments.remove(position);
	}

    @Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
        // Restored fragments bypass getItem, so they are recorded here as well.
        fragments.put(position, (Fragment) item);
		return item;
	}

	@Override
	public int getCount() {	
		return activity.tagList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Category quickTag = activity.tagList.get(position);
		BaseCategoryFragment fragment = activity.createTagFragment(quickTag);

		fragments.put(position, fragment);
		return fragment;
	}
	
	@Override 
	public CharSequence getPageTitle(int position) {
		Category quickTag = activity.tagList.get(position);
		return quickTag.name;
	}
	
	
}
