package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(NubiaTestRunner.class)
public class PlayerPanelControllerTest {

    /**
     * The quality menu: a guest picking the VIP-only format is asked to log in (or buy), and nothing
     * switches; an open format switches the stream to it.
     */
    @Test
    public void vipOnlyQualityAsksGuestToLogInOpenOneSwitches() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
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
            VideoPlayerFragmentTest.idle();
        }
        assertEquals(2, video.getPosition());
        assertTrue(video.isPlaying());
    }

    /** A tap inside the quality menu, on the row of an entry but beside it, keeps the menu open. */
    @Test
    public void tapInsideTheQualityMenuKeepsItOpen() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        activity.findViewById(R.id.player_quality).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        VideoPlayerFragmentTest.idle();
        View content = menu.findViewById(R.id.dialog_content);
        View row = menu.findViewById(R.id.ft_2layout);
        assertTrue(menu.findViewById(R.id.ft_2).getWidth() + 2 < content.getWidth());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + content.getWidth() - 1, y = at[1] + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertTrue("the menu closed on a tap at " + x + "," + y + " inside it", menu.isShowing());
    }

    /** The quality menu with the 4K entry: the entry opens its ad, fetched as the app fetches it at launch. */
    @Test
    public void fourKEntryOpensItsAd() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        com.zalnera.android.data.ad.Ad4kManager.prefetch(app);
        for (int i = 0; i < 50 && com.zalnera.android.data.ad.Ad4kManager.getAd4kInfo(app) == null; i++) {
            VideoPlayerFragmentTest.idle();
        }
        try {
            VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
            activity.findViewById(R.id.player_quality).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            assertEquals(View.GONE, menu.findViewById(R.id.ft_4_ad).getVisibility());
            menu.findViewById(R.id.ft_4).performClick();
            assertEquals(View.VISIBLE, menu.findViewById(R.id.ft_4_ad).getVisibility());
        } finally {
            com.zalnera.android.data.preferences.PlayerPreferences.setFourK(null, app);
        }
    }

    /** The full-screen menu opens the player settings: brightness, volume and danmu. */
    @Test
    public void menuOpensPlayerSettings() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);

        activity.findViewById(R.id.player_menus).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertTrue(settings.findViewById(R.id.light_seekbar).isShown());
    }

    /** The player settings opened while the player's window holds a brightness of its own keep that brightness. */
    @Test
    public void playerSettingsKeepTheWindowBrightness() throws Exception {
        VideoPlayerFragmentActivity activity = VideoPlayerFragmentTest.playTitle(10003);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = 0.5f;
        activity.getWindow().setAttributes(lp);

        activity.findViewById(R.id.player_menus).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertEquals(127, ((SeekBar) settings.findViewById(R.id.light_seekbar)).getProgress());
        assertEquals(0.5f, settings.getWindow().getAttributes().screenBrightness, 0.01f);
    }

}
