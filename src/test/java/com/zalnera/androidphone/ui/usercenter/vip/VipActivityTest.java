package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying VIP as the saved account (auto-login): the stand-in server's price list, an order, the pay SDK
 * stand-in leaves it unpaid, so the page offers to buy again and the account stays without VIP.
 */
@RunWith(NubiaTestRunner.class)
public class VipActivityTest {

    @Test
    public void purchaseEndsUnpaidAndVipStaysLocked() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "demo");
        AccountPreferences.putPassword(app, "demo123");
        assertEquals(0, PPTVAuth.autoLogin(app));
        settle();
        assertTrue(AccountPreferences.getLogin(app));

        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        settle();
        assertEquals(3, vip.priceAdapter.getCount());
        vip.findViewById(R.id.vip_buy).performClick();
        vip.findViewById(R.id.vip_pay_sure_bt).performClick();
        settle();
        assertEquals(vip.getString(R.string.pay_not_finished), ShadowToast.getTextOfLatestToast());

        controller.pause().resume();
        settle();
        Intent dialog = shadowOf(vip).getNextStartedActivity();
        assertEquals(SimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(vip.getString(R.string.vip_buy_re_buy), dialog.getStringExtra("extra_confirm_text"));
        assertFalse(AccountPreferences.isVip(app));
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
