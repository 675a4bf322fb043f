/*
 * Value returned by LiveTabCache.partitionTabs: the tabs for the selected section and the
 * remaining tabs.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.schedule.model.Competition;

import java.util.List;

public class TabPartition {
    public List<Competition> fixedTabs;
    public List<Competition> otherTabs;
}
