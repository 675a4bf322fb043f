/*
 * Checks MyRewardActivity and RewardActivity for logged-in and logged-out users. logIn fetches a
 * login answer over HttpUtils, saves it with AccountManager and records the username, so screens
 * built afterwards see that account; the @After logout clears it for the next test. The tip test
 * presses the reward button at each stage to walk through its checks in order: nothing chosen,
 * then chosen without agreeing to the protocol, then the pay dialog starting.
 */
package com.zalnera.androidphone.ui.live.reward;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My rewards (profile page → MyRewardActivity) and the tip screen for a match's two teams. */
@RunWith(NubiaTestRunner.class)
public class MyRewardActivityTest {

    /**
     * One application context holds the login state that logIn writes and logOut clears.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void logOut() {
        AccountManager.logout(context, null);
    }

    private void logIn(String user, String password) {
        // Turns off the network warning before anything loads.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        String json = HttpUtils.httpGet("http://api.passport.ixraren.com/v3/login/ex_login.do",
                "username=" + user + "&password=" + password).getData();
        AccountManager.saveLoginInfo(context, AccountManager.parseLoginResult(context, json));
        AccountPreferences.putUsername(context, user);
    }

    private List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void myRewardsShowTheUsersTotalsAndRewards() throws Exception {
        // An account that has rewards, so the list and totals fill in.
        logIn("testvip", "test123");
        Activity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        settle(() -> shown(mine).contains("Chen Hai"));
        assertTrue(shown(mine).toString(), shown(mine).contains("Harbour FC"));
        // total_player shows 1 for this account.
        assertEquals("1", ((android.widget.TextView) mine.findViewById(R.id.total_player)).getText().toString());
    }

    @Test
    public void noRewardsShowTheEmptyView() throws Exception {
        // An account with no rewards, so the screen falls back to its empty view.
        logIn("testuser", "test123");
        Activity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        // The empty view becomes visible only after the load finishes, hence the settle.
        settle(() -> mine.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void tipScreenListsBothTeamsPlayersAndPricesAndAsksForAChoice() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        // The extras the tip screen needs: the match id, plus both teams' ids and names.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class);
        intent.putExtra("match_id", "101");
        intent.putExtra("home_team_id", "1");
        intent.putExtra("home_team_name", "Harbour FC");
        intent.putExtra("guest_team_id", "2");
        intent.putExtra("guest_team_name", "River United");
        Activity tip = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // Waiting for a player's name means the teams' players have loaded.
        settle(() -> shown(tip).contains("Chen Hai"));
        List<String> shown = shown(tip);
        // "10" is one of the listed prices.
        assertTrue(shown.toString(), shown.contains("Harbour FC") && shown.contains("River United") && shown.contains("10"));

        // A press before any choice only shows the reward_btn_tip toast.
        tip.findViewById(R.id.reward_btn).performClick();
        assertEquals(tip.getString(R.string.reward_btn_tip), ShadowToast.getTextOfLatestToast());

        // 选球员、金额并同意协议后，登录用户进入支付
        logIn("testuser", "test123");
        // Picks a home player and a price after logging in, so the next press fails only on the
        // protocol.
        tip.findViewById(R.id.home_player_view).performClick();
        tip.findViewById(R.id.reward_price).performClick();
        tip.findViewById(R.id.reward_btn).performClick();
        // Without agreeing to the protocol, the press shows reward_btn_tip2.
        assertEquals(tip.getString(R.string.reward_btn_tip2), ShadowToast.getTextOfLatestToast());
        // Once the protocol is agreed, the press starts RewardPayDialogActivity.
        tip.findViewById(R.id.agree_reward_protocol).performClick();
        tip.findViewById(R.id.reward_btn).performClick();
        Intent pay = shadowOf(tip).getNextStartedActivity();
        assertEquals(RewardPayDialogActivity.class.getName(), pay.getComponent().getClassName());
        // The match_id extra is passed on to the pay dialog as matchId.
        assertEquals("101", pay.getStringExtra("matchId"));
    }
}
