/*
 * Drives the push service by hand. One poll intent makes the service fetch a message and start the
 * dialog activity on the application, and the test then builds that activity and presses its
 * positive button. The press goes through the start screen, which carries a nested redirect intent
 * to the player with the channel and video ids. A second poll with a new start id checks that the
 * same message starts nothing again. The static network-warning flag is cleared for the run and
 * restored afterwards.
 */
package com.zalnera.androidphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.ad.layout.StartPageAdViewTest;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The polled push opens its dialog; "play" opens the title; a push is shown once. */
@RunWith(NubiaTestRunner.class)
public class NotificationServiceTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Sends the poll action and waits until the application's started-activity queue holds
     * something, then pops that intent. The wait only peeks, so the intent is still there for the
     * pop.
     */
    private static Intent poll(NotificationService service) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service.onStartCommand(new Intent(NotificationService.GET_MESSGE_ACTION), 0, 1);
        StartPageAdViewTest.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void polledPushShowsItsDialogAndPlays() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Intent shown = poll(service);
        assertEquals(NotificationActivity.class.getName(), shown.getComponent().getClassName());

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class, shown).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New episodes", shadowOf(dialog).getTitle().toString());
        assertEquals("River Town: episode 3 is online.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click queued there before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // 冷启动：经 FirstActivity 转到播放页
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstActivity.class.getName(), first.getComponent().getClassName());
        Intent play = first.getParcelableExtra("redirect");
        assertEquals(VideoPlayerFragmentActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the ids as serialized extras: 10003 on the channel and 20033 on the
        // video.
        assertEquals(10003, ((ChannelInfo) play.getSerializableExtra("videoPlayer_ChannelInfo")).getVid());
        assertEquals(20033, ((Video) play.getSerializableExtra("videoPlayer_Video")).getVid());

        // 同一条推送只提示一次
        service.onStartCommand(new Intent(NotificationService.GET_MESSGE_ACTION), 0, 2);
        // There is nothing to wait for when no start is expected, so a fixed sleep gives the
        // second poll time to finish before the queue is checked for emptiness.
        Thread.sleep(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
