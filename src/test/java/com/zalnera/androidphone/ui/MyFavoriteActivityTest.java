/*
 * Opens favourites by its route while logged out and follows the empty-state button through an
 * intermediate screen to the login screen. After logging in, the test hands the login result back
 * by hand. Each hop is a for-result start, so its intent is read with
 * getNextStartedActivityForResult and the next activity is built from it with open. At the end the
 * stored login must be set and the empty-state button hidden.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.DatabaseHelper;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.NavigationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Route usercenter/favourite logged out: the empty list offers a login, and a login through it comes back to the list. */
@RunWith(NubiaTestRunner.class)
public class MyFavoriteActivityTest {

    /**
     * Builds whichever activity class the intent names, loaded by name, so a hop can be followed
     * without knowing its target type; a name that is not an Activity makes asSubclass throw.
     */
    static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    @Test
    public void loggedOutFavouritesOfferALogin() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // the database helper outlives a test's application: no reservation from an earlier test
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("live_reserve", null, null);
        // Starts from a logged-out account.
        AccountManager.logout(RuntimeEnvironment.getApplication(), null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelItem item = new ChannelItem();
        item.link = "app://aph.ixraren.com/v4/usercenter/favourite";
        item.target = "native";
        item.title = "我的收藏";
        // This navigation's start lands on the application, not on the host, so the intent is
        // popped from the application's shadow.
        NavigationHelper.navigate(host, item, 1);
        MyFavoriteActivity favourites = (MyFavoriteActivity) open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View login = favourites.findViewById(R.id.download_empty_bt);
        assertTrue(login.isShown());

        login.performClick();
        Intent assistIntent = shadowOf(favourites).getNextStartedActivityForResult().intent;
        Activity assist = open(assistIntent);
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        Activity loginScreen = open(loginIntent);
        ((TextView) loginScreen.findViewById(R.id.username_field)).setText("testuser");
        ((TextView) loginScreen.findViewById(R.id.password_field)).setText("test123");
        loginScreen.findViewById(R.id.login_btn).performClick();
        // Twenty rounds of a 100 ms sleep plus a looper idle give background login work up to 2 s
        // to post its results back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The login result goes to the intermediate screen that started the login, not to
        // favourites directly; the checks below show that the change still reaches favourites.
        shadowOf(assist).receiveResult(loginIntent, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        assertTrue(AccountPreferences.getLogin(favourites));
        // The check reuses the view found before the login, so it is that empty-state button
        // itself that must now be hidden.
        assertFalse(login.isShown());
    }
}
