/*
 * Tap handler for the update row that hands the whole update list to
 * UpdateManager.handleUpdateList with the template's Activity, true and the bundle from
 * ConfigUtil, reaching the context through the callback's owner.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidphone.update.UpdateManager;

import java.util.ArrayList;

class VersionUpdateClickListener implements View.OnClickListener {

    final VersionUpdateCallback callback;
    final ArrayList updateList;

    VersionUpdateClickListener(VersionUpdateCallback o, ArrayList list) {
        callback = o;
        updateList = list;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.handleUpdateList(updateList, (Activity) callback.owner.context, true,
                ConfigUtil.getAppBundle(callback.owner.context));
    }

}
