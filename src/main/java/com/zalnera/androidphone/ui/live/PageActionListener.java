package com.zalnera.androidphone.ui.live;

/**
 * callbacks from a tab's list, each given its competition id
 */
public interface PageActionListener {
    void onHidden(String str);

    void onRefresh(String str);

    void onShown(String str);
}
