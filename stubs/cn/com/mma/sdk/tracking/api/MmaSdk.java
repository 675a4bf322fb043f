// Stand-in for the MMA (admaster) ad tracking SDK: it records the tracked URLs and sends nothing.
package cn.com.mma.sdk.tracking.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MmaSdk {
    private static final MmaSdk instance = new MmaSdk();
    public final List<String> tracked = new ArrayList<String>();

    public static MmaSdk getInstance() {
        return instance;
    }

    public void init(Context context, String configUrl) {
    }

    public void track(String url) {
        tracked.add(url);
    }

    public void trackSeek(String url) {
        tracked.add(url);
    }
}
