/*
 * Delivers ChannelLoadTask results on this handler's Looper thread: what 0 passes its PageData to
 * applyChannelData and what 1 calls showLoadFailure. Messages that arrive after the activity is
 * gone or finishing are dropped, and other what values are ignored.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.page.PageData;

class LoadResultHandler extends Handler {

    final ChannelCategoryFragment fragment;

    LoadResultHandler(ChannelCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 0:
                PageData data = (PageData) msg.obj;
                fragment.applyChannelData(data);
                break;
            case 1:
                fragment.showLoadFailure();
                break;
        }
    }
}
