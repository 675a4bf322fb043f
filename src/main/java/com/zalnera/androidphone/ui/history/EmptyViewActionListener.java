package com.zalnera.androidphone.ui.history;

import android.os.Bundle;
import android.view.View;

import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.OnEditActionListener;

class EmptyViewActionListener implements OnEditActionListener {

    final HistoryActivity owner;

    EmptyViewActionListener(HistoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction(View v) {
        // The primary action starts login with no extra bundles; the result goes to
        // HistoryAuthListener.
        PPTVAuth.login(owner, new HistoryAuthListener(this, v), new Bundle[0]);
    }

    @Override
    public void onSecondaryAction(View v) {
        // Static flag, so the tips stay hidden in later history screens of this process.
        HistoryActivity.tipsDismissed = true;
    }

}
