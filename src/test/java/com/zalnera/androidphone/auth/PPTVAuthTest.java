/*
 * Runs the saved-account auto-login through the first-run screen, then the logout button on the
 * profile detail page. It then checks that the profile route opens the auth helper when no one is
 * logged in. Login state is read and written through AccountPreferences, which the app and the
 * test share.
 */
package com.zalnera.androidphone.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The saved account logs in by itself when the app starts, and the profile page's button logs it out. */
@RunWith(NubiaTestRunner.class)
public class PPTVAuthTest {

    @Test
    public void startLogsTheSavedAccountInAndTheProfileLogsItOut() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testuser");
        AccountPreferences.putPassword(app, "test123");
        AccountPreferences.putAutoLogin(app, true);
        // The test must start logged out, so the login asserted later comes from the start itself.
        assertFalse(AccountPreferences.getLogin(app));

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.accept).performClick();
        // Each of the 25 rounds sleeps 100 ms of real time for the background login and advances
        // the main looper by 200 ms for delayed work, about 5 s of looper time in all.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(AccountPreferences.getLogin(app));
        assertFalse(AccountPreferences.getLoginToken(app).isEmpty());

        PersonalDetailActivity detail = Robolectric.buildActivity(PersonalDetailActivity.class).setup().get();
        detail.findViewById(R.id.tv_logout).performClick();
        // Logout both finishes the page and clears the login flag.
        assertTrue(detail.isFinishing());
        assertFalse(AccountPreferences.getLogin(app));

        // logged out, the profile route asks for a login instead of opening the page
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/usercenter/info";
        item.target = "native";
        // This drains activities that earlier starts left queued, so the next read returns the one
        // that navigate starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // what the start opened
        }
        NavigationHelper.navigate(host, item, 1);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AuthAssitActivity.class.getName(), next.getComponent().getClassName());
    }
}
