package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The user tab: logged out, a tap on the avatar goes PPTVAuth.login → AuthAssitActivity → LoginActivity; a login
 * with the stand-in passport's user comes back and the tab shows the user's nickname.
 */
@RunWith(NubiaTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void loginFromUserTabShowsTheUser() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserInfoFragment()).commit();
        settle();
        assertEquals("个人中心", text(host, R.id.title_bar_title));

        host.findViewById(R.id.avatar).performClick();
        Intent assistIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity assist = Robolectric.buildActivity(type(assistIntent), assistIntent).setup().get();
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(type(loginIntent), loginIntent).setup().get();
        ((TextView) login.findViewById(R.id.username_field)).setText("demo");
        ((TextView) login.findViewById(R.id.password_field)).setText("demo123");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        assertTrue(login.isFinishing());
        shadowOf(assist).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(assist.isFinishing());

        hostController.pause().resume();
        settle();
        assertEquals("Demo", text(host, R.id.title_bar_title));
        assertEquals("Demo", text(host, R.id.username));
    }

    static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
