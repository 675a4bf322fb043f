/*
 * Opens ShareDialog on a plain host activity, taps one channel button and builds the
 * ShareAssitActivity that the dialog starts. share does this for any button id and returns the
 * assist activity. The listener writes channel:code into the one-element result array, which both
 * the anonymous class and the lambdas can change; the QQ case waits on it. WeChat's answer is
 * another started activity, built by hand so it shows its toast. Weibo starts ShareDetailActivity,
 * which shows the shared URL.
 */
package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.nubia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Share from the share dialog: each channel goes through ShareAssitActivity; WeChat answers through the app's
 * WXEntryActivity, QQ through the share's listener, and Weibo (no single sign-on) opens the post editor.
 */
@RunWith(NubiaTestRunner.class)
public class ShareDialogTest {

    /**
     * Holds the last onShareResult as channel:code, and is reset to null before a share whose
     * result is awaited.
     */
    private final String[] result = {null};

    private Activity share(int buttonId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(host, new ShareContent(0, "http://www.videosite.example/show/1.html", "A title"),
                new ShareListener() {
                    public void onOAuthResult(int channel, String token) {
                    }

                    public void onShareResult(int channel, int code, String error) {
                        result[0] = channel + ":" + code;
                    }
                });
        dialog.show();
        dialog.findViewById(buttonId).performClick();
        // The button click queues the assist start on the host; it is built by hand because
        // Robolectric does not launch it.
        Intent assist = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShareAssitActivity.class, assist).setup().get();
    }

    @Test
    public void weixinAndQqReportSuccess() throws Exception {
        final Activity assist = share(R.id.share_at_weixin_friend);
        final Intent[] answer = {null};
        // Polls until the assist activity starts something; the assignment inside the condition
        // keeps that intent for the checks below.
        StartPageAdViewTest.waitFor(() -> (answer[0] = shadowOf(assist).getNextStartedActivity()) != null);
        assertEquals(WXEntryActivity.class.getName(), answer[0].getComponent().getClassName());
        // Building WXEntryActivity from the answer is what raises the success toast checked next.
        Robolectric.buildActivity(WXEntryActivity.class, answer[0]).setup();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // Cleared so the wait below ends only on the QQ share's own result.
        result[0] = null;
        share(R.id.share_at_qq);
        StartPageAdViewTest.waitFor(() -> result[0] != null);
        assertEquals("6:200", result[0]);
    }

    @Test
    public void weiboOpensThePostEditor() {

        Activity assist = share(R.id.share_at_weibo);
        // Read without waiting, because the assist activity queues the editor start during its
        // setup.
        Intent detail = shadowOf(assist).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity post = Robolectric.buildActivity(ShareDetailActivity.class, detail).setup().get();
        assertEquals("http://www.videosite.example/show/1.html",
                ((android.widget.TextView) post.findViewById(R.id.share_content)).getText().toString());
    }
}
