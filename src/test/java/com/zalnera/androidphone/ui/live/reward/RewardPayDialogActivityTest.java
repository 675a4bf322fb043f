/*
 * Drives the reward tip dialog from pay click to result under Robolectric. It logs a test account
 * in, opens the dialog with player and price bundles plus a match id, taps pay, then pauses and
 * resumes the activity so the dialog checks the order again. The pay click must leave an order id
 * starting with 'O'. The resume must show the failure toast, clear the order id and keep the
 * dialog open. settle() is what lets background work finish between these steps.
 */
package com.zalnera.androidphone.ui.live.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The tip pay dialog, opened with the player and price the reward page hands it: an order for the
 * tip price, Alipay's stand-in answers unpaid, so on return the dialog says the tip failed and stays open.
 */
@RunWith(NubiaTestRunner.class)
public class RewardPayDialogActivityTest {

    @Test
    public void tipPaidWithAlipayEndsUnpaid() throws Exception {
        // Cleared before login and before the activity is built, so the flag is already off when
        // they read it.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testuser");
        AccountPreferences.putPassword(app, "test123");
        // autoLogin completes in the background, and settle() gives it about three seconds before
        // the dialog is created.
        PPTVAuth.autoLogin(app);
        settle();

        Bundle player = new Bundle();
        player.putString("playerId", "pl1");
        player.putString("playerName", "Li Wei");
        player.putString("teamName", "Harbour FC");
        Bundle price = new Bundle();
        price.putString("detailId", "r2");
        price.putString("price", "2.00");
        Intent intent = new Intent(app, RewardPayDialogActivity.class);
        intent.putExtra("player", player);
        intent.putExtra("price", price);
        intent.putExtra("matchId", "m1");
        // setup() runs create, start and resume, so the dialog's views exist when findViewById is
        // called below.
        ActivityController<RewardPayDialogActivity> controller =
                Robolectric.buildActivity(RewardPayDialogActivity.class, intent).setup();
        RewardPayDialogActivity dialog = controller.get();

        dialog.findViewById(R.id.pay_btn).performClick();
        settle();
        // By now the pay click must have stored an order id whose first character is 'O'.
        assertEquals('O', dialog.orderId.charAt(0));
        // Pausing and then resuming is the return path, and the assertions below tie the result
        // check to it.
        controller.pause().resume();
        settle();
        assertEquals(dialog.getString(R.string.reward_pay_fail), ShadowToast.getTextOfLatestToast());
        // After the failed result the order id is reset to the empty string and the activity is
        // not finishing.
        assertEquals("", dialog.orderId);
        assertFalse(dialog.isFinishing());
    }

    /**
     * Sleeps 100 ms and then runs every queued main-looper task, 30 times, which is about 3 s, so
     * results posted from background threads get delivered. Work slower than that is not seen by
     * the next assertion.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
