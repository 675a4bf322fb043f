/*
 * Forwards tab-edit callbacks to LiveTabFragment. A change re-renders the strip and keeps the
 * current selection. An added tab is selected by running the tab click handler on its view, if the
 * view is present. A removal re-renders with the removed tab as the preferred selection, which
 * renderTabs uses only if that tab is still in the strip.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.schedule.model.Competition;

class TabEventAdapter implements TabEditCallback {
    final LiveTabFragment host;

    TabEventAdapter(LiveTabFragment host) {
        this.host = host;
    }

    @Override
    public void onTabsChanged() {
        host.renderTabs(null);
    }

    @Override
    public void onTabAdded(Competition opened) {
        View view = host.findTabView(opened);
        if (view != null) host.tabClickListener.onClick(view);
    }

    @Override
    public void onTabRemoved(Competition removed) {
        host.renderTabs(removed);
    }
}
