/*
 * Handles messages sent to the registration screen: what 257 starts the countdown and re-enables
 * the code button with a toast, 258 hides progress and shows an error toast, and 259 saves the
 * phone and password, clears the countdown state and starts an automatic login. msg.obj carries
 * the toast text or, for 259, a Bundle.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.nubia.R;

class RegisterHandler extends Handler {
    final RegisterActivity activity;

    RegisterHandler(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 接收获得验证码成功
            case 257:
                activity.startCountdown();
                activity.getCodeView.setEnabled(true);
                ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
                activity.getCodeView.setTextColor(activity.getResources().getColor(R.color.detail_light_gray));
                break;

            // 失败时提示错误信息
            case 258:
                activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
                // A null obj would otherwise print as "null", so the default failure string
                // replaces it.
                if (msg.obj == null || TextUtils.isEmpty("" + msg.obj)) {
                    msg.obj = activity.getString(R.string.registry_failure);
                }
                ToastUtil.showShortMsg(activity.getApplicationContext(), "" + msg.obj);
                break;

            // 手机验证登录或者注册成功
            case 259:
                activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
                // If obj is not a Bundle, nothing is saved and the auto login uses whatever
                // credentials are already stored.
                if (msg.obj instanceof Bundle) {
                    Bundle bundle = (Bundle) msg.obj;
                    AccountPreferences.putUsername(activity, bundle.getString("phone"));
                    AccountPreferences.putPassword(activity, bundle.getString("password"));
                }
                //清除倒计时
                RegisterActivity.finishedAtMillis = 0;
                RegisterActivity.savedPhone = "";
                // Runs after the credentials are saved above, with this handler given to the
                // listener.
                PPTVAuth.autoLogin(activity, new ThirdPartyAuthListener(this));
                break;
            default:
                break;
        }
    }
}
