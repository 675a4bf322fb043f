/*
 * Loads MessageLayout's source for the activity's page type, using the stored account name.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;

/**
 * 按页面类型加载：0 我的消息，1 我的动态，2 好友动态
 */
class MessageActivityRefresher implements Runnable {
    final MessageActivity activity;

    MessageActivityRefresher(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        String username = AccountPreferences.getUsername(activity);
        switch (activity.type) {
            case 1:
                activity.messageLayout.loadSource(username, 1, "");
                break;
            case 2:
                activity.messageLayout.loadSource("zalnera", 2, username);
                break;
            // Any type other than 1 or 2, including 0, loads the user's own messages with the
            // login token.
            default:
                activity.messageLayout.loadSource(username, 0, AccountPreferences.getLoginToken(activity));
                break;
        }
    }
}
