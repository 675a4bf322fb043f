package com.zalnera.androidphone.ui.live.reward;

import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.settle;
import static com.zalnera.androidphone.ui.live.LiveTabFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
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

    @After
    public void logOut() {
        Context app = RuntimeEnvironment.getApplication();
        AccountPreferences.putLogin(app, false);
        AccountPreferences.putUsername(app, "");
    }

    private List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new ArrayList<String>());
    }

    @Test
    public void myRewardsShowTheUsersTotalsAndRewards() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        AccountPreferences.putLogin(RuntimeEnvironment.getApplication(), true);
        AccountPreferences.putUsername(RuntimeEnvironment.getApplication(), "vipuser");
        Activity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        settle(() -> shown(mine).contains("Chen Hai"));
        assertTrue(shown(mine).toString(), shown(mine).contains("Harbour FC"));
        assertEquals("1", ((android.widget.TextView) mine.findViewById(R.id.total_player)).getText().toString());
    }

    @Test
    public void noRewardsShowTheEmptyView() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        AccountPreferences.putLogin(RuntimeEnvironment.getApplication(), true);
        AccountPreferences.putUsername(RuntimeEnvironment.getApplication(), "demo");
        Activity mine = Robolectric.buildActivity(MyRewardActivity.class).setup().get();
        settle(() -> mine.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void tipScreenListsBothTeamsPlayersAndPricesAndAsksForAChoice() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class);
        intent.putExtra("match_id", "101");
        intent.putExtra("home_team_id", "1");
        intent.putExtra("home_team_name", "Harbour FC");
        intent.putExtra("guest_team_id", "2");
        intent.putExtra("guest_team_name", "River United");
        Activity tip = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        settle(() -> shown(tip).contains("Chen Hai"));
        List<String> shown = shown(tip);
        assertTrue(shown.toString(), shown.contains("Harbour FC") && shown.contains("River United") && shown.contains("10"));

        tip.findViewById(R.id.reward_btn).performClick();
        assertEquals(tip.getString(R.string.reward_btn_tip), ShadowToast.getTextOfLatestToast());
    }
}
