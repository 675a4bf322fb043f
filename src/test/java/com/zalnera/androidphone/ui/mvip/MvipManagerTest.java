/*
 * Drives the app from its first screen to the user tab under release channel 2404. It checks that
 * MVIP is granted at start and that the badge opens the MVIP details page. The channel is swapped
 * on DataService before any activity is built and restored in finally. FirstActivity's accept
 * click queues the main activity, whose intent is then built by hand. settle pumps the main looper
 * between steps so queued work and dialogs run in order.
 */
package com.zalnera.androidphone.ui.mvip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.Caption;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A build of a release channel the config whitelists for bundled VIP (the stand-in's config lists 2404): at
 * start the device is registered with the passport, logged in as MVIP and told so; the user tab's MVIP badge
 * then opens the MVIP details page.
 */
@RunWith(NubiaTestRunner.class)
public class MvipManagerTest {

    /**
     * Lets worker threads run for 100 ms of real time, then advances the paused main looper 200 ms
     * so their posted results are handled; settle(25) gives about 2.5 s of wall time and 5 s of
     * looper time.
     */
    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void whitelistedChannelIsGrantedMvipAtStartAndTheBadgeOpensItsDetails() throws Exception {
        String channel = DataService.getReleaseChannel();
        // Set before FirstActivity is built, so start-up reads the whitelisted channel.
        DataService.setReleaseChannel("2404");
        try {
            FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
            first.findViewById(R.id.accept).performClick();
            settle(25);
            // Robolectric does not launch started activities, so the intent FirstActivity queued
            // is taken and built into MainFragmentActivity here.
            Intent main = shadowOf(first).getNextStartedActivity();
            MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
            settle(25);
            // The latest dialog is expected to be the MVIP notice; by the time it shows, login,
            // the MVIP flag and the shown-once mark must all be written.
            Dialog granted = ShadowDialog.getLatestDialog();
            assertTrue(granted.isShowing());
            assertTrue(AccountPreferences.getLogin(activity));
            assertTrue(AccountPreferences.isMVip(activity));
            assertTrue(MvipPreferences.hasShownMVipDialog(activity));
            granted.dismiss();

            ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(4);
            settle(15);
            // Drains every start queued on the application so far, so the next one read after the
            // badge click is the one the badge made.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the start opened
            }
            activity.findViewById(R.id.isVip).performClick();
            Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CategoryWebActivity.class.getName(), details.getComponent().getClassName());
            // The details page opens as a CategoryWebActivity, and the details URL sits in the
            // hint of the Caption passed under _type.
            assertEquals("http://vip.example/mvip/details/", ((Caption) details.getSerializableExtra("_type")).hint);
        } finally {
            // Restored even when an assertion fails, because DataService keeps the channel for
            // every later test.
            DataService.setReleaseChannel(channel);
        }
    }
}
