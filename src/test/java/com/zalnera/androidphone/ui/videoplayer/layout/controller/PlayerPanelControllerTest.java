package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(NubiaTestRunner.class)
public class PlayerPanelControllerTest {

    /**
     * The quality menu (job 36): a guest picking the VIP-only format is asked to log in (or buy), and nothing
     * switches; an open format switches the stream to it.
     */
    @Test
    public void vipOnlyQualityAsksGuestToLogInOpenOneSwitches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConfigUtil.setP2PPlaymode(context, "1");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ChannelInfo info = new ChannelInfo();
        info.setVid(10003);
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class).putExtra("videoPlayer_ChannelInfo", info);
        VideoPlayerFragmentActivity activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        for (int i = 0; i < 50 && !video.isPlaying(); i++) {
            idle();
        }
        int playing = video.getPosition();

        activity.findViewById(R.id.player_quality).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ft_3).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.vip_layout).getVisibility());
        assertEquals(playing, video.getPosition());
        menu.findViewById(R.id.vip_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.player_quality).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ft_2).performClick();
        for (int i = 0; i < 50 && !(video.isPlaying() && video.getPosition() == 2); i++) {
            idle();
        }
        assertEquals(2, video.getPosition());
        assertTrue(video.isPlaying());
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
