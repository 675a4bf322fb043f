/*
 * Runs DataService.doDailyPcard and turns its outcome into a message for the owning view's
 * handler: 1 when there is no response or the load fails, 2 with the server message when the code
 * is 0, and 3 with the server message for any other code.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.common.net.response.ApiResponse;
import com.zalnera.androidphone.ui.dataload.AsyncLoadCallback;

class DailyPcardCallback implements AsyncLoadCallback {

    private ApiResponse pcard;
    final UserBaseInfoView view;

    DailyPcardCallback(UserBaseInfoView v) {
        view = v;
    }

    @Override
    public void onFailure() {
        view.handler.sendEmptyMessage(1);
    }

    /**
     * Stores the response for onLoadFinished; the url argument is unused.
     */
    @Override
    public void loadInBackground(String url) {
        pcard = DataService.get(view.context).doDailyPcard();
    }

    @Override
    public void onLoadFinished(String filePath) {
        if (pcard != null) {
            // Code 0 is the only success path, and only there is the sign data reloaded, right
            // after message 2 is queued.
            if (pcard.getCode() == 0) {
                view.handler
                        .sendMessage(view.handler.obtainMessage(2, pcard.getMessage()));
                view.loadSignData();
            } else {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = pcard.getMessage();
                view.handler.sendMessage(msg);
            }
        } else {
            view.handler.sendEmptyMessage(1);
        }
    }
    
}
