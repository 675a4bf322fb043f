/*
 * Callbacks a tab page uses to report its state by competition id.
 */
package com.zalnera.androidphone.ui.live;

public interface PageActionListener {
    void onHidden(String competitionId);

    void onRefresh(String competitionId);

    void onShown(String competitionId);
}
