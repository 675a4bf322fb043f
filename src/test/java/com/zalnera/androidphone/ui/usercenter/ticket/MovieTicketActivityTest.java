/*
 * Checks the movie ticket pages for a signed-in account. The ticket summary shows the usable
 * count. Its usable row starts the ticket list, which is built from that started intent and shows
 * a ticket's validity line. `settle()` after login and after each page start lets network results
 * reach the main looper before views are read.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Movie tickets of the saved account: the usable count, then the usable row lists the stand-in's usable ticket. */
@RunWith(NubiaTestRunner.class)
public class MovieTicketActivityTest {

    @Test
    public void usableTicketsAreCountedAndListed() throws Exception {
        // Static; stays off for the rest of the process.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "testvip");
        AccountPreferences.putPassword(app, "test123");
        PPTVAuth.autoLogin(app);
        settle();
        // Login is asserted before any page opens, so a failed sign-in shows up here and not as a
        // wrong ticket count.
        assertTrue(AccountPreferences.getLogin(app));

        MovieTicketActivity tickets = Robolectric.buildActivity(MovieTicketActivity.class).setup().get();
        settle();
        assertEquals("1张", ((TextView) tickets.findViewById(R.id.sub_title1)).getText().toString());
        // The click only records the started intent; the list activity is then built by hand from
        // that same intent.
        tickets.findViewById(R.id.ticketNotUse).performClick();
        Intent listIntent = shadowOf(tickets).getNextStartedActivity();
        MovieTicketListActivity list = Robolectric.buildActivity(MovieTicketListActivity.class, listIntent).setup().get();
        settle();
        // Only the first ticket row's view is found, so this checks the first usable ticket
        // listed.
        assertEquals("有效期至：2027-01-31", ((TextView) list.findViewById(R.id.ticketTimeTv)).getText().toString());
    }

    /**
     * About three seconds of 100 ms sleeps, each followed by running the main looper's pending
     * work.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
