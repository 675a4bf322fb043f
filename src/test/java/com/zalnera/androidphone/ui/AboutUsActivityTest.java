package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

/** About (route usercenter/setting/about) checks for an update and offers the newer version. */
@RunWith(NubiaTestRunner.class)
public class AboutUsActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /** Taps the About screen's update row and waits for the update dialog. */
    public static Dialog checkForUpdate(AboutUsActivity about) throws Exception {
        ListView rows = (ListView) about.findViewById(R.id.about_list);
        assertEquals(about.getString(R.string.pptv_update), rows.getAdapter().getItem(0));
        Dialog before = ShadowDialog.getLatestDialog();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        LiveTabFragmentTest.settle(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateRowOffersTheNewerVersion() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                DiscoverFragmentTest.route("usercenter/setting/about")).setup().get();
        Dialog dialog = checkForUpdate(about);
        List<String> shown = LiveTabFragmentTest.texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.update_msg, "1.1.0"))
                && shown.contains("Faster start, fewer stalls"));
        dialog.findViewById(R.id.update_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** The first log collection gets a cancel token, for closing its progress dialog to cancel. */
    @Test
    public void theFirstLogCollectionCanBeCancelled() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                DiscoverFragmentTest.route("usercenter/setting/about")).setup().get();
        about.showProgress();
        about.startCheck();
        assertNotNull(about.unitCallback);
    }
}
