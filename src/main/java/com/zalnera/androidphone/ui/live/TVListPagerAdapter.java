package com.zalnera.androidphone.ui.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per tagList entry. getItem builds a new fragment whenever the pager asks for one.
 */
class TVListPagerAdapter extends FragmentStatePagerAdapter {
    final TVListActivity owner;

    public TVListPagerAdapter(TVListActivity owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.tagList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return owner.createFragment(owner.tagList.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return owner.tagList.get(position).name;
    }

}
