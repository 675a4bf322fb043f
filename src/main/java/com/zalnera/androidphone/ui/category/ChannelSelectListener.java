/*
 * Callback fired with the channel the user picked from a channel list.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.android.data.model.ChannelInfo;

public interface ChannelSelectListener {
    void onChannelSelected(ChannelInfo channel);
}
