package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The login screen as PPTVAuth.login opens it, and the register screen its button opens: what they refuse. */
@RunWith(NubiaTestRunner.class)
public class LoginActivityTest {

    private LoginActivity open() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PPTVAuth.login(caller, 1);
        Intent assistIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity assist = Robolectric.buildActivity(com.zalnera.androidphone.auth.AuthAssitActivity.class, assistIntent)
                .setup().get();
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
    }

    private void login(LoginActivity login, String username, String password) throws InterruptedException {
        ((TextView) login.findViewById(R.id.username_field)).setText(username);
        ((TextView) login.findViewById(R.id.password_field)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        LoginActivity login = open();
        login(login, "demo", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AccountPreferences.getLogin(login));
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = open();
        login(login, "demo", "");
        assertEquals(Color.parseColor("#FF2525"), login.passwordField.getCurrentHintTextColor());
        login(login, "", "demo123");
        assertEquals(Color.parseColor("#FF2525"), login.usernameField.getCurrentHintTextColor());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerRefusesATakenPhoneAndAWrongCode() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.registry_btn).performClick();
        Intent registerIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, registerIntent).setup().get();
        ((TextView) register.findViewById(R.id.input_phone)).setText("13800000000");
        register.findViewById(R.id.get_code).performClick();
        settle();
        assertEquals("该帐号已注册", ShadowToast.getTextOfLatestToast());

        ((TextView) register.findViewById(R.id.input_phone)).setText("139" + (10000000 + System.nanoTime() % 90000000));
        register.findViewById(R.id.get_code).performClick();
        settle();
        ((TextView) register.findViewById(R.id.input_code)).setText("000000x");
        ((TextView) register.findViewById(R.id.password_et)).setText("abc123");
        register.findViewById(R.id.nextStepBt).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }
}
