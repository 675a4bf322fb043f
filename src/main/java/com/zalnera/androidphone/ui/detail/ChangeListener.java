/*
 * Callback that receives the updated extended video each time a change notifier broadcasts one.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.ExtendedVideo;

public interface ChangeListener {
    void onChanged(ExtendedVideo info);
}
