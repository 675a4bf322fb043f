/*
 * Builds the main screen under Robolectric and lets its loads finish with settle. It checks that a
 * second Home tap replaces the list's first item, that a native category link selects its pager
 * page, and that a configured guide page opens after 3 s only the first time. A Wi-Fi case checks
 * that an update tip appears beside the home list.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The main screen: the repeat Home tap, the cate jump, and the start-up guide. */
@RunWith(NubiaTestRunner.class)
public class MainFragmentActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
        // the main screen on Wi-Fi starts the DMC (a static "started"): stop it, so that a later test's start finds devices
        DMCUIReceiver.stopDmc(RuntimeEnvironment.getApplication());
    }

    /**
     * Like the launcher test's helper, but each step advances the clock only 100 ms: settle(15)
     * gives 1.5 s of real sleep and 1.5 s of main-looper time.
     */
    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Home tapped again reloads the page; a cate link with no pagetype jumps to its channel tab. */
    @Test
    public void homeTapReloadsAndCateLinkSelectsItsChannel() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ActivityController<MainFragmentActivity> controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        MainFragmentActivity activity = controller.get();
        settle(15);
        ListView list = (ListView) activity.findViewById(R.id.template_container_listview);
        // Records the first row after the headers. assertNotSame compares identity, so after the
        // tap any fresh item object, even an equal one, counts as reloaded.
        Object shown = list.getAdapter().getItem(list.getHeaderViewsCount());
        // the host's TabHost keeps its indicators out of the TabWidget, so the tap's listener is called as the tab would
        new HomeTabClickListener(activity).onClick(null);
        settle(10);
        assertNotSame(shown, list.getAdapter().getItem(list.getHeaderViewsCount()));

        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/cate/anime?type=3";
        item.target = "native";
        NavigationHelper.navigate(activity, item, 0);
        // The link starts the main screen again. Pausing, delivering that intent through newIntent
        // and resuming replays new-intent delivery to the running instance instead of building a
        // second activity.
        controller.pause().newIntent(shadowOf(activity).getNextStartedActivity()).resume();
        settle(5);
        // The type=3 query in the link selects page 3 of the pager.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The configured start-up guide opens 3 s after the main screen, once per URL, with the address the web page loads. */
    @Test
    public void startGuideOpensOnceForItsUrl() throws Exception {
        // The global download config is loaded before the screen is built, so its settings are
        // present when the screen starts.
        DownloadConfigManager.getInstance(RuntimeEnvironment.getApplication()).loadGlobalConfig();
        MainFragmentActivity first = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // Advancing the main clock 3 s reaches the delay after which the guide starts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent guide = shadowOf(first).getNextStartedActivity();
        assertEquals(CategoryWebActivity.class.getName(), guide.getComponent().getClassName());
        // The "manual" extra carries the flag, and the "_type" extra carries a Caption whose hint
        // is the page address.
        assertTrue(guide.getBooleanExtra("manual", false));
        assertEquals("http://m.video.example/common/game", ((Caption) guide.getSerializableExtra("_type")).hint);

        // A second main screen in the same run starts nothing, so the once-per-URL record persists
        // across activity instances.
        MainFragmentActivity again = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** On Wi-Fi: the update the server offers shows its tip below the home page, whose tiles stay in view. */
    @Test
    public void onWifiTheUpdateTipShowsBesideTheHomeTiles() throws Exception {
        // Puts the network on Wi-Fi with P2P before the screen is built, since the tip is checked
        // under those conditions.
        VideoPlayerFragmentTest.onWifiWithP2P();
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        settle(30);
        // Exactly one child in the tips module means a single tip view was added.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.update_tips_module)).getChildCount());
        assertTrue(((ListView) activity.findViewById(R.id.template_container_listview)).getChildCount() > 0);
    }
}
