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

/** The login screen as PPTVAuth.login opens it: what it refuses. */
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
}
