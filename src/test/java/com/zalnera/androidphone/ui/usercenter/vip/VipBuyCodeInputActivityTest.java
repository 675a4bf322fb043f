/*
 * Follows phone bill payment through three screens. The phone plan's buy button on the VIP page
 * starts the phone number screen, which starts the code screen carrying the number. Asking for a
 * code creates the order and records it in `VipBuyCodeInputActivity.verifyInfo`. Submitting the
 * code ends in an unpaid message with no further screen. Each screen is built from the intent the
 * one before started, so the extras passed between them are exercised too.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import static com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest.login;
import static com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying VIP by phone bill: the phone plan of the price list, a Unicom number, the SMS code the
 * server's sendverifycode sends, then vassubstitutionpay, whose billing stand-in leaves the order unpaid.
 */
@RunWith(NubiaTestRunner.class)
public class VipBuyCodeInputActivityTest {

    @Test
    public void phoneBillPaymentWithSmsCodeStaysUnpaid() throws Exception {
        login("testuser", "test123");
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        settle();
        // Row 2 of the price list is the phone plan. Its row view is built with the activity's
        // list view as parent, and its buy button is clicked.
        vip.priceAdapter.getView(2, null, vip.listView).findViewById(R.id.vip_buy).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();

        VipBuyPhoneInputActivity phone = Robolectric.buildActivity(VipBuyPhoneInputActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.vip_buy_phone_input_et)).setText("13012345678");
        phone.findViewById(R.id.vip_buy_next_step_tv).performClick();
        next = shadowOf(phone).getNextStartedActivity();
        // The entered number must travel to the code screen as the `"extra_phone"` extra.
        assertEquals("13012345678", next.getStringExtra("extra_phone"));

        VipBuyCodeInputActivity code = Robolectric.buildActivity(VipBuyCodeInputActivity.class, next).setup().get();
        // Clicking the timer view asks for an SMS code; the settle waits for the request before
        // the toast is checked.
        code.findViewById(R.id.vip_buy_timer_tv).performClick();
        settle();
        assertEquals(code.getString(R.string.vip_buy_code_already_send), ShadowToast.getTextOfLatestToast());
        // `verifyInfo` is static, so the order id set by the code request is read from the class,
        // not from the activity.
        assertTrue(VipBuyCodeInputActivity.verifyInfo.getOrderId().startsWith("O"));

        ((EditText) code.findViewById(R.id.vip_buy_code_input_et)).setText("123456");
        code.findViewById(R.id.vip_buy_next_step_tv).performClick();
        settle();
        // The last toast reports the order as unpaid.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // Nothing further is started after an unpaid result; the flow stays on the code screen.
        assertNull(shadowOf(code).getNextStartedActivity());
    }
}
