package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Share from the share dialog: each channel goes through ShareAssitActivity; with the SDK stand-ins WeChat reports
 * that it is not installed, and Weibo (no single sign-on) opens the post editor.
 */
@RunWith(NubiaTestRunner.class)
public class ShareDialogTest {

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
        Intent assist = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ShareAssitActivity.class, assist).setup().get();
    }

    @Test
    public void weixinReportsNotInstalledAndWeiboOpensThePostEditor() {
        share(R.id.share_at_weixin_friend);
        assertEquals("0:10", result[0]);

        Activity assist = share(R.id.share_at_weibo);
        Intent detail = shadowOf(assist).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity post = Robolectric.buildActivity(ShareDetailActivity.class, detail).setup().get();
        assertEquals("http://www.videosite.example/show/1.html",
                ((android.widget.TextView) post.findViewById(R.id.share_content)).getText().toString());
    }
}
