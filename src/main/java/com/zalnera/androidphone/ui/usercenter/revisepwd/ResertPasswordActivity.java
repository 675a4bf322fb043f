/*
 * Password-change screen: onCreate finds the views, wires the listeners and asks for a
 * verification image. Work runs on ThreadPool and reports back only through handler messages, 0
 * for the image and 2 for the reset result, so views change on the handler's thread. The handler
 * writes authCode and done, which submit and onBackPressed later read.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.IconItem;
import com.zalnera.android.data.model.download.DownloadRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

/**
 * 修改密码页面
 */
public class ResertPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	EditText passwordEdit, repeatPasswordEdit, codeEdit;
	ImageView clearRepeatIcon;
	TextView getCodeView;
	Button commitButton;

	private ImageView strengthIcon;

	/**
	 * Category string of the last verification image received, copied into every reset request;
	 * empty until an image arrives.
	 */
	String authCode = "";

	/**
	 * Built during construction, so it is tied to the main thread's looper; background tasks post
	 * to it instead of touching views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ResertPasswordHandler(this);

	/**
	 * Set by the handler once the server answers error code "0", then handed to the caller in
	 * onBackPressed.
	 */
	boolean done = false;

	/**
	 * One watcher serves all three fields because its checks read every field, not just the one
	 * being edited.
	 */
	private void bindListeners() {
		findViewById(R.id.progress_layout).setOnClickListener(this);
		clearRepeatIcon.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		TextWatcher watcher = new PasswordTextWatcher(this);
		passwordEdit.addTextChangedListener(watcher);
		repeatPasswordEdit.addTextChangedListener(watcher);
		codeEdit.addTextChangedListener(watcher);
	}

	final void showAuthCodeImage(IconItem item) {
		// A null item clears authCode. A bitmap replaces the label text and becomes the
		// background. A missing bitmap shows an error text and leaves any older background in
		// place.
		if (item == null) {
			authCode = "";
		} else {
			Bitmap bitmap = item.getIcon();
			if (bitmap != null) {
				Drawable background = new BitmapDrawable(getResources(), bitmap);
				getCodeView.setText("");
				getCodeView.setBackgroundDrawable(background);
			} else {
				getCodeView.setText(R.string.getcode_err);
			}
		}
	}

	/**
	 * Offline, only a toast is shown and nothing is requested; otherwise the image arrives later
	 * as handler message 0.
	 */
	final synchronized void requestAuthCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else {
			ThreadPool.add(new AuthCodeImageTask(this));
		}
	}

	/**
	 * 修改密码提交
	 */
	private synchronized void submit() {
		if (!NetworkUtils.isNetworkAvailable(ResertPasswordActivity.this)) {
			ToastUtil.showShortMsg(this, R.string.network_error);
		} else if (checkPasswords()) {
			// The reset payload rides in DownloadRequest fields: title carries the typed code and
			// videoId the repeat entry, which checkPasswords has just matched to the first.
			DownloadRequest req = new DownloadRequest(getApplicationContext());
			req.fileName = AccountPreferences
					.getUsername(getApplicationContext()); // 用户账号
			// UpdatePasswordRequest sends format as the check code's guid and size as the token
			req.size = AccountPreferences
					.getLoginToken(getApplicationContext()); // Token
			req.filePath = AccountPreferences.getPassword(this);// 原密码
			req.videoId = repeatPasswordEdit.getText().toString(); // 新密码1
			req.title = codeEdit.getText().toString();
			req.format = authCode;

			// The progress overlay stays up until the handler hides it on failure; on success the
			// screen closes instead.
			findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
			ThreadPool.add(new ResetPasswordTask(this, req));
		}
	}

	/**
	 * 密码核验（强度）
	 */
	private boolean checkPasswords() {
		boolean ret = true;
		// Strength 0 or 1 is rejected before the match check, so a weak password gets this toast
		// even when the two entries differ.
		if (PasswordStrengthChecker.getInstance().checkStrength(passwordEdit.getText().toString()) <= 1) {
			ToastUtil.showShortMsg(this, "密码不能少于6位");
			ret = false;
		} else if (!repeatPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())) {
			ToastUtil.showShortMsg(this, R.string.hint_pass2);
			ret = false;
		}
		return ret;
	}
	
	final void updateStrengthIcon() {
		if (TextUtils.isEmpty(passwordEdit.getText())) {
			strengthIcon.setVisibility(View.GONE);
		} else {
			strengthIcon.setVisibility(View.VISIBLE);
			// Values outside 1 to 4 match no case and leave the previous image in place.
			switch (PasswordStrengthChecker.getInstance().checkStrength(passwordEdit.getText().toString())) {
			case 1:
				strengthIcon.setImageResource(R.drawable.passwor_error);
				break;

			case 2:
				strengthIcon.setImageResource(R.drawable.password_weak);
				break;

			case 3:
				strengthIcon.setImageResource(R.drawable.password_middle);
				break;

			case 4:
				strengthIcon.setImageResource(R.drawable.password_strong);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Always RESULT_OK; the caller learns the outcome only from the isDone extra.
		Intent it = new Intent();
		it.putExtra("isDone", done);
		setResult(RESULT_OK, it);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code_tv:
			requestAuthCode();
			break;

		case R.id.commit_bt:
			submit();
			break;

		case R.id.repwd_iv:
			// Clearing the text fires the watcher, which then hides this icon and disables commit.
			repeatPasswordEdit.setText("");
			break;

        default:
	        break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwdstrength);

		// The views must be found before bindListeners and requestAuthCode run, since both use
		// these fields.
		passwordEdit = (EditText) findViewById(R.id.pwd_et);
		repeatPasswordEdit = (EditText) findViewById(R.id.repwd_et);
		strengthIcon = (ImageView) findViewById(R.id.pwd_iv);
		clearRepeatIcon = (ImageView) findViewById(R.id.repwd_iv);
		codeEdit = (EditText) findViewById(R.id.code_et);
		getCodeView = (TextView) findViewById(R.id.get_code_tv);
		commitButton = (Button) findViewById(R.id.commit_bt);

		bindListeners();
		requestAuthCode();
	}
}
