/*
 * Checks the typed email when the bind button is tapped. A valid address is packed with the stored
 * account credentials into an EmailBindParams and passed to the activity's submitEmail.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.EmailBindParams;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

class BoundMailSubmitListener implements View.OnClickListener {
    final BoundMailActivity activity;
    
    BoundMailSubmitListener(BoundMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The address is stored on the activity before it is checked, so BoundMailTextWatcher can
        // compare later edits against the last submitted value.
        activity.email = activity.emailField.getText().toString();
        if (TextUtils.isEmpty(activity.email)) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_no_mail);
        } else if (!activity.email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.err_mail_format);
        } else {
            // Disabled so a second tap cannot send a duplicate request; BoundMailHandler
            // re-enables it when a result message arrives.
            activity.bindButton.setEnabled(false);
            EmailBindParams request = new EmailBindParams(activity.getApplicationContext());
            request.password = AccountPreferences.getPassword(activity.getApplicationContext());
            request.token = AccountPreferences.getLoginToken(activity.getApplicationContext());
            request.username = AccountPreferences.getUsername(activity.getApplicationContext());
            request.userMail = activity.email;
            // The mail currently stored for the account is sent as well, as the previous address.
            request.preUserMail = AccountPreferences.getMail(activity.getApplicationContext());
            activity.submitEmail(request);
        }
    }

}
