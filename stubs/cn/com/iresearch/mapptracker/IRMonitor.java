// Stand-in for the iResearch app tracker SDK: it keeps nothing and sends nothing.
package cn.com.iresearch.mapptracker;

import android.content.Context;

public class IRMonitor {
    private static final IRMonitor instance = new IRMonitor();

    public static IRMonitor getInstance(Context context) {
        return instance;
    }

    public void Init(String appKey, String channel, boolean debug) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
