/*
 * Reacts to the outcome of a third-party sign-in through a RegisterHandler, whose activity field
 * is the screen acted on.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.nubia.R;

class ThirdPartyAuthListener implements IAuthUiListener {

    final RegisterHandler activity;

    ThirdPartyAuthListener(RegisterHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Cancelling and failing both end the same way, through finishWithFastLogin.
        activity.activity.finishWithFastLogin();
    }

    @Override
    public void onComplete(MediaInfo3 info) {
        // The returned user info is not used here; the next screen opens for request code 402,
        // with the current intent's extras copied over when there are any.
        activity.activity.findViewById(R.id.progress_layout).setVisibility(View.GONE);
        Intent intent = new Intent(activity.activity, RegisterInfoEditActivity.class);
        if (activity.activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.activity.getIntent().getExtras());
        }
        activity.activity.startActivityForResult(intent, 402);
    }

    @Override
    public void onError(String errorMsg) {
        activity.activity.finishWithFastLogin();
    }
}
