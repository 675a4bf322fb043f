/*
 * Callback the tab editor uses to report an added or removed tab, or a changed tab order.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.model.Competition;

public interface TabEditCallback {
    void onTabAdded(Competition tag);

    void onTabRemoved(Competition tag);

    void onTabsChanged();
}
