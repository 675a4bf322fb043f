/*
 * Exercises the route usercenter/unicomOrder under two network types set on Robolectric's
 * ConnectivityManager shadow. On Wi-Fi the route starts nothing and the unicom_3g_alert string
 * shows as a toast. On an LTE mobile network with no saved number, the started intent is built as
 * UnicomActivity; after the looper is pumped, the latest toast must read "取号失败" and no further
 * screen may start. The active network found at the start is put back in finally, so later tests
 * see the original state whatever fails.
 */
package com.zalnera.androidphone.ui.unicom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The Unicom data package page by the route usercenter/unicomOrder: refused off the mobile network;
 * on it the page opens and, with no number bound and no number-taking page known, says taking the number
 * failed.
 */
@RunWith(NubiaTestRunner.class)
public class UnicomActivityTest {

    @Test
    public void routeOpensOnMobileNetworkOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept before any change so the finally block can restore it.
        NetworkInfo before = cm.getActiveNetworkInfo();
        try {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            // null means NavigationHelper started no activity for the route while the active
            // network is Wi-Fi.
            assertNull(route());
            assertEquals(app.getString(R.string.unicom_3g_alert), ShadowToast.getTextOfLatestToast());

            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
            // Saves null for both values, the case of no bound number that the page must report.
            UnicomCache.saveMob(app, null, null);
            Intent page = route();
            // The route's intent becomes UnicomActivity's start intent; the class passed here
            // decides which activity is built.
            UnicomActivity unicom = Robolectric.buildActivity(UnicomActivity.class, page).setup().get();
            // Twenty rounds of 100 ms, about two seconds, give the page's attempt time to fail and
            // post its toast.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("取号失败", ShadowToast.getTextOfLatestToast());
            // After the failure the page must not move on to another screen.
            assertNull(shadowOf(unicom).getNextStartedActivity());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(before);
        }
    }

    /**
     * Navigates from a fresh host Activity so that getNextStartedActivity on it holds only what
     * this navigation started, or null when the route was refused.
     */
    static Intent route() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/usercenter/unicomOrder";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        return shadowOf(from).getNextStartedActivity();
    }
}
