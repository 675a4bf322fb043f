/*
 * User level screen. On every resume it fills watch statistics, today's activity gain, current and
 * next level, the remaining points and a progress bar from UserBillingManager. It also registers
 * as a listener so a successful user info update redraws the views on the UI thread. It also opens
 * the level rules page or the VIP page.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

/**
 * 用户等级界面
 *
 */
public class UserLevelActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

	private UserBillingManager userInfo;

	private View progressView;

	/**
	 * Reads every value from userInfo on each call, so it can run again whenever the account data
	 * changes.
	 */
	final void refreshLevelViews(){
		// 观看时间
		TextView userLevelWatchTime = (TextView) findViewById(R.id.user_level_watch_time);
		String watchtime = userInfo.getWatchTime();
		// An empty watch time leaves the view's existing text in place.
		if (!TextUtils.isEmpty(watchtime)) {
			userLevelWatchTime.setText(watchtime);
		}
		
		// 观看集数
		TextView userLevelWatchCount = (TextView) findViewById(R.id.user_level_watch_count);
		userLevelWatchCount.setText(userInfo.getWatchCount());
		
		// 今日活跃
		TextView userLevelActiveDays = (TextView) findViewById(R.id.user_level_active_days);
		// Falls back to "0" when nothing is stored under this key.
		String active = userInfo.getStoredValueOrDefault("today_obtain_credit", "0");
		userLevelActiveDays.setText("+" + active + "活跃指数");
		
		// 当前等级
		TextView userLevelCurrent = (TextView) findViewById(R.id.user_level_current_level);
		userLevelCurrent.setText("等级：" + userInfo.getUserGrade());
		// 升级等级
		TextView userLevelNext = (TextView) findViewById(R.id.user_level_next_level);
		// The next level is the current grade plus one, parsed with fallback 0. Example: "3" gives
		// 4, and an unparsable grade gives 1.
		int nextGrade = ParseUtil.parseInt(userInfo.getUserGrade(), 0) + 1;
		userLevelNext.setText("等级：" + nextGrade);
		// 提示
		TextView userLevelTips = (TextView) findViewById(R.id.user_level_tips);
		// The remaining points and the next level are inserted into highlighted spans through
		// Html.fromHtml.
		userLevelTips.setText(Html.fromHtml(String.format("还需要<font color='#FAA519'>%1s</font>活跃指数即可升级至<font color='#FAA519'>%2s</font>级", userInfo.getGradeRemain(), nextGrade)));

		ProgressBar userLevelPgb = (ProgressBar) findViewById(R.id.user_level_progress);
		// Both values are scaled by 100 so the integer progress bar keeps two decimal places.
		// Example: a grade end of 12.5 and credit of 3.75 give max 1250 and progress 375.
		int max = (int) (userInfo.getGradeEnd() * 100.0);
		int cur = (int) (userInfo.getCredit() * 100.0);
		userLevelPgb.setMax(max);
		userLevelPgb.setProgress(cur);
	}
	
	@Override
	public void onUserInfoChanged(boolean success) {
        // The redraw is posted to the UI thread because it touches views, and it is skipped on
        // failure or while the activity is finishing.
        if (success && !isFinishing()) {
            runOnUiThread(new UserLevelRefreshTask(this));
        }
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_level_rule:
			Intent intent = new Intent(this, InfoActivity.class);
			// The info screen receives resource IDs for its title and for the arrays of rule
			// titles and contents.
			intent.putExtra("EXTRA_TITLE_RES", R.string.level_rule);
			intent.putExtra("EXTRA_TITLE_ARRAY_RES", R.array.growth_rule_title);
			intent.putExtra("EXTRA_CONTENT_ARRAY_RES", R.array.growth_rule_content);
			startActivity(intent);
			break;
		case R.id.gotoVip:
			Intent intent_vip = new Intent(this, VipActivity.class);
			Bundle bundle = new Bundle();
			// Tells the VIP screen which entry point opened it.
			bundle.putString("aid", "levelspeedup");
			intent_vip.putExtras(bundle);
			startActivity(intent_vip);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_level);
		
		userInfo = UserBillingManager.getInstance(this);
		progressView = findViewById(R.id.app_progress);
		// The progress view starts hidden.
		progressView.setVisibility(View.GONE);
		findViewById(R.id.user_level_rule).setOnClickListener(this);
		findViewById(R.id.gotoVip).setOnClickListener(this);
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The views are filled from the stored data before the listener is registered, so later
		// updates redraw them again.
		refreshLevelViews();
        userInfo.addListener((LoginCallback) this);
        // The VIP button is shown only to users who are not VIP, and this is checked again on
        // every resume.
        findViewById(R.id.gotoVip).setVisibility(AccountPreferences.isVip(this)?View.GONE:View.VISIBLE);
	}
	
}
