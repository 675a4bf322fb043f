/*
 * Loads the home template page through TemplateContainerImpl and checks a module that carries ad
 * info. That module must ask the native ad SDK for its ad space and, when no ad comes back, keep
 * its own tiles. The callback records the list view and the module with id "movie". The test polls
 * the main looper until the list exists, reads the app's trace through ShadowLog, and then lays
 * the list out at a fixed size to search its text.
 */
package com.zalnera.androidphone.ad.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.NubiaTestRunner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** The native (Mediav) ads of the template pages. */
@RunWith(NubiaTestRunner.class)
public class NativeAdTest {
    private PullToRefreshListView list;
    private ChannelModule movie;

    /**
     * The home page's movie grid carries an ad position: the ad server's answer for it gives the Mediav ad
     * space that is asked for the grid's ad slot; Mediav has no ad, so the grid keeps its own tiles.
     */
    @Test
    public void homeGridWithAnAdPositionAsksMediavAndKeepsItsTilesWithoutAnAd() throws Exception {
        // These are static switches shared with other tests. They are saved here and restored
        // before the assertions, so a failing assert does not leave them changed.
        boolean netWarning = DataCommon.IS_ENABLE_NET_WARNING;
        int logLevel = LogUtils.LOG_LEVEL;
        DataCommon.IS_ENABLE_NET_WARNING = false;
        LogUtils.LOG_LEVEL = Log.ERROR; // the app's own trace of the Mediav request
        // The log is cleared so findLog only sees messages from this load.
        ShadowLog.clear();
        Activity activity = Robolectric.setupActivity(Activity.class);
        new TemplateContainerImpl(activity, "app://aph.ixraren.com/v4/cate/recommend", 1).load(new TemplateListCallback() {
            @Override
            public void onDataLoaded(ArrayList<ChannelModule> items) {
                for (ChannelModule module : items) {
                    // Only a module whose id is "movie" replaces the field; any other module keeps
                    // the previous value.
                    movie = "movie".equals(module.moduleId) ? module : movie;
                }
            }

            @Override
            public void onListViewCreated(PullToRefreshListView view) {
                list = view;
            }
        });
        // This waits up to 200 rounds of 50 ms, about 10 s, for the list view callback.
        for (int i = 0; i < 200 && list == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DataCommon.IS_ENABLE_NET_WARNING = netWarning;
        LogUtils.LOG_LEVEL = logLevel;
        // The ad space id travels in the ad info's splash URL field.
        assertEquals("mv-native-500080", movie.adInfo.getSplashUrl());
        assertNotNull(findLog("nativead Mvad load start adSpaceid: mv-native-500080"));
        assertNotNull(findLog("nativead Mvad load error"));
        assertNull(movie.nativeAd);

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // A ListView only creates its rows after it is attached, measured and laid out. Exact
        // 1080×6000 specs give it enough height for the grid.
        root.addView(list, new FrameLayout.LayoutParams(1080, 6000));
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        ArrayList<View> found = new ArrayList<View>();
        list.findViewsWithText(found, "The Paper Kite", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view carries the tile's title, so the tile was kept and not replaced or
        // doubled.
        assertEquals(1, found.size());
    }

    /**
     * This returns the first log entry whose message matches exactly, or null when none does.
     */
    private static ShadowLog.LogItem findLog(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (msg.equals(item.msg)) {
                return item;
            }
        }
        return null;
    }
}
