/*
 * Callback that receives the render device selected for sharing.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.androidphone.ui.ms.dmc.RenderDeviceInfo;

public interface ShareCallback {
    void onDeviceSelected(RenderDeviceInfo device);
}
