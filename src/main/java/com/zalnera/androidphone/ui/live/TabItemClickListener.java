/*
 * Maps a tapped tab view back to its Competition through the view tag and turns the pager to that
 * tab's index. Taps are ignored before the pager and tabs exist, and for a tab that is no longer
 * in the list.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.schedule.model.Competition;

class TabItemClickListener implements View.OnClickListener {
    final LiveTabFragment host;

    TabItemClickListener(LiveTabFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Competition competition = (Competition) v.getTag();
        if (host.pager != null && host.tabs != null && host.tabs.contains(competition))
            host.pager.setCurrentItem(host.tabs.indexOf(competition));
    }
}
