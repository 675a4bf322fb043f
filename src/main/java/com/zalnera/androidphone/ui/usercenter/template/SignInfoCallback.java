/*
 * Fetches the user's sign info text from DataService and reports it to the owning view's handler:
 * message 4 carries the text, while a null result or a failed load sends message 1.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

class SignInfoCallback implements AsyncLoadCallback {

    private String signInfo;
    final UserBaseInfoView view;

    SignInfoCallback(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onFailure() {
        view.handler.sendEmptyMessage(1);
    }

    @Override
    public void loadInBackground(String url) {
        DataService mDataService = DataService.get(view.context);
        signInfo = mDataService.getUserSignInfo();
    }

    @Override
    public void onLoadFinished(String filePath) {
        // Message 4 is sent only with non-null text, which the handler relies on when it calls
        // toString on it; note that message 4 does not clear busy.
        if (signInfo != null) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = signInfo;
            view.handler.sendMessage(msg);
        } else {
            view.handler.sendEmptyMessage(1);
        }
    }
    
}
