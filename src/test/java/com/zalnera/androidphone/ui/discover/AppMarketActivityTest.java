/*
 * Opens AppMarketActivity from the intent the app's own router builds and checks which apps each
 * tab shows, that download buttons are really on screen, that a must-have app opens its detail
 * page, and that recreating the activity does not stack a second page or tab content. Text is read
 * through shown, which waits until an expected label appears before taking the whole list.
 */
package com.zalnera.androidphone.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.app_recommend.AppRecommendDetailActivity;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The app market (route discover/appstore) lists the hot apps, then the must-have ones. */
@RunWith(NubiaTestRunner.class)
public class AppMarketActivityTest {

    @After
    public void restore() {
        // The tests turn this static flag off, so it is set back after each one.
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Waits through LiveTabFragmentTest.settle until waitFor is among the decor view's texts, then
     * reads them again; waiting for a label of the expected content keeps the check from reading
     * the previous tab.
     */
    static List<String> shown(Activity activity, String waitFor) throws Exception {
        LiveTabFragmentTest.settle(() -> LiveTabFragmentTest.texts(activity.getWindow().getDecorView(), new ArrayList<String>()).contains(waitFor));
        return LiveTabFragmentTest.texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void hotThenMustHaveAppsAndAnAppsDetail() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // The intent comes from the in-app link route, so the routing is covered too.
        Intent intent = DiscoverFragmentTest.route("discover/appstore");
        AppMarketActivity market = Robolectric.buildActivity(AppMarketActivity.class, intent).setup().get();
        List<String> hot = shown(market, "Star Puzzle");
        // The hot tab lists Harbour Sports with its 0.3M size but not River Notes.
        assertTrue(hot.toString(), hot.contains("Harbour Sports") && hot.contains("0.3M") && !hot.contains("River Notes"));
        assertTrue("a hot app's download button is on the screen", onScreen(market.findViewById(R.id.download_button)));

        market.findViewById(R.id.app_must_tab).performClick();
        List<String> must = shown(market, "River Notes");
        assertTrue(must.toString(), must.contains("Harbour Sports") && !must.contains("Star Puzzle"));

        // tile climbs from the label to the clickable tile around it.
        DiscoverFragmentTest.tile(market.getWindow().getDecorView(), "River Notes").performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(AppRecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(AppRecommendDetailActivity.class, detail).setup().get();
        List<String> shown = shown(page, "River Notes");
        assertTrue(shown.toString(), shown.contains("Notes that sync") && shown.contains("0.12M"));
        assertTrue("the detail's download button is on the screen", onScreen(page.findViewById(R.id.app_detail_download)));
    }

    @Test
    public void turnedMarketKeepsOnePage() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = DiscoverFragmentTest.route("discover/appstore");
        // The controller is kept so the same activity can be recreated as on a rotation.
        org.robolectric.android.controller.ActivityController<AppMarketActivity> controller = Robolectric.buildActivity(AppMarketActivity.class, intent).setup();
        shown(controller.get(), "Star Puzzle");
        AppMarketActivity market = controller.recreate().get();
        shown(market, "Star Puzzle");
        android.view.ViewGroup container = (android.view.ViewGroup) market.findViewById(R.id.container);
        android.view.ViewGroup tabs = (android.view.ViewGroup) market.findViewById(R.id.app_store_tab_content);
        // One child in each container means the recreate left no second page or tab content
        // behind.
        assertEquals(1, container.getChildCount());
        assertEquals(1, tabs.getChildCount());
        market.findViewById(R.id.app_must_tab).performClick();
        List<String> must = shown(market, "River Notes");
        assertTrue(must.toString(), !must.contains("Star Puzzle"));
    }

    /** After a frame is laid out. */
    private static boolean onScreen(View view) {
        // Advances the main looper 100 ms so layout runs; getGlobalVisibleRect is false for a view
        // off screen or not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return view.getGlobalVisibleRect(new android.graphics.Rect());
    }
}
