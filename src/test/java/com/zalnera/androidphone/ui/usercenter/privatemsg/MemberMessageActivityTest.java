/*
 * Checks the member messages screen. It opens from the message icon of the user tab's fragment,
 * then shows one message under the activity tab and another under the system tab. A second test
 * recreates the activity and checks that each tab still has exactly one list and that edit mode
 * still works. Because both tabs' lists stay in the view tree with the same ids, texts are read
 * through `shownText`, which ignores hidden views.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.buy.SingleMovieBuyActivityTest;
import com.zalnera.androidphone.ui.usercenter.UserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message icon of the user tab opens the member's messages: activity messages, then the system tab. */
@RunWith(NubiaTestRunner.class)
public class MemberMessageActivityTest {

    @Test
    public void messageIconShowsActivityAndSystemMessages() throws Exception {
        // Cleared before signing in; it is static, so it stays off for later tests too.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testuser");
        AccountPreferences.putPassword(app, "test123");
        PPTVAuth.autoLogin(app);
        settle();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // `UserInfoFragment` is added to a plain `FragmentActivity` so its message icon can be
        // clicked without the app's main screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserInfoFragment()).commit();
        settle();
        host.findViewById(R.id.user_msgs).performClick();
        // The intent the icon started is used to build the messages activity, which checks the
        // real extras passed to it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity messages = Robolectric.buildActivity(MemberMessageActivity.class, intent).setup().get();
        settle();
        // The search starts from the decor view and returns the first visible match, so only the
        // selected tab's list can answer.
        assertEquals("A new season starts.", shownText(messages.getWindow().getDecorView(), R.id.msg_content));
        messages.findViewById(R.id.message_tab_system).performClick();
        settle();
        assertEquals("Welcome to the app.", shownText(messages.getWindow().getDecorView(), R.id.msg_content));
    }

    @Test
    public void turnedScreenKeepsOneListPerTab() throws Exception {
        // Signs in through another test class's helper.
        SingleMovieBuyActivityTest.login();

        ActivityController<MemberMessageActivity> controller = Robolectric.buildActivity(MemberMessageActivity.class).setup();
        settle();
        // `recreate()` rebuilds the activity as a configuration change would, and the assertions
        // read the new instance.
        Activity messages = controller.recreate().get();
        settle();
        // Exactly two children: one list per tab. Restoring the lists on recreate must not add a
        // second copy of either.
        assertEquals(2, ((ViewGroup) messages.findViewById(R.id.message_container)).getChildCount());
        messages.findViewById(R.id.message_tab_system).performClick();
        settle();
        assertEquals("Welcome to the app.", shownText(messages.getWindow().getDecorView(), R.id.msg_content));
        messages.findViewById(R.id.message_edit).performClick();
        // Clicking edit must show the select-all button with its label; a `null` here means the
        // button stayed hidden.
        assertEquals("全选", shownText(messages.getWindow().getDecorView(), R.id.select_all_button));
    }

    /** The text of the first shown view with that id (both tabs' lists stay in the view tree). */
    static String shownText(View view, int id) {
        // `isShown()` is false if this view or any ancestor is not visible. A hidden branch is
        // skipped whole, without looking at its children.
        if (!view.isShown()) {
            return null;
        }
        // Assumes a view with the wanted id is a `TextView`; any other view type fails with a
        // `ClassCastException`.
        if (view.getId() == id) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = shownText(((ViewGroup) view).getChildAt(i), id);
                // `null` from a child means no visible match below it, so the search moves to the
                // next sibling. The first match in depth-first order wins.
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
