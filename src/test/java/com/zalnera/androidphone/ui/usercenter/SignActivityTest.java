/*
 * Logs testuser in by auto-login, opens SignActivity and checks that the make-up button is still
 * on screen below the calendar. It taps check-in only while the button is enabled, so repeated
 * runs against the same server still pass. It then asserts the finished label and that today's
 * date counts as signed.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Daily check-in as the saved account: the calendar of the month, then a tap checks in with the stand-in usergrowth service. */
@RunWith(NubiaTestRunner.class)
public class SignActivityTest {

    @Test
    public void signInMarksTodaySigned() throws Exception {
        // A static flag, set before the login request.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testuser");
        AccountPreferences.putPassword(app, "test123");
        // autoLogin reads the username and password saved above; settle gives its requests time
        // before the login flag is checked.
        PPTVAuth.autoLogin(app);
        UserInfoFragmentTest.settle();
        assertTrue(AccountPreferences.getLogin(app));

        // Built with no intent; the page relies on the login saved above.
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        UserInfoFragmentTest.settle();
        // The calendar leaves the make-up button below it on the screen.
        assertTrue(sign.findViewById(R.id.re_sign).getGlobalVisibleRect(new Rect()));
        // The stand-in keeps check-ins while it runs: a second run finds today signed and the button disabled.
        if (sign.findViewById(R.id.sign_tv).isEnabled()) {
            // The tap checks in for today, and settle waits for the request to finish and the
            // label to change.
            sign.findViewById(R.id.sign_tv).performClick();
            UserInfoFragmentTest.settle();
        }
        assertEquals(sign.getString(R.string.usercenter_sign_finished), UserInfoFragmentTest.text(sign, R.id.sign_tv));
        // Calendar.getInstance() holds the current moment, so this asks whether today is marked
        // signed.
        assertTrue(sign.isSignedOn(java.util.Calendar.getInstance()));
    }
}
