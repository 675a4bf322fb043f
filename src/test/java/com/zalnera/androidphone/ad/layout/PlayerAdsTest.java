/*
 * Drives the video player activity under Robolectric to check its ads: the pre-roll video with its
 * countdown skip, the choice a guest's skip offers, the ad's detail page, and the logo and pause
 * pictures once the title plays. setUp reports a connected Wi-Fi network, readies the download
 * service and the pre-roll's media info, then launches the player for one channel. Each test polls
 * the main looper through StartPageAdViewTest.waitFor until the asynchronous ad work lands.
 * tearDown clears the download manager's static state so the next test binds it again.
 */
package com.zalnera.androidphone.ad.layout;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The player's ads from the ad server (VAST): the pre-roll video before a title, with its skip that asks
 * a guest to log in or open VIP; the pause and logo pictures.
 */
@RunWith(NubiaTestRunner.class)
public class PlayerAdsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private VideoPlayerFragmentActivity activity;

    @Before
    public void setUp() {
        // The warning flag and the active network are set before the activity is built below, so
        // the player starts with both already in place.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // This must run before the activity is built, because the ad materials are fetched through
        // the bound service and the ad video's media info must be registered before the player
        // opens it.
        preRollReady();
        com.zalnera.android.util.ConfigUtil.setP2PPlaymode(context, "1");
        ChannelInfo info = new ChannelInfo();
        info.setVid(10001);
        // The channel info travels in the intent under the extra key the player reads; vid 10001
        // picks the title.
        Intent intent = new Intent(context, VideoPlayerFragmentActivity.class).putExtra("videoPlayer_ChannelInfo", info);
        // setup() runs create, start and resume, so the views exist when the tests look them up.
        activity = Robolectric.buildActivity(VideoPlayerFragmentActivity.class, intent).setup().get();
    }

    /** The ad materials download through the download service, and the device's player knows the pre-roll video the server names. */
    public static void preRollReady() {
        // This binds the download service the ad materials come through. The MediaInfo gives the
        // ad file a 15000 ms duration and a 0 ms preparation delay, so ShadowMediaPlayer can play
        // that source instead of treating it as unknown.
        StartPageAdViewTest.bindDownloadService();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video-img.example/ad-preroll-1.mp4"),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    @After
    public void tearDown() {
        // This clears the static manager and the download rows, so the next test's preRollReady
        // binds a new service.
        StartPageAdViewTest.resetDownloadManager();
    }

    /** The full-screen player starts its title only once the title is prepared, yet plays the pre-roll as it shows. */
    @Test
    public void preRollPlaysInTheFullScreenPlayer() throws Exception {
        // The skip text stays empty until the countdown starts, so a non-empty text means the
        // pre-roll is running.
        final TextView skip = (TextView) activity.findViewById(R.id.player_preroll_ad).findViewById(R.id.ad_skip_text);
        StartPageAdViewTest.waitFor(() -> skip.getText().length() > 0);
        assertTrue(((ChannelVideoView) activity.findViewById(R.id.player_video_view)).isPlaying());
    }

    /** A title opens with its pre-roll counting down; a guest's skip offers login (back to the player) or VIP; its detail opens the ad's page; a user's skip plays the title. */
    @Test
    public void preRollSkipAsksAGuestToLogInOrOpenVip() throws Exception {
        final CommonAdWraper preRoll = (CommonAdWraper) activity.findViewById(R.id.player_preroll_ad);
        final TextView skip = (TextView) preRoll.findViewById(R.id.ad_skip_text);
        StartPageAdViewTest.waitFor(() -> skip.getText().length() > 0);
        assertEquals(View.VISIBLE, preRoll.getVisibility());
        // The text must be the jump_ad string, a space and a number from 10 to 15. For the 15 s
        // ad, "… 15" passes and "… 9" fails, which shows the countdown has only just begun.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches(context.getString(R.string.jump_ad) + " 1[0-5]"));

        // A guest is not logged in, so the skip opens a dialog instead of ending the ad.
        skip.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.login).performClick();
        // The login screen is started for a result, with request code 801 and FAST_PREF true. The
        // ad keeps playing while the guest decides.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("FAST_PREF", false));
        assertEquals(801, login.requestCode);
        assertTrue(preRoll.isAdPlaying());

        // The skip is pressed a second time for a new dialog, because choosing login already used
        // the first one. VIP is started with a plain startActivity, not for a result.
        skip.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.getvip).performClick();
        assertEquals(VipActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the detail button opens the ad's page over the player, pausing the ad
        preRoll.findViewById(R.id.ad_detail_btn).performClick();
        // Idling lets the posted page view attach before the hierarchy is searched.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The page is the last child of the content root's first view, which puts it on top of the
        // player.
        AdWebView page = (AdWebView) screen.getChildAt(screen.getChildCount() - 1);
        assertEquals("http://m.video.example/common/game", shadowOf(page.webView).getLastLoadedUrl());

        // once logged in, the skip ends the ad and the title's stream, held while the ad played, opens
        AccountPreferences.putLogin(context, true);
        final ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        // The title's URL is read before the skip. It must not be the ad file's URL, and it must
        // still be the same after the ad ends.
        final String stream = video.getPlayUrl();
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, preRoll.getVisibility());
        assertTrue(stream, stream != null && !stream.contains("ad-preroll"));
        assertEquals(stream, video.getPlayUrl());
    }

    /**
     * Once the title plays after its pre-roll, the logo slot shows its picture; a pause in full screen (the
     * controller's notifyPaused) shows the pause picture, which its close button takes away.
     */
    @Test
    public void pauseAndLogoAdsShowTheirPictures() throws Exception {
        ChannelVideoView video = (ChannelVideoView) activity.findViewById(R.id.player_video_view);
        final CommonAdWraper pause = (CommonAdWraper) activity.findViewById(R.id.player_pause_ad);
        final CommonAdWraper logo = (CommonAdWraper) activity.findViewById(R.id.player_logo_ad);
        // a user's skip ends the pre-roll and the title plays, with its logo ad
        final TextView skip = (TextView) activity.findViewById(R.id.player_preroll_ad).findViewById(R.id.ad_skip_text);
        // The test logs in before pressing skip, so the skip ends the pre-roll instead of opening
        // the guest dialog.
        StartPageAdViewTest.waitFor(() -> skip.getText().length() > 0);
        AccountPreferences.putLogin(context, true);
        skip.performClick();
        // The logo ad starts only after the title plays, so the test waits for it before asking
        // for the pause ad.
        StartPageAdViewTest.waitFor(() -> logo.isAdPlaying());
        video.startPauseAd();
        final ImageView pauseImage = (ImageView) pause.findViewById(R.id.image_ad);
        // The pause picture loads asynchronously, so all three conditions are waited for together
        // before anything is asserted.
        StartPageAdViewTest.waitFor(() -> pauseImage.getDrawable() != null && logo.isAdPlaying() && pause.getVisibility() == View.VISIBLE);
        assertTrue(pauseImage.getDrawable() != null);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // the logo's picture shows in its corner of the picture, not stretched over the whole video
        ImageView logoImage = (ImageView) ((ViewGroup) logo.getChildAt(0)).getChildAt(0);
        assertTrue(logoImage.isShown() && logoImage.getDrawable() != null);
        // The logo must have a real size, but be narrower and shorter than half of the video view.
        // A logo stretched over the whole video fails this check.
        assertTrue(logo.getWidth() > 0 && logo.getWidth() < video.getWidth() / 2 && logo.getHeight() < video.getHeight() / 2);

        pause.findViewById(R.id.ad_close_btn).performClick();
        // Idling runs the hide that the close click posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pause.getVisibility());
    }
}
