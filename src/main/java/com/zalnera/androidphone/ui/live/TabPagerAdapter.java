/*
 * Supplies pager pages from the fragment's tab list, one LiveTabListBuilder view per competition.
 * The builders are kept in builderMap, so a page removed by destroyItem is reused rather than
 * rebuilt when it returns.
 */
package com.zalnera.androidphone.ui.live;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.schedule.model.Competition;

import java.util.Map;

class TabPagerAdapter extends PagerAdapter {

    final LiveTabFragment fragment;

    TabPagerAdapter(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public int getCount() {
        // No tab list means an empty pager.
        if (this.fragment.tabs == null) {
            return 0;
        }
        return this.fragment.tabs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the builder views themselves, so identity decides.
        return view == object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // lets the pager find a cached page after tabCompetitions is reordered. A competition no
        // longer listed yields POSITION_NONE
        for (Map.Entry entry : this.fragment.builderMap.entrySet()) {
            if (((LiveTabListBuilder) entry.getValue()).getView() == object) {
                int index = this.fragment.tabs.indexOf(((LiveTabListBuilder) entry.getValue()).getChannel());
                return index < 0 ? POSITION_NONE : index;
            }
        }
        // Objects not owned by any builder fall back to PagerAdapter's default,
        // POSITION_UNCHANGED.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view;
        if (this.fragment.tabs != null && this.fragment.tabs.size() > i) {
            Competition competition = this.fragment.tabs.get(i);
            // builderMap keys are competitions, so reuse relies on Competition equality.
            if (this.fragment.builderMap.containsKey(competition)) {
                view = ((LiveTabListBuilder) this.fragment.builderMap.get(competition)).getView();
                // A cached view is added only if detached, so a page that is still attached is not
                // added twice.
                if (view.getParent() == null) {
                    viewGroup.addView(view);
                }
            } else {
                // New builders get the shared page callback before their view is inserted at index
                // 0 of the container.
                LiveTabListBuilder builder = new LiveTabListBuilder(this.fragment.context, competition, this.fragment.database, viewGroup);
                builder.setCallback(this.fragment.pageActionListener);
                viewGroup.addView(builder.getView(), 0);
                this.fragment.builderMap.put(competition, builder);
                view = builder.getView();
            }
        } else {
            // Out-of-range positions yield a null page.
            view = null;
        }
        return view;
    }
}
