/*
 * Refetches the activity's messages whenever the message data changes, unless the activity is
 * finishing.
 */
package com.zalnera.androidphone.ui.usercenter;

/**
 * 我的动态有变化时重新取动态数
 */
class MessageActivityCallback implements MessageCallback {
    final MessageActivity activity;

    MessageActivityCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageChanged() {
        if (!activity.isFinishing()) {
            activity.requestMessages();
        }
    }
}
