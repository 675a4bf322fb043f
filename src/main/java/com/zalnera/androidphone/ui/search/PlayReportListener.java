/*
 * Callback taking one play report: video id, title, position and flag values.
 */
package com.zalnera.androidphone.ui.search;

public interface PlayReportListener {
    void reportPlay(int moduleType, int isVirtual, long videoId, String title, int index, int sequence, int searchSteps, boolean searchImplication);
}
