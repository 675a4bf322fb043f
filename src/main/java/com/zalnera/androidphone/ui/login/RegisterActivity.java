/*
 * Phone registration screen: ask for an SMS code, enter the code and a password, then submit. The
 * code countdown survives leaving and reopening the screen. Static fields hold the remaining
 * milliseconds, the uptime at finish and the typed phone, and onCreate subtracts the elapsed time
 * to resume both the timer and the phone field. requestVerifyCode runs UsernameCheckTask,
 * checkAccount runs SendCodeTask on a new thread, and submitRegistration queues
 * RegisterRequestTask on ThreadPool; all three are given this activity, and handler is shared with
 * them. A result for request 402 closes the screen with the FAST_PREF flag.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

public class RegisterActivity extends BaseActivity {
    TextView getCodeView = null;
    EditText phoneField = null;
    EditText codeField = null;
    EditText passwordField = null;
    ImageView passwordShow = null;
    View nextStepButton = null;
    View acceptLicenseBox = null;
    private View readLicenseLink = null;

    CountDownTimer countDownTimer = null;
    /**
     * These three fields are static, so they outlive any one instance and are shared by every
     * RegisterActivity in the process.
     */
    static long finishedAtMillis = 0;
    static long countdownMillis = 0;
    static String savedPhone = "";

    Handler handler = new RegisterHandler(this);

    /**
     * 提交注册
     * 
     * @param phone
     *            手机号
     * @param password
     *            登录密码
     * @param code
     *            短信密码
     */
    final void submitRegistration(String phone, String password, String code) {
        // Any empty argument returns silently, with no progress overlay and no message.
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        if (TextUtils.isEmpty(password)) {
            return;
        }

        if (TextUtils.isEmpty(code)) {
            return;
        }
        findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);

        ThreadPool.add(new RegisterRequestTask(this, phone, password, code));
    }

    private void initViews() {
        phoneField = (EditText) findViewById(R.id.input_phone);
        codeField = (EditText) findViewById(R.id.input_code);

        getCodeView = (TextView) findViewById(R.id.get_code);

        passwordField = (EditText) findViewById(R.id.password_et);
        passwordShow = (ImageView) findViewById(R.id.password_show);
        nextStepButton = findViewById(R.id.nextStepBt);
        acceptLicenseBox = findViewById(R.id.accept_the_license);
        // The license checkbox starts selected.
        acceptLicenseBox.setSelected(true);
        readLicenseLink = findViewById(R.id.read_the_license);
    }

    /**
     * 向服务器请求短信校验码
     */
    final void requestVerifyCode(String phone) {
        // An empty phone does nothing. With no network, a toast is shown and the get-code view
        // stays enabled. Otherwise the view is disabled before the task starts, so it cannot be
        // tapped twice. Nothing in this class enables it again.
        if (!TextUtils.isEmpty(phone)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtil.showShortMsg(this, R.string.network_error);
            } else {
                getCodeView.setEnabled(false);
                new UsernameCheckTask(this, phone).execute(phone);
            }
        }
    }

    private void bindListeners() {
        findViewById(R.id.login_close).setOnClickListener(
                new BackClickListener2(this));
        getCodeView.setOnClickListener(new GetCodeClickListener(this));

        nextStepButton.setOnClickListener(new RegisterClickListener2(this));

        passwordShow.setOnClickListener(new PasswordToggleListener(this));

        // One watcher instance is shared by all three fields.
        InputWatcher inputWatcher = new InputWatcher(this);
        codeField.addTextChangedListener(inputWatcher);
        passwordField.addTextChangedListener(inputWatcher);
        phoneField.addTextChangedListener(inputWatcher);

        findViewById(R.id.progress_layout).setOnClickListener(
                new NoOpClickListener(this));

        acceptLicenseBox.setOnClickListener(new SelectToggleListener(this));

        readLicenseLink.setOnClickListener(new LicenseClickListener(this));
    }

    /**
     * 检查手机号码是否允许注册
     */
    final void checkAccount(String phone) {
        // Each call starts a new thread instead of using ThreadPool.
        new Thread(new SendCodeTask(this, phone)).start();
    }

    /**
     * 检查手机号码是否有效
     *
     * @return 是否合法
     */
    final boolean isPhoneValid() {
        // getText() + "" turns the Editable into a String for PhoneUtil.
        return !TextUtils.isEmpty(phoneField.getText())
                && PhoneUtil.isPhoneNum(phoneField.getText() + "");
    }

    /**
     * 表示快速登录，结束注册页面
     */
    final void finishWithFastLogin() {
        // Calls super.finish() directly and skips this class's finish override, so neither
        // finishedAtMillis nor savedPhone is updated on this path.
        Intent intent = new Intent();
        intent.putExtra("FAST_PREF", true);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    public void startCountdown() {

        // Only one timer per instance; calls made while countDownTimer is set do nothing. A
        // remaining time of zero or less is reset to 60000 ms. A positive remainder is resumed
        // instead, for example 18000 gives an 18-second timer ticking every second.
        if (countDownTimer == null) {
            getCodeView.setTextColor(getResources().getColor(
                    R.color.detail_light_gray));
            if (0 >= countdownMillis) {
                countdownMillis = 60 * 1000;
            }
            countDownTimer = new CodeCountDownTimer(this, countdownMillis,
                    1 * 1000);
            countDownTimer.start();
        }
    }

    @Override
    public void finish() {

        super.finish();
        // The finish time is recorded only while time remains. The trimmed phone is saved on every
        // finish.
        if (0 < countdownMillis) {
            finishedAtMillis = SystemClock.uptimeMillis();
        }
        savedPhone = phoneField.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for request 402 ends the screen with FAST_PREF, whatever its result code.
        if (requestCode == 402) {
            finishWithFastLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
        bindListeners();
        // The time spent away is subtracted. For example, 30000 left, finished at uptime 100000
        // and reopened at 112000 gives 18000, which resumes the countdown. If nothing remained,
        // the value goes to zero or below and no timer starts here.
        countdownMillis = countdownMillis
                - (SystemClock.uptimeMillis() - finishedAtMillis);
        if (0 < countdownMillis) {
            startCountdown();
            // The phone is restored only when a countdown resumes, and the cursor is placed at its
            // end.
            if (!TextUtils.isEmpty(savedPhone)) {
                phoneField.setText(savedPhone);
                try {
                    phoneField.setSelection(savedPhone.length());
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }
}
