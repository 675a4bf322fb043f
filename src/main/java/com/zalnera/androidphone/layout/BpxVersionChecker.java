/*
 * Checks Bpx playback support: it reads the version from the fragment's context and sets
 * bpxSupported when a non-null version passes the comparison; it never clears the flag.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.download.provider.Helpers;

/**
 * 确认Bpx播放能力
 *
 */
class BpxVersionChecker implements Runnable {

    final VideoPlayerFragment fragment;

    BpxVersionChecker(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String version = Helpers.getPPBpxVersion(fragment.context);
        if (version != null && version.compareTo("") >= 0) {
            fragment.bpxSupported = true;
        }
    }
}
