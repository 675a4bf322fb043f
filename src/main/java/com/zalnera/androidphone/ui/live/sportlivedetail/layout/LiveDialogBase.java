/*
 * Base for the dialogs of the live sports detail page. Every shown instance is recorded in a
 * static list so dismissAll can close them together. When adjustHeight is on, show() makes the
 * window as tall as the page's live_sports_detail view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.selector.DetailPopupDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveDialogBase extends DetailPopupDialog {

    /**
     * Static and shared by all subclasses; entries are added on each show() and removed only by
     * dismissAll or clearAll, never on a single dismiss.
     */
    private static List<LiveDialogBase> instances = new ArrayList<LiveDialogBase>();

    private Context context;
    protected boolean adjustHeight = true;

    public LiveDialogBase(Context context) {
        super(context, R.style.detail_popup_dialog_nodim_style);
        this.context = context;
    }

    /**
     * dismissAll closes every recorded dialog and then empties the list; clearAll only empties it.
     */
    public static void dismissAll() {
        for (LiveDialogBase dialog : instances) {
            dialog.dismiss();
        }
        instances.clear();
    }

    public static void clearAll() {
        instances.clear();
    }

    @Override
    public void show() {
        super.show();
        if (adjustHeight) {
            // The context is cast to Activity here, so a dialog with adjustHeight on must be built
            // from an Activity.
            View content = ((Activity)context).findViewById(R.id.live_sports_detail);
            if (content != null) {
                // Uses the last measured height, so it is 0 if the content view has not yet been
                // laid out.
                int measuredHeight = content.getMeasuredHeight();
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.height = measuredHeight;
                getWindow().setAttributes(params);
            }
        }

        // Added on every call, so a dialog shown twice is recorded twice.
        instances.add(this);
    }
}
