/*
 * Opens the charts screen through NavigationHelper with a native cate/charts link and reads the
 * visible titles of its list. It reads them again after switching category with rank_tv. It then
 * checks that tapping the first data row opens ChannelDetailActivity for vid 10004. The network
 * warning flag is cleared for the test and set back in restore. settle alternates real sleeps with
 * looper idling, so loads finished on other threads reach the list.
 */
package com.zalnera.androidphone.ui.rank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Charts by category, opened by the route cate/charts; a row opens its title. */
@RunWith(NubiaTestRunner.class)
public class RankActivityTest {

    /**
     * Runs after every test, pass or fail, so the static warning flag is true again for whatever
     * runs next.
     */
    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * One step is a 100 ms real sleep followed by 100 ms of looper time; ten steps give about one
     * second of each.
     */
    static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Walks the tree depth first and joins every shown channelinfo_item_title text with a trailing
     * bar, so two rows read A|B| and no rows read as an empty string; a matching view that is not
     * a TextView would fail the cast.
     */
    static String titles(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getId() == R.id.channelinfo_item_title && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void chartsListTitlesPerCategoryAndOpenThem() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/cate/charts";
        item.target = "native";
        NavigationHelper.navigate(from, item, 0);
        // NavigationHelper only queues the start; building RankActivity from that intent gives it
        // whatever extras the route set.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle(10);
        assertEquals("The Paper Kite|Harbour Lights|", titles(rank.listView));

        // rank_tv switches the list to another category, and after loading it shows that
        // category's titles.
        rank.findViewById(R.id.rank_tv).performClick();
        settle(10);
        assertEquals("Night Shift|River Town|", titles(rank.listView));

        ListView list = rank.listView;
        // Header views take the first adapter positions, so the first data row sits at an index
        // equal to the header count; with one header it is position 1, and getChildAt assumes the
        // list is still scrolled to the top.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(first), first, 0);
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail extra is the tapped row's ChannelInfo; the first row, Night Shift, must carry
        // vid 10004.
        assertEquals(10004, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }
}
