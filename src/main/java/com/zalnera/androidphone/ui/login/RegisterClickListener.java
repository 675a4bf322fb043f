/*
 * Opens the registration screen for a result with request code 16, passing the FAST_PREF flag,
 * false if absent, and copying all of this screen's intent extras.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("FAST_PREF", activity.getIntent().getBooleanExtra("FAST_PREF", false));
        if (activity.getIntent().getExtras() != null) {
            // When extras exist this also copies FAST_PREF again, with the same value as the
            // explicit put above.
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivityForResult(intent, 16);
    }
}
