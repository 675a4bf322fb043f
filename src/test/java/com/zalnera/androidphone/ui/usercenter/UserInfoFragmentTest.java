package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The user tab: logged out, a tap on the avatar goes PPTVAuth.login → AuthAssitActivity → LoginActivity; a login
 * with the stand-in passport's user comes back and the tab shows the user's nickname.
 * The tests log in with accounts of their own (stubs/server/data.json: testuser, testeditor, testvip), which no
 * person's run uses, so that what a person changes on the running server (profiles, passwords, points) is not what they read.
 */
@RunWith(NubiaTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void loginFromUserTabShowsTheUser() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        ActivityController<FragmentActivity> hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserInfoFragment()).commit();
        settle();
        assertEquals("个人中心", text(host, R.id.title_bar_title));

        host.findViewById(R.id.avatar).performClick();
        Intent assistIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity assist = Robolectric.buildActivity(type(assistIntent), assistIntent).setup().get();
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(type(loginIntent), loginIntent).setup().get();
        ((TextView) login.findViewById(R.id.username_field)).setText("testuser");
        ((TextView) login.findViewById(R.id.password_field)).setText("test123");
        login.findViewById(R.id.login_btn).performClick();
        settle();
        assertTrue(login.isFinishing());
        shadowOf(assist).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(assist.isFinishing());

        hostController.pause().resume();
        settle();
        assertEquals("Tester", text(host, R.id.title_bar_title));
        assertEquals("Tester", text(host, R.id.username));
    }

    /** The user tab in a host activity, as the main screen's fifth tab holds it. */
    static FragmentActivity openUserTab() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserInfoFragment()).commit();
        settle();
        return host;
    }

    /** The recent-plays row lists what was played here, and a tap on it opens that title's detail page. */
    @Test
    public void recentPlayRowOpensThePlayedTitle() throws Exception {
        com.zalnera.android.data.model.ChannelInfo channel = new com.zalnera.android.data.model.ChannelInfo();
        channel.setVid(10003);
        channel.setTitle("River Town");
        new com.zalnera.android.data.history.PlayHistoryManager(RuntimeEnvironment.getApplication()).saveRecord(
                channel, new com.zalnera.android.data.model.Video("1", "code-1", 20031), 60000, "", 0, true);
        FragmentActivity host = openUserTab();
        assertTrue(texts(host.getWindow().getDecorView()).contains("最近播放|"));

        com.zalnera.androidphone.layout.horizontallistview.HListView row = findList(host.getWindow().getDecorView(), "River Town");
        row.performItemClick(row.getChildAt(0), 0, 0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(com.zalnera.androidphone.ui.detail.ChannelDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** The header of the favourites row opens My favourites, by the link the row's module carries. */
    @Test
    public void favouritesRowHeaderOpensMyFavourites() throws Exception {
        FragmentActivity host = openUserTab();
        java.util.ArrayList<android.view.View> titles = new java.util.ArrayList<>();
        host.getWindow().getDecorView().findViewsWithText(titles, "我的收藏", android.view.View.FIND_VIEWS_WITH_TEXT);
        ((android.view.View) titles.get(0).getParent()).performClick();
        assertEquals(com.zalnera.androidphone.ui.MyFavoriteActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The horizontal list that shows the text. */
    static com.zalnera.androidphone.layout.horizontallistview.HListView findList(android.view.View view, String text) {
        if (view instanceof com.zalnera.androidphone.layout.horizontallistview.HListView && texts(view).contains(text)) {
            return (com.zalnera.androidphone.layout.horizontallistview.HListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.zalnera.androidphone.layout.horizontallistview.HListView found = findList(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logged in, the header shows the user's interest tags; a tag opens its recommendations, and a heart keeps one as a favourite. */
    @Test
    public void interestTagOpensItsRecommendations() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        logIn(app, "testuser");
        FragmentActivity host = openUserTab();
        android.view.ViewGroup tags = (android.view.ViewGroup) host.findViewById(R.id.FloatTagGroup);
        TextView tag = (TextView) ((android.view.ViewGroup) tags.getChildAt(1)).getChildAt(0);
        String name = tag.getText().toString();
        tag.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(name, intent.getStringExtra("extra_tag_name"));

        Activity cards = Robolectric.buildActivity(type(intent), intent).setup().get();
        settle();
        assertEquals(name, text(cards, R.id.title_bar_title));
        String shown = texts(cards.findViewById(R.id.stack_view));
        assertTrue(shown, shown.length() > 0);
        cards.findViewById(R.id.recommend_heart).performClick();
        assertEquals("收藏成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(!com.zalnera.android.data.database.SyncDao.getInstance(app).getFavorites("testuser").isEmpty());
    }

    /** A check-in tapped with no network says so, and the next tap is taken again. */
    @Test
    public void signTappedOfflineTakesTheNextTap() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // an account no test or person checks in, so its check-in button stays untapped
        logIn(app, "testvip");
        FragmentActivity host = openUserTab();
        assertEquals(host.getString(R.string.sign), text(host, R.id.sign_btn_text));
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        android.view.View sign = (android.view.View) host.findViewById(R.id.sign_btn_text).getParent();
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        sign.performClick();
        settle();
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        sign.performClick();
        settle();
        assertEquals(toasts + 2, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    static void logIn(android.content.Context app, String user) throws InterruptedException {
        AccountPreferences.putUsername(app, user);
        AccountPreferences.putPassword(app, "test123");
        com.zalnera.androidphone.auth.PPTVAuth.autoLogin(app);
        settle();
    }

    static Class<? extends Activity> type(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // posted delays run too
        }
    }

    /** Every text shown under the view, '|' after each. */
    static String texts(android.view.View view) {
        StringBuilder sb = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
