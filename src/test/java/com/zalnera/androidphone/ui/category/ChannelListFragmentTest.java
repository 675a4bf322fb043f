/*
 * Opens the main activity, switches its TabHost to tab 2 and checks that two tiles there start the
 * detail page with their vids. It reuses settle and tile from ChannelCategoryFragmentTest. The
 * net-warning flag is cleared inside the test before the activity is built, and restore sets it
 * back afterwards.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The VIP tab shows app://…/v4/vip from the stand-in server; its tiles open their titles. */
@RunWith(NubiaTestRunner.class)
public class ChannelListFragmentTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    @Test
    public void vipTabShowsVipTitles() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        ChannelCategoryFragmentTest.settle(15);

        // The detail intent is read without checking its class; only the vid in the "detail" extra
        // is asserted.
        ChannelCategoryFragmentTest.tile(activity.getWindow().getDecorView(), "Night Shift").performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(10004, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
        // The first intent was consumed above, so this read returns only the second tap's intent.
        ChannelCategoryFragmentTest.tile(activity.getWindow().getDecorView(), "The Paper Kite").performClick();
        detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(10002, ((ChannelInfo) detail.getSerializableExtra("detail")).getVid());
    }
}
