/*
 * Builds ShowFromWXActivity with showmsg_title and showmsg_message extras and checks that the
 * latest AlertDialog is showing. The title is read from the dialog's shadow and the message from
 * its android.R.id.message view.
 */
package com.zalnera.androidphone.ui.share.weixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A message WeChat hands over (showmsg_* extras) is shown in a dialog. */
@RunWith(NubiaTestRunner.class)
public class ShowFromWXActivityTest {

    @Test
    public void weChatMessageIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFromWXActivity.class);
        intent.putExtra("showmsg_title", "River Town");
        intent.putExtra("showmsg_message", "Episode 3 is online");
        Robolectric.buildActivity(ShowFromWXActivity.class, intent).setup();
        // The dialog is shown during setup, so it is the latest one with no looper settling
        // needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("River Town", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        assertEquals("Episode 3 is online", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
