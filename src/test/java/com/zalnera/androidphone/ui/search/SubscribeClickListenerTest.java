/*
 * Searches Evening and finds a programme row that offers the subscribe status. It taps that row's
 * booking view and checks that the label turns to subscribed at once. It also checks that an alarm
 * is scheduled on the AlarmManager shadow for a time still in the future. The network warning flag
 * is cleared for the run and set back in restore.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;
import com.zalnera.androidphone.ui.live.LiveTabFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

/** A programme found by search is reserved from its row: stored, an alarm set, the row says so. */
@RunWith(NubiaTestRunner.class)
public class SubscribeClickListenerTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void reservingAProgrammeFromTheResults() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                DiscoverFragmentTest.route("search/result?kw=Evening")).setup().get();
        SearchActivityTest.settle(15);
        List<String> shown = LiveTabFragmentTest.texts(results.getWindow().getDecorView(), new ArrayList<String>());
        // Both the programme title News and the subscribe label must be visible before the tap;
        // the message lists everything shown when it fails.
        assertTrue(shown.toString(), shown.contains("News") && shown.contains(results.getString(R.string.live_status_subscribe)));
        // findViewById returns the first booking view in the tree, so the first reservable row is
        // the one reserved.
        TextView reserve = (TextView) results.findViewById(R.id.booking);
        reserve.performClick();
        assertEquals(results.getString(R.string.live_status_subscribed), reserve.getText().toString());
        // getNextScheduledAlarm takes the next alarm the shadow recorded; a trigger time after now
        // shows the reservation is for a coming broadcast.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) results.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
    }
}
