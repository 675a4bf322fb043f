package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** The detail page player's share button names no channel yet (-1): it opens the share choice, and a pick shares on it. */
    @Test
    public void playerShareOpensTheShareChoice() throws Exception {
        VideoPlayerFragmentTest.onWifiWithP2P();
        ChannelInfo title = new ChannelInfo();
        title.setVid(10003);
        Activity player = Robolectric.buildActivity(ChannelDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChannelDetailActivity.class).putExtra("detail", title).putExtra("view_from", 2)).setup().get();
        for (int i = 0; i < 40; i++) {
            VideoPlayerFragmentTest.idle();
        }
        player.findViewById(R.id.player_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_at_weibo).performClick();
        assertEquals(ShareAssitActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }
}
