/*
 * Checks that CheckSignLoadingActivity, opened with a native ChannelItem whose link carries an
 * encoded sign-up address, finishes itself and forwards to CategoryWebActivity with an address
 * that depends on the logged-in account. The check helper logs in through the passport endpoint,
 * stores the result with AccountManager, starts the activity and pumps the main looper until it
 * finishes. It then returns the Caption hint of the next started activity. The test runs check for
 * two accounts and logs out between them, because the @After logout only runs once the whole
 * method ends.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sing-to-fame sign-up: the user centre's sing item opens CheckSignLoadingActivity, which asks the contest service. */
@RunWith(NubiaTestRunner.class)
public class CheckSignLoadingActivityTest {
    /**
     * One application context serves every login, preference write and intent in the class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        // Clears the saved login so the next test starts logged out; the test method also calls it
        // between its two checks.
        AccountManager.logout(context, null);
    }

    /** Logs the user in, opens the check with the sign-up link and answers the link it leads to. */
    private String check(String user, String password) throws Exception {
        // A static flag, set before any request in this helper goes out.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=" + user + "&password=" + password).getData();
        // parseLoginResult turns the passport JSON into login info, and saveLoginInfo stores it
        // under the context before the activity is created.
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, user);
        ChannelItem item = new ChannelItem();
        item.target = "native";
        // The url parameter is percent-encoded; decoded, it is the sign-up address the test
        // expects for an account that has not entered.
        item.link = "app://deeplink.example/v4/activity/web?activity=singtofame&url=http%3A%2F%2Fsing.example%2Fsignup";
        Intent intent = new Intent(context, CheckSignLoadingActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("view_from", 43);
        // setup() drives create, start and resume, so the activity starts its check as soon as it
        // is built.
        Activity check = Robolectric.buildActivity(CheckSignLoadingActivity.class, intent).setup().get();
        // Polls at most 50 times at 100 ms, about five seconds, and stops early once the activity
        // finishes. The sleep gives background requests time to answer, and idle runs the
        // callbacks they posted to the main looper.
        for (int i = 0; i < 50 && !check.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if five seconds pass without the activity finishing.
        assertTrue(check.isFinishing());
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(CategoryWebActivity.class.getName(), next.getComponent().getClassName());
        // The target address travels as the hint of a Caption stored under the "_type" extra.
        return ((Caption) next.getSerializableExtra("_type")).hint;
    }

    @Test
    public void enteredUserGoesToTheSpacePageOthersToTheSignUp() throws Exception {
        // testvip is expected to count as entered and be sent to the space page rather than the
        // sign-up page.
        String entered = check("testvip", "test123");
        assertEquals("http://space.sing.example/?type=app", entered);
        // Logging out first makes testuser's login replace testvip's for the second check.
        logOut();
        assertEquals("http://sing.example/signup", check("testuser", "test123"));
    }
}
