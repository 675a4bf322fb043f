/*
 * Click handler for a pre-roll ad dialog. It closes the dialog, unmutes the music stream through
 * the pre-roll view's audio manager, and opens the login screen for a result.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

class FastLoginClickListener implements View.OnClickListener {
    final PreRollVastAdView preRollView;
    final Dialog dialog;

    FastLoginClickListener(PreRollVastAdView preRollView, Dialog dialog) {
        this.preRollView = preRollView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        preRollView.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // The view's context must be an Activity because it is cast for startActivityForResult.
        // The result returns under request code 801, and the intent carries FAST_PREF set to true.
        Intent i = new Intent(preRollView.getContext(), LoginActivity.class);
        i.putExtra("FAST_PREF", true);
        ((Activity) preRollView.getContext()).startActivityForResult(i,
                801);
    }
}
