/*
 * Login screen covering username/password login, login again with a stored third-party token, an
 * mvip login task, and three single-sign-on buttons. onCreate runs initViews, then bindListeners,
 * then logs in automatically when both the fast-pref flag and the auto-login preference are set.
 * ExLoginTask and ThirdPartLoginTask both report to onResult, because this activity is their
 * ResultCallback. On success onResult starts the background services, loads the danmu block list
 * and finishes with the user object. On failure it shows a toast. The mvip task reports to a
 * separate LoginResultCallback instead.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TextWidgetUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.danmu.DanmuFilter;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.thirdparty.QqLogin;
import com.zalnera.androidphone.ui.login.thirdparty.SinaLogin;
import com.zalnera.androidphone.ui.login.thirdparty.WeixinLoginHelper;
import com.zalnera.androidphone.ui.mvip.MvipManager;
import com.zalnera.androidphone.ui.mvip.RegisterMvipTask;

public class LoginActivity extends BaseActivity implements ResultCallback<MediaInfo3> {
    public static final String TAG = LoginActivity.class.getSimpleName();

    public static final String EXTRA_LOGIN_TIPS = "extra_login_tips";

	private Button loginButton = null;
	private View registryButton = null;

	AutoCompleteTextView usernameField = null;
	EditText passwordField = null;

	private View progressLayout = null;

	/**
	 * Kept so that a second login tap is ignored while the previous task is still RUNNING.
	 */
	private ExLoginTask loginTask = null;
	private RegisterMvipTask thirdPartyLoginTask = null;

	private View usernameClear;
	private View passwordClear;
	ImageView passwordShow;

	private View mvipLogin;
    View mvipLoginCover;

	QqLogin authHelper = null;
	/**
	 * Receives the results forwarded for request code 32973. While it is null, those results are
	 * dropped.
	 */
	SinaLogin activityResultHandler = null;
	WeixinLoginHelper mvipLoginHelper = null;

    /**
     * 结束登录页面并传递登录结果
     * 
     * @param errorCode
     *            登录错误码
     * @param errorMsg
     *            错误文案
     * @param user
     *            登录成功的用户信息
     */
    final void finishWithResult(int errorCode, String errorMsg,
            MediaInfo3 user) {
        Intent intent = new Intent();
        // onResult passes 0 as the error code for a successful login. The user object travels as
        // an extra, so MediaInfo3 must be storable in an Intent.
        intent.putExtra("auth_result_error_code", errorCode);
        intent.putExtra("auth_result_error_msg", errorMsg);
        intent.putExtra("auth_result_user_obj", user);
        setResult(RESULT_OK, intent);
        finish();
    }

	private static void hideKeyboard(Activity activity) {
		// A window token is needed from the focused view, so nothing happens when no view has
		// focus or the activity is finishing.
		if (activity != null && !activity.isFinishing()
				&& activity.getCurrentFocus() != null) {
			InputMethodManager im = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void login(boolean thirdPartyLogin) {

		if (!thirdPartyLogin) {
			String username = TextWidgetUtils.getText(usernameField);
			String password = TextWidgetUtils.getText(passwordField);

			// The keyboard is hidden and a task started only if both fields are non-empty.
			boolean valid = validateInput(username, password);

			if (valid) {
				hideKeyboard(this);

				// A new task is created when none exists or the previous one is PENDING or
				// FINISHED. The task runs on the shared thread-pool executor, so this check is the
				// only thing stopping two logins from running in parallel.
				if (loginTask == null
						|| loginTask.getStatus() != AsyncTask.Status.RUNNING) {
					showProgress(true, "正在登录...");

					loginTask = new ExLoginTask(this, username, password, this);
					loginTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
				}
			}
		} else {
			// This branch ignores the typed fields and uses the stored username and login token.
			// If either is empty, nothing happens, not even the progress overlay. Unlike the
			// password branch, it has no check for a task already running.
			String username = AccountPreferences.getUsername(this);
			String loginToken = AccountPreferences.getLoginToken(this);

			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(loginToken)) {
				showProgress(true, "正在登录...");

				ThirdPartLoginTask task = new ThirdPartLoginTask(this, username,
						loginToken, this);
				task
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new Void[] {});
			}
		}
	}

    /**
     * 显示/隐藏进度条
     * 
     * @param show
     *            是否显示
     */
    void showProgress(boolean show, String tips) {
		// Skipped when the layout was not found or the activity is finishing. The label text and
		// white colour are set on every call, including the hide call from onResult with an empty
		// string.
		if (progressLayout != null && !isFinishing()) {
			progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);

            TextView pt = (TextView) progressLayout
                    .findViewById(R.id.app_progress_text);
            pt.setText(tips);
            pt.setTextColor(Color.WHITE);
		}
	}

	private boolean validateInput(String username, String password) {
		boolean flag = false;
		// The username is checked first, so the password hint turns red only once a username
		// exists. For example, ("", "") marks only the username and returns false, while ("a",
		// "b") returns true.
		if (TextUtils.isEmpty(username)) {
            usernameField.setHint(getString(R.string.login_username_hint));
			usernameField.setHintTextColor(Color.parseColor("#FF2525"));
		} else if (TextUtils.isEmpty(password)) {
            passwordField.setHint(getString(R.string.login_password_hint));
			passwordField.setHintTextColor(Color.parseColor("#FF2525"));
		} else {
			flag = true;
		}

		return flag;
	}

	private void initViews() {
		usernameField = (AutoCompleteTextView) findViewById(R.id.username_field);
		usernameField.setAdapter(new EmailAutoInputAdapter(this));
		passwordField = (EditText) findViewById(R.id.password_field);
		loginButton = (Button) findViewById(R.id.login_btn);
		registryButton = findViewById(R.id.registry_btn);

		progressLayout = findViewById(R.id.progress_layout);

		// Pre-fills the stored username and moves the cursor to its end. Any exception from
		// setSelection is ignored.
		usernameField.setText(AccountPreferences.getUsername(this));

		if (!TextUtils.isEmpty(usernameField.getText())) {
			try {
				usernameField.setSelection(usernameField.getText().length());
			} catch (Exception ex) {
				// ignore
			}
		}
		// For a stored third-party account, the field shows a fixed eight-character placeholder
		// instead of a saved password. The third-party branch of login reads the stored token, not
		// this field.
		if (AccountPreferences.isThirdPartLogin(this)
				&& !TextUtils.isEmpty(usernameField.getText().toString().trim())) {
			passwordField.setText("xxxxxxxx");
		} else {
			passwordField.setText(AccountPreferences.getPassword(this));
		}
		usernameClear = findViewById(R.id.username_clear);
		passwordClear = findViewById(R.id.password_clear);
		// Only the username clear button is made visible here. The password clear button starts
		// with whatever visibility the layout gives it.
		if (usernameField.getText().length() > 0) {
			usernameClear.setVisibility(View.VISIBLE);
		}
		usernameClear.setOnClickListener(new ClearInputClickListener(this));
		passwordClear.setOnClickListener(new ClearPasswordClickListener(this));

		passwordShow = (ImageView) findViewById(R.id.password_show);
		passwordShow.setOnClickListener(new PasswordVisibilityClickListener(this));
		// The watchers are added after the fields are pre-filled, so the pre-fill does not fire
		// them.
		usernameField.addTextChangedListener(new ClearVisibilityWatcher(usernameClear));
		passwordField.addTextChangedListener(new ClearVisibilityWatcher(passwordClear));
		findViewById(R.id.login_close).setOnClickListener(new BackClickListener(this));
		initMvipCover();
	}

	private void initMvipCover() {
		mvipLoginCover = findViewById(R.id.mvip_login_cover);
		mvipLogin = findViewById(R.id.login_mvip);
		// The mvip entry is always shown, and its cover is hidden through MvipManager.
		mvipLogin.setVisibility(View.VISIBLE);
        MvipManager.hideView(this, mvipLoginCover);
	}

	private void bindListeners() {
		mvipLoginCover.setOnClickListener(new HideViewClickListener(this));

		mvipLogin.setOnClickListener(new MvipClickListener(this));

		progressLayout.setOnTouchListener(new NoopTouchListener(this));

		// 忘记密码
		findViewById(R.id.forget_password_button).setOnClickListener(new H5PasswordClickListener(this));

		loginButton.setOnClickListener(new ThirdPartLoginClickListener(this));

		// One SsoLoginListener instance is shared by all three third-party buttons.
		SsoLoginListener ssoLoginListener = new SsoLoginListener(this);
		findViewById(R.id.login_qq).setOnClickListener(new QqLoginClickListener(this, ssoLoginListener));
		findViewById(R.id.login_sina).setOnClickListener(new SinaLoginClickListener(this, ssoLoginListener));
		findViewById(R.id.login_wx).setOnClickListener(new WeixinLoginClickListener(this, ssoLoginListener));

		registryButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * 启动数据同步服务
	 */
	final void startBackgroundServices() {
		// The sync service is given the stored username. The second service is started with the
		// fixed device type "aphone" and the action "get".
		Intent syncIntent = new Intent(this, SyncAdapterService.class);
		syncIntent.putExtra("user", AccountPreferences.getUsername(this));
		startService(syncIntent);

		Intent wayIntent = new Intent(this, WAYService.class);
		wayIntent.putExtra("devicetype", "aphone");
		wayIntent.setAction("get");
		startService(wayIntent);
	}

	protected void startThirdPartyLogin() {
		// The same re-entry check as loginTask, but for the mvip task. Its outcome goes to
		// LoginResultCallback rather than to onResult.
		if (thirdPartyLoginTask == null
				|| thirdPartyLoginTask.getStatus() != AsyncTask.Status.RUNNING) {
			showProgress(true, "正在登录...");

			thirdPartyLoginTask = new RegisterMvipTask(this, new LoginResultCallback(this));
			thirdPartyLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		}
	}

	protected void showRetryDialog(String msg) {
		Bundle extras = new Bundle();
		// The dialog cannot be dismissed by touching outside it. Its confirm button shows the
		// retry string, and its clicks go to DialogListener.
		extras.putBoolean("extra_touch_out_side", false);
		extras.putString("extra_confirm_text", this.getString(R.string.mvip_login_retry));
		extras.putString("content", msg);
        SimpleDialog dialog = new SimpleDialog(this, new DialogListener(this), extras);
        dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this request code is passed to super. All other codes skip the base class handling.
		if (requestCode == 32973) { // sina的回调处理
			super.onActivityResult(requestCode, resultCode, data);
			if (activityResultHandler != null) {
				activityResultHandler.onActivityResult(requestCode, resultCode, data);
			}
		} else if (requestCode == 0x10) { // 极速登录的回调处理
			// The fields are filled from the stored credentials and a password login is run only
			// when the result is OK, its FAST_PREF extra is true (as
			// RegisterActivity.finishWithFastLogin sets it), and both stored values are non-empty.
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("FAST_PREF", false)) {
					String username = AccountPreferences.getUsername(this);
					String password = AccountPreferences.getPassword(this);
					if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
						usernameField.setText(username);
						passwordField.setText(password);
						login(false);
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initViews();
		bindListeners();

		// Auto-login runs only when both flags are set, and the stored third-party flag picks
		// which branch of login runs.
		if (AccountManager.isFastPref(this) && AccountPreferences.getAutoLogin(this)) {
			login(AccountPreferences.isThirdPartLogin(this));
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate, so the saved text replaces the values initViews pre-filled from
		// preferences.
		usernameField.setText(savedInstanceState.getString("USERNAME_PREF"));
		passwordField.setText(savedInstanceState.getString("PASSWORD_PREF"));
	}

    @Override
    public void onResult(boolean success, String msg, MediaInfo3 data) {
        showProgress(false, "");

        // A success with null data counts as a failure, and msg is shown as a long toast.
        if (success && data != null) {
            startBackgroundServices();
            DanmuFilter.getInstance(this).loadBlockAsync();
            LogUtils.info("login success->");
            finishWithResult(0, msg, data);
        } else {
            ToastUtil.showLongMsg(getApplicationContext(), msg);
        }
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The current field contents are stored before super, so onRestoreInstanceState can put
		// them back after the activity is recreated.
		outState.putString("USERNAME_PREF", TextWidgetUtils.getText(usernameField));
		outState.putString("PASSWORD_PREF", TextWidgetUtils.getText(passwordField));
		super.onSaveInstanceState(outState);
	}
}
