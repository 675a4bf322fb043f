/*
 * Relays share and OAuth results from the channel to the detail screen's own listener. On a share
 * result it first dismisses the progress dialog, re-enables OK and finishes the screen, and only
 * then forwards the result.
 */
package com.zalnera.androidphone.ui.share;

class DetailShareListener implements ShareListener {
    final ShareDetailActivity activity;

    DetailShareListener(ShareDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShareResult(int type, int code, String msg) {
        activity.progressDialog.dismiss();
        activity.okButton.setEnabled(true);
        activity.finish();
        if (activity.listener != null) {
            activity.listener.onShareResult(type, code, msg);
        }
    }

    @Override
    public void onOAuthResult(int type, String token) {
        if (activity.listener != null) {
            activity.listener.onOAuthResult(type, token);
        }
    }
}
