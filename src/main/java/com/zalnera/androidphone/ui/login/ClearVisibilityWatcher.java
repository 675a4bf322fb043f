/*
 * TextWatcher that reacts only after each edit, toggling the visibility of the clear view it was
 * given.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while its field has text and hides it when the field is empty.
 */
class ClearVisibilityWatcher implements TextWatcher {

    private final View clearView;

    ClearVisibilityWatcher(View clearView) {
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space. A setText call
        // from code also triggers this.
        clearView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
