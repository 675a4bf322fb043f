/*
 * Posts on AppMustListFragment's handler. FragmentLoadTask writes tempData and then posts 1, or
 * posts 17 on failure. The fragment's receiver and download listener post 2.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

/**
 * 1: the list loaded into tempData is shown. 2: a download changed, rows are rebound. 17: no
 * network or no data.
 */
class FragmentHandler extends Handler {
    final AppMustListFragment fragment;

    FragmentHandler(AppMustListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            fragment.loadingView.setVisibility(View.GONE);
            // recommendData is swapped in on this thread before refreshList, so the worker never
            // writes the field the list reads.
            fragment.recommendData = fragment.tempData;
            fragment.refreshList();
            break;
        case 2:
            // Message 2 can come from a broadcast or download event before refreshList has built
            // an adapter. It is then dropped.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            break;
        case 17:
            fragment.loadingView.setVisibility(View.GONE);
            // Guards the toast when the fragment has no context, since fragment.context may be
            // null here.
            if (fragment.context != null) {
                Toast.makeText(fragment.context, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
            break;
        default:
        }
    }
}
