/*
 * Checks the chat room reached from the match page's message previewer, sending three times
 * through one dialog: logged out, logged in with blank text, and logged in with real text.
 * openChat() loads the page and returns the dialog the click showed, and find() picks its first
 * EditText and Button by type. The test logs in midway by calling the passport login endpoint and
 * saving the parsed result. logOut() runs after each test so the next one starts logged out.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The match chat: the message previewer on the match page opens the chat room. */
@RunWith(NubiaTestRunner.class)
public class LiveChatDialogTest {
    /**
     * Application context used for the login calls in the test and for the logout in logOut().
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        AccountManager.logout(context, null);
    }

    /**
     * Depth-first search that returns the first view of the given class, counting the starting
     * view itself, or null if none is found. A dialog with several EditTexts or Buttons yields the
     * one earliest in tree order.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Dialog openChat() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtra("competitionid", 102);
        intent.putExtra("version", 1);
        Activity page = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // Waits for the match title text so the previewer is clicked only once the detail of
        // competition 102 has been shown.
        settle(() -> texts(page.getWindow().getDecorView(), new ArrayList<String>()).contains("Hill Rovers vs Harbour FC"));
        page.findViewById(R.id.msgpreviewer).performClick();
        // The chat is whichever dialog was shown last, so the click is expected to show it
        // synchronously.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void chatAsksForLoginThenTextThenShowsTheMessage() throws Exception {
        Dialog chat = openChat();
        View root = chat.getWindow().getDecorView();
        find(root, EditText.class).setText("好球");
        // While logged out, sending text is refused with a login toast and a LoginActivity start,
        // both checked next.
        find(root, Button.class).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Logs the test account in directly against the passport endpoint and stores the parsed
        // result, without going through the login screen that was just started.
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do", "username=testuser&password=test123").getData();
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, "testuser");
        // The assertion requires whitespace-only text to be refused the same way as empty text.
        find(root, EditText.class).setText(" ");
        find(root, Button.class).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // nanoTime makes the message unique, so finding it in the room cannot match a message sent
        // in an earlier run.
        String text = "好球 " + System.nanoTime();
        find(root, EditText.class).setText(text);
        find(root, Button.class).performClick();
        // The message reaches the room asynchronously. If the wait ends without it, the assertion
        // below fails with the room's text as its message.
        settle(() -> texts(root, new ArrayList<String>()).toString().contains(text));
        assertTrue(texts(root, new ArrayList<String>()).toString(), texts(root, new ArrayList<String>()).toString().contains(text));
    }
}
