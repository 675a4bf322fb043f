/*
 * Applies an update check result to the version row: a non-empty list marks the template checked.
 * If UpdateManager reports an update model other than 0, it shows the update row with the first
 * entry's version name and a tap that hands the list on; a model of 0 hides the row.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.update.UpdateCheckCallback;
import com.zalnera.androidphone.update.UpdateInfo;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class VersionUpdateCallback extends UpdateCheckCallback {

    final VersionTemplate owner;
    final VersionTemplateHolder holder;

    VersionUpdateCallback(VersionTemplate o, VersionTemplateHolder h) {
        owner = o;
        holder = h;
    }

    @Override
    public void onResult(ArrayList<UpdateInfo> list) {
        // A null or empty list changes nothing, so updateChecked stays false and the next
        // updateData checks again.
        if (list != null && !list.isEmpty()) {
            // Set before the finishing test, so a closing screen still stops further checks.
            owner.updateChecked = true;
            if (((Activity) owner.context).isFinishing()) {
                return;
            }
            if (holder != null) {
                if (UpdateManager.getUpdateModel(list, (Activity) owner.context, false) != 0) {
                    holder.updateView.setVisibility(View.VISIBLE);
                    holder.updateIcon.setVisibility(View.VISIBLE);
                    holder.updateText.setText(owner.context.getString(R.string.verison_update_to,list.get(0).distVersionName));
                    holder.updateView.setOnClickListener(new VersionUpdateClickListener(this,list));
                } else {
                    holder.updateView.setVisibility(View.GONE);
                    holder.updateIcon.setVisibility(View.GONE);
                }
            }

        }
    }
    
}
