/*
 * Receives the list of schedule days once ParadeLoader's background fetch succeeds.
 */
package com.zalnera.androidphone.ui.live.loader;

import com.zalnera.android.data.model.ParadeDay;

import java.util.List;

public interface LoadCallback {
    public void onParadeLoaded(List<ParadeDay> dayList);
}
