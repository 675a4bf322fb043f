/*
 * Reserves and then cancels a programme from the live page. The page is loaded through
 * TemplateContainerImpl and its list is laid out, then the first program_status button still
 * showing the unreserved text is clicked twice. The first click must change the label, schedule an
 * alarm whose PendingIntent carries the programme's vid, and store a LiveReserveDao record keyed
 * by that vid and the start minute. The second click must restore the label, delete the record and
 * leave no alarm scheduled.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;
import com.zalnera.androidphone.layout.template.container.TemplateListCallback;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reserve a coming programme from the live tile of the live channel page, then cancel it. */
@RunWith(NubiaTestRunner.class)
public class LiveReserveClickListenerTest {
    /**
     * Set by the container's callback once the list is built; null until then.
     */
    private PullToRefreshListView list;

    @Test
    public void reserveSetsTheAlarmAndCancelTakesItBack() throws Exception {
        // Set to false here and not restored, so it stays false for later tests in the process.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the live channel's page as its tab loads it (the tab's link without its query)
        new TemplateContainerImpl(activity, "app://aph.ixraren.com/v4/cate/live", 1).load(new TemplateListCallback() {
            @Override
            public void onListViewCreated(PullToRefreshListView view) {
                list = view;
            }
        });
        // Up to 200 rounds of 50 ms real sleep plus draining the main looper's queue, until the
        // callback has delivered the list.
        for (int i = 0; i < 200 && list == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list becomes the whole content view and is sized by hand to 1080 by 6000 pixels, so
        // its rows are created.
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Null if no row has an unreserved button, which the next assertion reports.
        TextView status = reserveButton(list);
        assertNotNull(status);

        status.performClick();
        assertEquals("已预订", status.getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent keeps the intent it was made from; its vid ties the alarm to
        // the DAO record.
        String vid = shadowOf(alarm.operation).getSavedIntent().getStringExtra("vid");
        // The record's start is kept to the minute, so the trigger time is formatted with the
        // seconds fixed at 00.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(alarm.triggerAtTime));
        // The test expects the live page's programme ids to begin with 301; on failure the message
        // shows the vid.
        assertTrue(vid, vid.startsWith("301"));
        assertTrue(new LiveReserveDao(activity).hasReserve(vid, start));

        // A second click on the same button cancels the reservation.
        status.performClick();
        assertEquals("预订", status.getText().toString());
        assertFalse(new LiveReserveDao(activity).hasReserve(vid, start));
        // peek returns null once the cancel has removed the only alarm.
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    /**
     * Depth-first search that returns the first match or null; the id check runs first, so only a
     * view with id program_status is cast to TextView.
     */
    private static TextView reserveButton(View view) {
        if (view.getId() == R.id.program_status && "预订".equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = reserveButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
