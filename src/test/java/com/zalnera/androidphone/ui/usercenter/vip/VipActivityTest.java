/*
 * Drives the VIP purchase page from price list through order and payment. A price is chosen, a pay
 * method confirmed, and then a pause and resume plays the return from the pay step; the page then
 * shows a dialog and refreshes the account's VIP state. The tests cover an unpaid Alipay order,
 * the UnionPay screen, a web pay page, the config's pay methods, a paid order, and an unpaid P
 * money purchase. `login`, `loginAsNewQqUser` and `settle` are also used by other test classes.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.unionpay.uppay.PayActivity;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.login.ThirdPartLoginTask;
import com.zalnera.androidphone.ui.login.thirdparty.LoginPlatform;
import com.zalnera.androidphone.ui.usercenter.my_privilege.MyPrivilegeActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying VIP, by the route usercenter/vip: the stand-in server's price list, an order, then the chosen pay SDK stand-in. Alipay
 * answers unpaid, so on return the page offers to buy again and the account stays without VIP; UnionPay's
 * pay screen gets the order; a payment a test marks as made is reported and the VIP state read anew. A P money
 * purchase ends unpaid too.
 */
@RunWith(NubiaTestRunner.class)
public class VipActivityTest {

    @Test
    public void alipayPurchaseEndsUnpaidAndVipStaysLocked() throws Exception {
        Context app = login("testuser", "test123");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        // The link carries an `aid` query value, so the route is checked with a parameter, not
        // just the bare path.
        item.link = "app://aph.ixraren.com/v4/usercenter/vip?aid=neirong";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        ActivityController<VipActivity> controller =
                Robolectric.buildActivity(VipActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        VipActivity vip = controller.get();
        settle();
        // `priceAdapter` is read directly from the activity; three plans must have loaded.
        assertEquals(3, vip.priceAdapter.getCount());
        vip.findViewById(R.id.vip_buy).performClick();
        // The buy button opens the pay choice and this button confirms it with the default method
        // selected; the settle lets the order request finish.
        vip.findViewById(R.id.vip_pay_sure_bt).performClick();
        settle();
        // The order id is kept on the activity, which shows the order was created before payment
        // began.
        assertTrue(vip.orderId.startsWith("O"));

        // The result check runs on resume, the same point at which a real return from the pay SDK
        // arrives.
        controller.pause().resume();
        settle();
        Intent dialog = shadowOf(vip).getNextStartedActivity();
        assertEquals(SimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The re-buy text as confirm label marks the unpaid outcome, as opposed to the success
        // dialog checked in `paidOrderIsReportedAndVipReadAgain`.
        assertEquals(vip.getString(R.string.vip_buy_re_buy), dialog.getStringExtra("extra_confirm_text"));
        assertFalse(AccountPreferences.isVip(app));
    }

    @Test
    public void unionPayScreenGetsTheOrder() throws Exception {
        login("testuser", "test123");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        settle();
        vip.findViewById(R.id.vip_buy).performClick();
        // Pay methods are told apart by view tag inside `payWayLayout`; clicking one selects it
        // before confirming.
        vip.payWayLayout.findViewWithTag("uppay").performClick();
        vip.findViewById(R.id.vip_pay_sure_bt).performClick();
        settle();
        Intent pay = shadowOf(vip).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay activity is given the order id under `"paydata"`, so the payment is tied to this
        // order.
        assertEquals(vip.orderId, pay.getStringExtra("paydata"));
    }

    /** Suning's 易付宝 step shows the order's pay page; back from it, the order is unpaid. */
    @Test
    public void suningPayShowsItsPageAndEndsUnpaid() throws Exception {
        Context app = login("testuser", "test123");
        ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
        VipActivity vip = controller.get();
        settle();
        vip.findViewById(R.id.vip_buy).performClick();
        vip.payWayLayout.findViewWithTag("snpay").performClick();
        vip.findViewById(R.id.vip_pay_sure_bt).performClick();
        settle();
        Intent page = shadowOf(vip).getNextStartedActivity();
        CategoryWebActivity web = Robolectric.buildActivity(CategoryWebActivity.class, page).setup().get();
        // The web page is loaded from markup rather than a URL; it must be a form that carries
        // this order's id.
        String markup = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadData().data;
        assertTrue(markup, markup.contains("<form") && markup.contains(vip.orderId));

        controller.pause().resume();
        // Suning's result is asked three seconds after the return
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        settle();
        Intent dialog = shadowOf(vip).getNextStartedActivity();
        assertEquals(vip.getString(R.string.vip_buy_re_buy), dialog.getStringExtra("extra_confirm_text"));
        assertFalse(AccountPreferences.isVip(app));
    }

    /** The start-up config offers every pay method the page has. */
    @Test
    public void configOffersEveryPayMethod() throws Exception {
        login("testuser", "test123");
        // Loads the start-up config first, so the pay methods shown come from it.
        ConfigUtil.downloadConfig(RuntimeEnvironment.getApplication(), "http://android.config.example/globalConfig", "android_phone", "2405");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Each tag is used as the assertion message, so a failure names the missing pay method.
        for (String way : new String[] {"alipay", "snpay", "uppay"}) {
            assertTrue(way, vip.payWayLayout.findViewWithTag(way) != null);
        }
    }

    @Test
    public void paidOrderIsReportedAndVipReadAgain() throws Exception {
        // A fresh account, so VIP can only come from the payment made in this test.
        Context app = loginAsNewQqUser();
        assertFalse(AccountPreferences.isVip(app));
        // Sets the answer the pay task returns, here one the page treats as paid. It is static, so
        // the `finally` block resets it.
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        try {
            ActivityController<VipActivity> controller = Robolectric.buildActivity(VipActivity.class).setup();
            VipActivity vip = controller.get();
            settle();
            vip.findViewById(R.id.vip_buy).performClick();
            vip.findViewById(R.id.vip_pay_sure_bt).performClick();
            settle();
            controller.pause().resume();
            settle();
            // VIP is true only after the resume, once the page has reported the order and read the
            // account again.
            assertTrue(AccountPreferences.isVip(app));
            Intent dialog = shadowOf(vip).getNextStartedActivity();
            assertEquals(SimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
            // The success dialog has no confirm text, unlike the re-buy dialog of unpaid orders.
            assertNull(dialog.getStringExtra("extra_confirm_text"));
        } finally {
            // Resetting to `null` keeps the paid answer from reaching later tests in the same
            // process.
            PayTask.setAnswer(null);
        }
    }

    /** A P money purchase, back from paying, shows that its order is not paid. */
    @Test
    public void pMoneyPurchaseEndsUnpaid() throws Exception {
        login("testuser", "test123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivilegeActivity.class).putExtra("MyPrivilegeActivity_Intent_Key", 1);
        ActivityController<MyPrivilegeActivity> controller = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup();
        settle();
        // `findViewById` returns the first buy button in the view tree, which is the first
        // price's.
        controller.get().findViewById(R.id.buy).performClick();
        settle();
        controller.pause().resume();
        settle();
        assertEquals(controller.get().getString(R.string.vip_buy_failed_msg), ShadowToast.getTextOfLatestToast());
    }

    /** A QQ sign-in of a new identity: the stand-in passport makes a new account, without VIP or orders, each run. */
    public static Context loginAsNewQqUser() throws InterruptedException {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        // `System.nanoTime()` makes the identity different on each call, so each call signs in as
        // a new account. The callback ignores its result, and the login is checked through
        // `AccountPreferences` after settling.
        new ThirdPartLoginTask(app, LoginPlatform.QQ, "qq" + System.nanoTime(), "qqtoken", "QQ user", (ok, message, info) -> { })
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        settle();
        assertTrue(AccountPreferences.getLogin(app));
        return app;
    }

    public static Context login(String user, String password) throws InterruptedException {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, user);
        AccountPreferences.putPassword(app, password);
        // Asserts that `autoLogin` returns 0 before waiting for the login itself to finish.
        assertEquals(0, PPTVAuth.autoLogin(app));
        settle();
        assertTrue(AccountPreferences.getLogin(app));
        return app;
    }

    /**
     * Fixed three-second wait, about 30 rounds of sleep and main-looper idle.
     * `VipBuyCodeInputActivityTest` imports this method statically.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
