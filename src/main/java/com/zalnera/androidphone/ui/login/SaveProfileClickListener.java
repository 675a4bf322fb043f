/*
 * Collects the nickname, birthday and gender shown on the profile form, then either leaves the
 * form, reports missing network, or starts the profile upload behind a progress overlay.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.GenderPickerDialog;
import com.zalnera.androidphone.ui.usercenter.PersonalDetailActivity;

import java.util.Iterator;

class SaveProfileClickListener implements View.OnClickListener {

    final RegisterInfoEditActivity activity;

    SaveProfileClickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String nickName = activity.nickNameText.getText().toString().trim();
        String birthday = activity.birthdayView.getText().toString().trim();
        // -1 means no gender chosen; UpdateInfoTask leaves gender out of the request for any
        // negative value.
        int gender = -1;
        if (!TextUtils.isEmpty(activity.genderView.getText())) {
            String value = activity.genderView.getText().toString();
            // The gender code is found by reverse lookup of the label text in
            // GenderPickerDialog.genderMap; a label matching no entry also leaves -1.
            Iterator<Integer> iterator = GenderPickerDialog.genderMap.keySet().iterator();
            while (iterator.hasNext()) {
                int key = iterator.next();
                if (value.equals(GenderPickerDialog.genderMap.get(key))) {
                    gender = key;
                    break;
                }
            }
        }
        // With nothing filled in there is nothing to upload, so the form closes and
        // PersonalDetailActivity opens instead.
        if (TextUtils.isEmpty(nickName) && TextUtils.isEmpty(birthday) && gender < 0) {
            activity.finish();
            Intent intent = new Intent(activity, PersonalDetailActivity.class);
            activity.startActivity(intent);
        } else if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.network_error);
        } else {
            // InfoEditHandler hides this overlay again when the upload task reports back.
            activity.findViewById(R.id.progress_layout).setVisibility(View.VISIBLE);
            activity.uploadProfile(nickName, birthday, gender);
        }
    }
}
