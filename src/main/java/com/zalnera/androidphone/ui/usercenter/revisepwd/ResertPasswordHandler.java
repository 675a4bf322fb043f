/*
 * Applies task results to the password screen on the activity's thread. Message 0 shows a new
 * verification image and stores its category as authCode. Message 2 reports the reset result: on
 * success the new password is saved and an automatic login starts, and AuthUiCallback then closes
 * the screen.
 */
package com.zalnera.androidphone.ui.usercenter.revisepwd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.IconItem;
import com.zalnera.android.data.model.download.ExtraInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;

class ResertPasswordHandler extends Handler {
	final ResertPasswordActivity activity;

	ResertPasswordHandler(ResertPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (msg.obj instanceof IconItem) {
				activity.showAuthCodeImage((IconItem) msg.obj);
				activity.authCode = ((IconItem) msg.obj).getCategory();
			}
			break;

		case 1:
			activity.getCodeView.setText(R.string.get_vertify);
			activity.getCodeView.setBackgroundDrawable(null);
			activity.authCode = "";
		case 2:
			// A null or wrongly typed result counts as failure, and hiding the overlay lets the
			// user try again.
			if (msg.obj == null || !(msg.obj instanceof ExtraInfo)) {
				ToastUtil.showShortMsg(activity, "修改密码失败，请重试");
				activity.findViewById(R.id.progress_layout).setVisibility(
						View.GONE);
			} else {
				ExtraInfo extra = (ExtraInfo) msg.obj;
				ToastUtil.showShortMsg(activity, extra.message);
				if (extra.errorCode.equals("0")) {
					activity.done = true;

					// Reads the first field, which submit has already checked is equal to the
					// repeat entry.
					String newpwd = activity.passwordEdit.getText().toString();
					AccountPreferences.putPassword(activity, newpwd);
					// 登录
					PPTVAuth.autoLogin(activity.getApplicationContext(),
							new AuthUiCallback(this));
				} else {
					// Any other error code hides the overlay and fetches a new image before the
					// next attempt.
					activity.findViewById(R.id.progress_layout).setVisibility(
							View.GONE);
					activity.requestAuthCode();
				}
			}
			break;

		default:
			break;
		}
	}
}
