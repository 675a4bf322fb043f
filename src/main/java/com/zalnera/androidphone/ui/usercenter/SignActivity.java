/*
 * Daily sign-in screen. Sign records are kept per month as strings with one character per day,
 * where '1' marks a signed day. The calendar renderer reads them through isSignedOn. Records
 * arrive from intent extras, from requests queued on ThreadPool whose callbacks report to this
 * activity, or from the make-up sign screen's result. Every change refreshes the calendar and the
 * monthly count.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.DateKeys;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.dataload.CardRequestTask;
import com.zalnera.androidphone.ui.login.LoginCallback;
import com.zalnera.androidphone.ui.login.UserBillingManager;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 每日签到页面
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	
	TextView signButton = null;
	private TextView scoreText= null;
	/**
	 * Keys are year-month strings matching the "yyMM" format used in isSignedOn. Character i of
	 * each value stands for day i+1 of that month.
	 */
	HashMap<String, String> signRecord = new HashMap<String, String>();
	
	int signedDays = 0;
	CalendarCard calendarCard = null;    // 日历控件区域
	UserBillingManager accountManager;             // 登录管理者
	/**
	 * Receives messages from the request callbacks, including 2455, which the fetch methods post
	 * when there is no network.
	 */
	Handler handler = new SignHandler(this);    // 异步任务回调刷新
	TextView monthDaysText;    // 当月签到天数
	TextView serialDaysText;   // 连续签到天数


	/*
	 * 日历控件中的日历单元格渲染回调
	 */
	private CalendarCardListener calendarListener = new SignCellRenderer(this);

	
	/**
	 * 显示本活动新增的今日签到暖币，如果不存在则不显示
	 */
	final void showSignScore(){
		// The stored value has the form "yyyyMMdd:score". It is shown only when its date prefix
		// equals today. Example: today's stamp followed by ":15" displays 15, while an older stamp
		// shows nothing.
		if(scoreText==null||accountManager==null)return;
		String scoreStr = AccountPreferences.getUserSignGetScore(this);
		if(TextUtils.isEmpty(scoreStr)||!scoreStr.contains(":"))return;
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		if(scoreStr.startsWith(today+":")){
			scoreStr = scoreStr.replace(today+":", "");
			scoreText.setText(getString(R.string.sign_get_score, scoreStr));
		}
	}
	

	/**
	 * 刷新指定月份的签到状态
	 * 
	 */
	private void fetchSignStatus(final String date) {
		// When offline, this posts message 2455 and queues no request.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		CardRequestTask asyncTask = new CardRequestTask("");
		// The callback receives the requested month so it can store the result under that key.
		asyncTask.setListener(new DailyCardCallback(this,date));
		ThreadPool.add(asyncTask);
	}


	
	
	/**
	 * Looks up the month of c, then reads the character for its day. Example: day 5 reads index 4,
	 * and only '1' counts as signed. A null date or a missing record gives false.
	 */
	boolean isSignedOn(Calendar c) {
		boolean signed = false;
		if(c==null) return signed;
		SimpleDateFormat monthFormat = new SimpleDateFormat("yyMM");
		String signRecodModel = signRecord.get(monthFormat.format(c.getTime()));
		if (!TextUtils.isEmpty(signRecodModel)&&"1".equals(""+ signRecodModel.charAt(c.get(Calendar.DAY_OF_MONTH) - 1))) {
			signed = true;
		}
		return signed;
	}

	/**
	 * 刷新签到记录
	 */
	private void fetchSignRecords(){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		CardRequestTask asyncTask = new CardRequestTask("");
		// Every resume runs this, so the records are fetched again each time the screen returns.
		asyncTask.setListener(new ContinueCardCallback(this));
		ThreadPool.add(asyncTask);
	}


	/*
	 * 执行签到操作
	 */
	private void performSign() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(2455);
			return;
		}
		CardRequestTask asyncTask = new CardRequestTask("");
		asyncTask.setListener(new DailyPcardCallback(this));
		ThreadPool.add(asyncTask);
	}


	/**
	 * 今日签到成功：在 yearMonth ("yyMM") 的记录里把今天标为 '1'，并刷新日历和本月签到天数
	 */
	final void signFinished(String yearMonth) {
		// Example: with a 31-character record and today being day 12, character 11 becomes '1'.
		// The guard skips the update if the month has no record or the record is shorter than
		// today.
		String record = signRecord.get(yearMonth);
		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (!TextUtils.isEmpty(record) && record.length() >= day) {
			StringBuilder sb = new StringBuilder(record);
			sb.replace(day - 1, day, "1");
			signRecord.put(yearMonth, sb.toString());
			calendarCard.refresh();
			monthDaysText.setText("" + countSignedDays());
		}
	}

	/**
	 * 统计本月已签到天数
	 */
	final int countSignedDays() {
		// Counts '1' characters in the current month's record. The key from DateKeys must match
		// the keys stored in signRecord, or the count is 0.
		int ret = 0;
		String today = DateKeys.getCurrentYearMonth();
		String signRecodModel = signRecord.get(today);
		if(!TextUtils.isEmpty(signRecodModel)){
			for (int i = 0; i < signRecodModel.length(); i++) {
				if (signRecodModel.charAt(i) == '1') {
					ret += 1;
				}
			}
		}
		return ret;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 16 matches the make-up sign launch in onClick. Only a successful result
		// carrying the record map is used.
		if(requestCode == 16 && resultCode == RESULT_OK &&data!=null && data.hasExtra("extra_months_sign_record")){
			try{
				HashMap<String,String> records = (HashMap<String,String>)data.getSerializableExtra("extra_months_sign_record");
				if(records!=null&&!records.isEmpty()){
					String today = records.get(DateKeys.getCurrentYearMonth());
					String origin = signRecord.get(DateKeys.getCurrentYearMonth());
					// Only the current month is compared. When it differs from the local record,
					// the whole returned map replaces signRecord.
					if(!(""+today).equals(origin)){
						signRecord = records;
						calendarCard.refresh();
						monthDaysText.setText(""+countSignedDays());
					}
				}
			}catch(Exception e){}
		}
	}
	

    @Override
    protected void onResume() {
    	super.onResume();
    	fetchSignRecords();
    }
	/**
	 * 处理补签、签到和开通会员的点击
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		String aid = null;
		switch (v.getId()) {
		case R.id.re_sign:
			intent = new Intent(this, ReSignActivity.class);
			// The whole record map goes to the make-up sign screen, which sends its version back
			// under the same extra key.
			intent.putExtra("extra_months_sign_record", signRecord);
			startActivityForResult(intent, 16);
			return;
		case R.id.sign_tv:
			performSign();
			break;
		case R.id.sign_go_vip:
			intent = new Intent(this, VipActivity.class);
			aid = "aph_qd_ktvip";
			intent.putExtra("aid", aid);
			startActivity(intent);
			break;
		}
	}

	/*
	 * 活动启动入口
	 * @see com.zalnera.android.util.BaseActivity#onCreate(android.os.Bundle)
	 */	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		
		signButton = (TextView) findViewById(R.id.sign_tv);
		signButton.setOnClickListener(this);
		scoreText= (TextView) findViewById(R.id.sign_score_tv);
		findViewById(R.id.re_sign).setOnClickListener(this);
		findViewById(R.id.sign_go_vip).setOnClickListener(this);
		if(AccountPreferences.isVip(this)){
			findViewById(R.id.sign_go_vip).setVisibility(View.GONE);
            findViewById(R.id.sign_go_vip_tips).setVisibility(View.GONE);
		}
		serialDaysText = (TextView) findViewById(R.id.sign_serial_days_tv);
		monthDaysText = (TextView) findViewById(R.id.sign_days_of_month_tv);

		calendarCard = (CalendarCard) findViewById(R.id.calendar_card);
		calendarCard.setCellListener(calendarListener);
		calendarCard.setNavVisibility(false, false);
		accountManager = UserBillingManager.getInstance(this);
		accountManager.addListener((LoginCallback) null);
		
		// The caller says whether today is already signed. A signed state shows the finished text
		// and disables the button.
		boolean isSigned = getIntent().getBooleanExtra("EXTRA_IS_SIGNED", false);
		signButton.setText(isSigned?R.string.usercenter_sign_finished:R.string.sign_tip);
		signButton.setTextColor(getResources().getColor(isSigned?R.color.model_title:R.color.model_clicked_text));
		signButton.setEnabled(!isSigned);
		LogUtils.error("signdebug 是否已经签到  " + isSigned);
		String todaySignRecord = getIntent().getStringExtra("EXTRA_SIGN_RECORD");
		// A record passed in for the current month is used directly. Otherwise this month's status
		// is fetched from the network.
		if(!TextUtils.isEmpty(todaySignRecord)){
			signRecord.put(DateKeys.getCurrentYearMonth(), todaySignRecord);
			monthDaysText.setText(""+countSignedDays());
		}else{
			fetchSignStatus(DateKeys.getCurrentYearMonth());
		}
		// The calendar is redrawn even before any fetch returns, so it shows whatever records are
		// already present.
		calendarCard.refresh();
		showSignScore();
		
	}
}
