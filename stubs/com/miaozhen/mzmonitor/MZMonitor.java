// Stand-in for the Miaozhen ad monitoring SDK: it records the tracked URLs and sends nothing.
package com.miaozhen.mzmonitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MZMonitor {
    public static final List<String> tracked = new ArrayList<String>();

    public static void adTrack(Context context, String url) {
        tracked.add(url);
    }
}
