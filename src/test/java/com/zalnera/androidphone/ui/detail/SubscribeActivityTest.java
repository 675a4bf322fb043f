/*
 * Seeds the subscription table with three rows, starts FirstActivity the way a series-update push
 * does, and checks that after the start screen it opens SubscribeActivity listing those titles
 * newest first. A row click opens that title's detail, and in edit mode a selected row is deleted,
 * the list shrinks and nothing is started.
 */
package com.zalnera.androidphone.ui.detail;

import static com.zalnera.androidphone.ui.detail.ChannelDetailActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.FirstActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The followed-series list (追剧) as a series-update push opens it: FirstActivity with startExtra push_2.
 */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SubscribeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pushOpensTheListWhoseRowsOpenTheirDetailOrAreDeleted() throws Exception {
        // the rows an update push leaves in the subscription table, newest first: 10007, 10004, 10003
        long time = System.currentTimeMillis();
        // time rises by one per row, so 10007 is inserted last with the largest time and heads the
        // list.
        for (long cid : new long[] {10003, 10004, 10007}) {
            ContentValues row = new ContentValues();
            row.put("cid", cid);
            row.put("read", 0);
            row.put("msg", "new episode");
            row.put("is_del", 0);
            row.put("is_subcribe", 1);
            row.put("time", time++);
            // Written straight through DatabaseHelper, so no push handling runs.
            DatabaseHelper.getInstance(context).getWritableDatabase().insert("subscribe", null, row);
        }
        Intent push = new Intent(context, FirstActivity.class).putExtra("startExtra", "push_2");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, push).setup().get();
        // accept is pressed before the start screen's clock is advanced.
        first.findViewById(R.id.accept).performClick();
        // the start ad gives up after 3 s of the app's clock
        for (int i = 0; i < 25; i++) {
            // Each of the 25 rounds sleeps 100 ms of real time for background work and advances
            // the main looper 200 ms, 5 s of app clock in all, past the 3 s limit.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());

        // Built from the exact intent FirstActivity started.
        SubscribeActivity list = Robolectric.buildActivity(SubscribeActivity.class, next).setup().get();
        idle(30);
        // titles joins the shown row titles with |, so the order checks the newest-first sort.
        assertEquals("Lantern Relay|Night Shift|River Town|", titles(list));

        ListView rows = (ListView) list.findViewById(R.id.list);
        // Child 2 and position 2 are Night Shift (10004): titles skips a child with no shown
        // title, which puts Night Shift one child lower than its place in the string.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(10004, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());

        // edit: choose Night Shift and delete it
        list.findViewById(R.id.edit_btn).performClick();
        // In edit mode the same click selects the row instead of opening it.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        TextView delete = (TextView) list.findViewById(R.id.recent_delete_has_selected);
        // The delete button's label counts the selection, here 1.
        assertEquals(list.getString(R.string.recent_delete_has_selected, 1), delete.getText().toString());
        delete.performClick();
        idle(5);
        // Deleting leaves edit mode, and no detail page has been started since the one already
        // taken from the queue.
        assertFalse(list.editMode);
        assertEquals("Lantern Relay|River Town|", titles(list));
        assertTrue(shadowOf(list).getNextStartedActivity() == null);
    }

    /**
     * Reads each child row's title, skips children without a shown recent_item_title, and ends
     * each title with |.
     */
    private static String titles(SubscribeActivity activity) {
        StringBuilder out = new StringBuilder();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.recent_item_title);
            if (title != null && title.isShown()) {
                out.append(((TextView) title).getText()).append('|');
            }
        }
        return out.toString();
    }
}
