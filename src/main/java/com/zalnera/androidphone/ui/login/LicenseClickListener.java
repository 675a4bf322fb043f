/*
 * Opens the user license in InfoActivity, loading the text from the license.txt asset and passing
 * it as a one-entry title array and content array.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.utils.AppUtils;

class LicenseClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    LicenseClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opening the license also marks the accept box as selected, which RegisterClickListener2
        // requires before submitting.
        activity.acceptLicenseBox.setSelected(true);
        byte[] bytes = AppUtils.readAssetBytes(activity, "license.txt");
        // The bytes are decoded with the platform default charset.
        String license = new String(bytes);
        Intent intent = new Intent(activity, InfoActivity.class);
        intent.putExtra("EXTRA_TITLE_RES", R.string.registry_user_license);
        String[] titles = new String[] {activity.getString(R.string.registry_user_license)};
        intent.putExtra("EXTRA_TITLE_ARRAY", titles);
        String[] array = new String[] {license};
        intent.putExtra("EXTRA_CONTENT_ARRAY", array);
        activity.startActivity(intent);
    }
}
