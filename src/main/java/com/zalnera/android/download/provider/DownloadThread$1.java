package com.zalnera.android.download.provider;

import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK;

/**
 * Callback for a closed download. It reads the thread's info when invoked, so it logs the current
 * control state and title.
 */
class DownloadThread$1 implements MediaSDK.Download_Callback
{

    final DownloadThread thread;

    DownloadThread$1(DownloadThread downloadthread)
    {
        thread = downloadthread;
    }

    @Override
    public void invoke(long l)
    {
        LogUtils.error((new StringBuilder()).append("download close call back == ").append(l).append("  ").append(thread.mInfo.mControl).append(" ").append(thread.mInfo.mTitle).toString());
    }
}
