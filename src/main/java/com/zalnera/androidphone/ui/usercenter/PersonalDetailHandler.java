/*
 * Turns result codes from the personal detail background tasks into UI updates. The birthday,
 * location, gender, nickname, avatar, balance and bind-info tasks each post a numeric code.
 * Success codes read values those tasks stored in AccountPreferences or in activity fields, while
 * failure codes carry an error string in msg.obj for a toast. This handler also deletes the
 * uploaded avatar image once either upload result arrives.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.UserBindInfo;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.net.URLDecoder;

class PersonalDetailHandler extends Handler {

    final PersonalDetailActivity activity;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * the view updates below run on that thread.
     */
    PersonalDetailHandler(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, including unknown codes.
        if (activity.loadingStub != null) {
            activity.loadingStub.setVisibility(View.GONE);
        }

        PersonalDetailActivity activity = this.activity;

        switch (msg.what) {
            case 39305:
                activity.birthdayView.setText(AccountPreferences.getBirthday(activity));
                ToastUtil.showShortMsg(activity, R.string.modify_successful);
                break;

            case 39313:
                final String province = AccountPreferences.getProvince(activity);
                final String city = AccountPreferences.getCity(activity);

                // Province and city are joined with no separator, so "A" and "B" display as "AB".
                activity.locationView.setText(province + city);

                ToastUtil.showShortMsg(activity, R.string.modify_successful);
                break;

            // For these codes the birthday and location tasks always put a string in msg.obj:
            // either the local failure text or the decoded server message.
            case 39312:
            case 39314:
                ToastUtil.showShortMsg(activity, msg.obj.toString());
                break;

            case 34952:
                // pMoneyBalance is an int, so the left_p_money format must take an integer
                // argument.
                activity.moneyView.setText(String.format(activity.getString(R.string.left_p_money),
                        activity.pMoneyBalance));
                break;

            case 39315:
                ToastUtil.showShortMsg(activity, R.string.modify_successful);
                activity.refreshGender();
                break;
            case 39316:
                ToastUtil.showShortMsg(activity, msg.obj.toString());
                break;
            case 39317:
                AccountPreferences.setShowNickNameToast(activity, true);
                AccountPreferences.setNickName(activity, "");
                activity.refreshNickname();
                activity.hideNicknameInput();
                break;
            case 39318:
                ToastUtil.showShortMsg(activity, msg.obj.toString());
                break;
            case 39319:
                // The instanceof check also rejects null, so only a UserBindInfo posted by
                // UserInfoLoadTask is acted on.
                if (msg.obj != null && msg.obj instanceof UserBindInfo) {
                    UserBindInfo bindInfo = (UserBindInfo) msg.obj;
                    String detail = "";
                    try {
                        // If decoding fails, the mail is stored as the empty string.
                        detail = URLDecoder.decode(bindInfo.detail, "UTF-8");
                    } catch (Exception e) {
                    }

                    AccountPreferences.setMail(activity, detail);
                    AccountPreferences.setPhone(activity, bindInfo.info);
                    // Only "1" counts as bound, and any other value, including null, counts as
                    // unbound. The mail flag comes from extra and the phone flag from type.
                    AccountPreferences.setMailBound(activity, "1".equals(bindInfo.extra));
                    AccountPreferences.setPhoneBound(activity, "1".equals(bindInfo.type));

                    activity.refreshContactInfo();
                }
                break;

            // After the failure toast the temporary image file is deleted; the success case below
            // also deletes it after refreshing the avatar.
            case 39320:
                ToastUtil.showShortMsg(activity, msg.obj.toString());
                if (activity.imageFile != null && activity.imageFile.exists()) {
                    activity.imageFile.delete();
                }
                break;

            case 39321:
                activity.refreshAvatar();
                ToastUtil.showShortMsg(activity, R.string.modify_avatar_successful);
                if (activity.imageFile != null && activity.imageFile.exists()) {
                    activity.imageFile.delete();
                }
                break;
            default:
                break;
        }
    }
}
