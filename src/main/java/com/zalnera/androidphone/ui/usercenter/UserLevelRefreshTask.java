/*
 * Runnable that makes the level activity refresh its level views when it runs.
 */
package com.zalnera.androidphone.ui.usercenter;

/*
 * 刷新任务
 */
class UserLevelRefreshTask implements Runnable {

    final UserLevelActivity activity;

    UserLevelRefreshTask(UserLevelActivity levelActivity) {
        activity = levelActivity;
    }

    @Override
    public void run() {
        activity.refreshLevelViews();
    }
}
