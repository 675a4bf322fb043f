/*
 * Builds dialogs that the caller then shows. The 3G-forbidden dialog cannot be dismissed with
 * back, ignores the search key, and finishes its activity when confirmed.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zalnera.androidphone.nubia.R;

public class DialogFactory {
    /**
     * One stateless listener shared by every dialog this class creates.
     */
    private static DialogInterface.OnKeyListener searchKeyBlocker = new SearchKeyFilter();

    public static AlertDialog createForbid3gDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.player_forbid_3g);
        builder.setPositiveButton(R.string.confirm, new FinishOnClickListener(activity));
        AlertDialog dialog = builder.create();
        // With cancellation off, the positive button is the only way out, and that button finishes
        // the activity.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(searchKeyBlocker);
        return dialog;
    }

    public static Dialog createProgressDialog(Activity activity) {
        // Returned unshown, with default progress settings. The caller shows and dismisses it.
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle(R.string.dialog_title);
        progress.setMessage(activity.getString(R.string.player_autoswitch_quality));
        return progress;
    }
}
