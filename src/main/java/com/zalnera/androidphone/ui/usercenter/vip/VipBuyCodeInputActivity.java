/*
 * Handles the step where the user enters an SMS code to pay for a VIP order. Phone number, verify
 * result, countdown and last exit time are static, so they outlive a single screen: reopening the
 * screen for the same number within the countdown resumes it instead of starting over. The timer
 * text requests a code on a worker thread, and the next-step button submits the typed code with
 * the stored order ids on another worker task while a touch-blocking overlay is shown.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.model.VipVerifyResult;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

public class VipBuyCodeInputActivity extends VipBaseActivity implements View.OnClickListener {

    /**
     * Set in onDestroy from SystemClock.elapsedRealtime, so the elapsed time also counts time the
     * device was asleep.
     */
    private static long lastExitTime = 0;

    static VipVerifyResult verifyInfo = null;

    static int countdownSeconds = 120;

    static String phoneNumber = "";
    private EditText codeInput = null;

    View progressLayout = null;

    String inputCode = "";

    TextView timerText = null;

    /**
     * Starts fresh for a new number: the countdown goes back to 120 seconds and any earlier verify
     * result is dropped.
     */
    final void setPhone(String phone) {
        VipBuyCodeInputActivity.phoneNumber = phone;
        countdownSeconds = 120;
        verifyInfo = null;
    }

    private void bindViews() {
        timerText = (TextView) findViewById(R.id.vip_buy_timer_tv);
        codeInput = (EditText) findViewById(R.id.vip_buy_code_input_et);
        progressLayout = findViewById(R.id.progressbar_layout);
    }

    private void bindListeners() {
        findViewById(R.id.vip_buy_next_step_tv).setOnClickListener(this);
        timerText.setOnClickListener(this);
        progressLayout.setOnTouchListener(new TouchBlocker(this));
    }

    private void submitCode() {
        inputCode = codeInput.getText().toString();
        if (TextUtils.isEmpty(inputCode)) {
            ToastUtil.showShortMsg(this, R.string.vip_buy_pay_input_code_msg);
        } else if (verifyInfo != null) {
            // Both the order id and the second order id from the verify result are required; if
            // either is empty the submit silently does nothing.
            if (TextUtils.isEmpty(verifyInfo.getOrderId()) || TextUtils.isEmpty(verifyInfo.getUnicomOrderId())) {
                return ;
            }
            DeviceInfo.hideIme(this);
            progressLayout.setVisibility(View.VISIBLE);
            ThreadPool.add(new SubstitutionPayRunnable(this));
        }
    }

    private void requestVerifyCode() {
        // A code is requested only when both a phone number and a logged-in username exist.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(getUsername())) {
            ThreadPool.add(new SendVerifyCodeTask(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_buy_timer_tv:
                requestVerifyCode();
                timerText.setEnabled(false);
                break;
            case R.id.vip_buy_next_step_tv:
                if (verifyInfo == null) {

                    ToastUtil.showShortMsg(getApplicationContext(), "请先获取验证码");
                } else {
                    submitCode();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code_input);
        bindViews();
        bindListeners();
        // Without a phone extra the screen keeps whatever static state an earlier visit left.
        if (!getIntent().hasExtra("extra_phone")) {
            return;
        }

        String phoneNum = getIntent().getStringExtra("extra_phone");
        if (phoneNumber.equals(phoneNum) && verifyInfo != null) {
            // For example, a countdown of 120 with the screen closed 45 seconds ago resumes at 75;
            // closed 130 seconds ago it falls to -10, so setPhone restarts everything at 120 and
            // clears the verify result.
            long curTime = SystemClock.elapsedRealtime();
            int second = (int) ((curTime - lastExitTime) / 1000);
            countdownSeconds -= second;
            if (countdownSeconds > 0) {
                handler.post(countdownTask);
                return;
            }
        }

        setPhone(phoneNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lastExitTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getString(R.string.vip_buy_input_verify_code));
        ((TextView)findViewById(R.id.vip_buy_phone_num)).setText(getString(R.string.vip_buy_phone_num, phoneNumber));
    }

    Handler handler = new Handler();
    Runnable countdownTask = new CodeCountdownRunnable(this);


    final Handler countdownHandler = new CodeInputHandler(this);
}
