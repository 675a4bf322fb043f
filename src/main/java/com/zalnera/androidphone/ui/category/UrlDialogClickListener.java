/*
 * Dialog button handler that opens the stored URL in whichever app handles ACTION_VIEW. If no app
 * can, it logs the URL instead of crashing. It reacts the same to every button, since the which
 * argument is not read.
 */
package com.zalnera.androidphone.ui.category;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;

final class UrlDialogClickListener implements DialogInterface.OnClickListener {
    final String url;
    final Context context;

    UrlDialogClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {
            LogUtils.error("no app to view link: " + url);
        }
    }
}
