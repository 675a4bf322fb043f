/*
 * Click handler for the delete button of the activity message list: it takes the selected message
 * ids from the adapter and, when at least one is selected, shows the loading state and asks the
 * fragment to delete them.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.androidphone.ui.usercenter.privatemsg.ActivityMessageAdapter;

import java.util.ArrayList;

/*
 * 删除点击监听
 */
class DeleteClickListener implements View.OnClickListener {

    final ActivityMessageFragment activity;

    DeleteClickListener(ActivityMessageFragment fragment) {
        activity = fragment;
    }

    @Override
    public void onClick(View v) {
        if (activity.adapter != null) {
            if (activity.adapter != null && activity.adapter instanceof ActivityMessageAdapter) {
                ArrayList<String> ids = activity.adapter.getSelectedIds();
                if (ids != null && !ids.isEmpty()) {
                    // Loading is switched on before the request starts; MessageHandler2 switches
                    // it off when a result comes back.
                    activity.showLoading(true);
                    activity.loading = true;
                    activity.deleteMessages(ids, activity.getActivity());
                }
            }
        }
    }
}
