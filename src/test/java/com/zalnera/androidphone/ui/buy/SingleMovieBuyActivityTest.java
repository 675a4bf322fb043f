/*
 * Covers single-title purchases through SingleMovieBuyActivity. Every test reaches the buy page
 * the same way: a dip_buy click on a ChannelDetailDipView starts an intent on the host activity,
 * which is replayed into SingleMovieBuyActivity. The prompt is either the real one over a playing
 * trial (playUntilFirstPicture or the live page) or one built by hand on a bare Activity with
 * setVodData or setLiveData. Purchases run after login, then settle runs the main looper for a
 * fixed three seconds. PayTask's static answer decides whether payment reports paid.
 */
package com.zalnera.androidphone.ui.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.media.MediaEntry;
import com.zalnera.android.data.model.media.PlaybackState;
import com.zalnera.android.data.model.media.PlaybackStats;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.layout.VideoPlayerFragmentTest;
import com.zalnera.androidphone.layout.SimpleDialogActivity;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivityTest;
import com.zalnera.androidphone.ui.detail.layout.ChannelDetailDipView;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying a single paid movie or live event from the player's pay prompt, which a title sold singly shows over its
 * trial: the price shown, an order for the title, Alipay's stand-in answers unpaid, the app asks the server for the order
 * and offers to buy again; a bought title plays without the prompt; a title the server does not sell gets no order and no payment.
 */
@RunWith(NubiaTestRunner.class)
public class SingleMovieBuyActivityTest {

    /**
     * Night Shift, sold singly, plays its trial on its detail page: at the first picture the player offers the purchase at
     * its price; the order names the episode that plays, Alipay's stand-in answers unpaid and the app offers to buy again.
     */
    @Test
    public void trialOffersThePurchaseWhichEndsUnpaid() throws Exception {
        // Signs in first, so the player and the order run as the shared test user.
        login();
        // The prompt clicked here is the real one shown over the playing trial, not a hand-built
        // one.
        ChannelDetailActivity page = playUntilFirstPicture();
        page.findViewById(R.id.dip_buy).performClick();
        SingleMovieBuyActivity buy = Robolectric.buildActivity(SingleMovieBuyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("5.0", ((TextView) buy.findViewById(R.id.info_price_tv)).getText().toString());
        buy.findViewById(R.id.vip_buy_sure_to_buy).performClick();
        // Ordering, paying and the order check run asynchronously; settle gives them a fixed three
        // seconds before the dialog is read.
        settle();
        // The failure dialog is an activity, so its text is read from the started intent's extras
        // and not from a view.
        Intent dialog = shadowOf(buy).getNextStartedActivity();
        assertEquals(SimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // the title named is the one that plays, as the play answer names it
        assertEquals(buy.getString(R.string.single_movie_buy_failed_msg, "第1集"), dialog.getStringExtra("content"));
        // The confirm button carries the buy-again label instead of a plain confirm.
        assertEquals(buy.getString(R.string.vip_buy_re_buy), dialog.getStringExtra("extra_confirm_text"));
    }

    /** A new user whose order of Night Shift is paid (the test's own Alipay answer) plays it in full, without the offer. */
    @Test
    public void boughtTitlePlaysWithoutTheOffer() throws Exception {
        VipActivityTest.loginAsNewQqUser();
        // Sets PayTask's static answer; the finally block clears it so later tests get the unpaid
        // answer again, even if ordering throws.
        PayTask.setAnswer("resultStatus={9000};memo={};result={}");
        try {
            // A hand-built prompt places the order without playing the trial first.
            SingleMovieBuyActivity buy = openFromPayPrompt(new Video("Night Shift", "", 20041));
            buy.findViewById(R.id.vip_buy_sure_to_buy).performClick();
            settle();
        } finally {
            PayTask.setAnswer(null);
        }
        // After the paid order, the detail page is opened and played again from scratch.
        ChannelDetailActivity page = playUntilFirstPicture();
        assertTrue(((ChannelVideoView) page.findViewById(R.id.player_video_view)).isPlaying());
        // findViewById returns null because no prompt was added to the playing page.
        assertNull(page.findViewById(R.id.dip_buy));
    }

    /**
     * River Sports, a station sold singly, plays its trial on its page: at the first picture the player offers the section
     * that is on (the channel's sections answer) for sale at the channel's price; Alipay's stand-in answers unpaid and the
     * app offers to buy again.
     */
    @Test
    public void liveTrialOffersThePurchaseWhichEndsUnpaid() throws Exception {
        login();
        VideoPlayerFragmentTest.onWifiWithP2P();
        // The live page is given only a vid and a title, passed as the video extra.
        ScheduleItem station = new ScheduleItem();
        station.setVid(30102);
        station.setTitle("River Sports");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class);
        intent.putExtra("video", station);
        LiveDetailActivity page = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        // Up to 60 idle rounds until the pay prompt appears over the live trial; the click below
        // fails if it never does.
        for (int i = 0; i < 60 && page.findViewById(R.id.dip_buy) == null; i++) {
            VideoPlayerFragmentTest.idle();
        }
        page.findViewById(R.id.dip_buy).performClick();
        SingleMovieBuyActivity buy = Robolectric.buildActivity(SingleMovieBuyActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        String section = ((TextView) buy.findViewById(R.id.info_title_tv)).getText().toString();
        // The section that is on can differ between runs, so either of the two is accepted. The
        // value is also the message, so a miss shows what was found.
        assertTrue(section, section.equals("Replays") || section.equals("Match Day"));
        assertEquals("8.0", ((TextView) buy.findViewById(R.id.info_price_tv)).getText().toString());
        buy.findViewById(R.id.vip_buy_sure_to_buy).performClick();
        settle();
        Intent dialog = shadowOf(buy).getNextStartedActivity();
        assertEquals(SimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The failure message names the section shown on the buy page, not the station.
        assertEquals(buy.getString(R.string.single_movie_buy_failed_msg, section), dialog.getStringExtra("content"));
    }

    /** Night Shift's detail page, polled until its player shows the first picture (the play answer's logo). */
    static ChannelDetailActivity playUntilFirstPicture() throws Exception {
        // Opens the detail page already playing, through ChannelDetailActivityTest's helper.
        ChannelDetailActivity page = ChannelDetailActivityTest.openPlaying(10004, "1");
        // Returns after at most 30 idle rounds even if the logo never shows, leaving the callers'
        // asserts to report the failure.
        for (int i = 0; i < 30 && !page.findViewById(R.id.player_logo).isShown(); i++) {
            VideoPlayerFragmentTest.idle();
        }
        return page;
    }

    /**
     * A live event's prompt built by hand: the channel and section are set through MediaEntry and
     * ScheduleItem setters. The test expects the buy page to show 8.0, the value given to
     * setHeight, and a failed-payment message naming Cup Final.
     */
    @Test
    public void liveEventOrderEndsUnpaid() throws Exception {
        login();
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        MediaEntry channel = new MediaEntry();
        channel.setName("River Sports");
        channel.setUrl("Cup Final");
        channel.setHeight(8.0);
        ScheduleItem section = new ScheduleItem();
        section.setTitle("Cup Final");
        // The prompt is created on a plain Activity, so its click starts the buy page from that
        // activity, whose shadow records the intent.
        ChannelDetailDipView prompt = new ChannelDetailDipView(player);
        prompt.setLiveData(channel, section);
        prompt.findViewById(R.id.dip_buy).performClick();
        SingleMovieBuyActivity buy = Robolectric.buildActivity(SingleMovieBuyActivity.class,
                shadowOf(player).getNextStartedActivity()).setup().get();
        assertEquals("8.0", ((TextView) buy.findViewById(R.id.info_price_tv)).getText().toString());
        buy.findViewById(R.id.vip_buy_sure_to_buy).performClick();
        settle();
        assertEquals(buy.getString(R.string.single_movie_buy_failed_msg, "Cup Final"),
                shadowOf(buy).getNextStartedActivity().getStringExtra("content"));
    }

    /**
     * A title the server does not sell: order creation fails with a toast, no payment dialog is
     * started, and orderId stays empty.
     */
    @Test
    public void titleNotForSaleIsRefusedBeforePaying() throws Exception {
        login();
        SingleMovieBuyActivity buy = openFromPayPrompt(new Video("Harbour Lights", "", 10001));
        buy.findViewById(R.id.vip_buy_sure_to_buy).performClick();
        settle();
        assertEquals(buy.getString(R.string.order_create_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals("", buy.orderId);
    }

    /**
     * Stores credentials in AccountPreferences, runs autoLogin and settles, so the login has
     * finished before the caller goes on. It leaves the network warning off afterwards.
     */
    public static void login() throws InterruptedException {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testuser");
        AccountPreferences.putPassword(app, "test123");
        PPTVAuth.autoLogin(app);
        settle();
    }

    /**
     * Builds a pay prompt on a bare activity with the fixed payInfo and the given title, clicks
     * buy, and opens the buy page from the intent it started; no player or trial is involved.
     */
    static SingleMovieBuyActivity openFromPayPrompt(Video movie) {
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelDetailDipView prompt = new ChannelDetailDipView(player);
        prompt.setVodData(payInfo(), movie);
        prompt.findViewById(R.id.dip_buy).performClick();
        return Robolectric.buildActivity(SingleMovieBuyActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
    }

    /** A title's pay info (the dip channel detail): price 5.0, VIP price 3.0. */
    static PlaybackState payInfo() {
        PlaybackStats stats = new PlaybackStats();
        stats.setScore(5.0);
        stats.setSpeed(3.0);
        PlaybackState model = new PlaybackState();
        model.setStats(stats);
        return model;
    }

    /**
     * Thirty rounds of 100 ms plus a looper idle, about three seconds, with no early exit; used
     * where the end state has no single flag to poll.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
