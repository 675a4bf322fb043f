package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The detail page as a tile opens it (ChannelDetailActivity with the title's ChannelInfo as "detail"), against
 * the stand-in server; a tall screen so that the whole list is laid out.
 */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ChannelDetailActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DataCommon.IS_ENABLE_NET_WARNING = false;
    }

    @Test
    public void opensWithTitleAndEpisodesFromServer() throws Exception {
        String shown = texts(open(10003));
        assertTrue(shown, shown.contains("River Town") && shown.contains("共3集"));
        assertTrue(shown, shown.contains("第1集") && shown.contains("第3集"));
        assertTrue(texts(open(10001)).contains("Harbour Lights"));
    }

    @Test
    public void commentPostedIsListedAndEmptyOneRefused() throws Exception {
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=demo&password=demo123").getData();
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, "demo");
        String text = "ferry " + System.nanoTime();
        ChannelDetailActivity activity = open(10003);

        activity.findViewById(R.id.comment_text).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.replybtn).performClick();
        assertEquals(context.getString(R.string.send_null), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.reply_edit)).setText(text);
        dialog.findViewById(R.id.replybtn).performClick();
        idle(20);
        assertTrue(texts(open(10003)).contains(text));
        AccountManager.logout(context, null);
    }

    private ChannelDetailActivity open(long vid) throws Exception {
        ChannelInfo info = new ChannelInfo();
        info.setVid(vid);
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        intent.putExtra("detail", info);
        intent.putExtra("view_from", 2);
        ChannelDetailActivity activity = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
        idle(40);
        return activity;
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String texts(ChannelDetailActivity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
