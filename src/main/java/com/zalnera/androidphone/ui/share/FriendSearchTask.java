/*
 * Loads one page of friends off the UI thread and posts itself to the activity's handler as
 * message 0. There the result is merged only if this task is still the activity's current
 * searchTask.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Message;

class FriendSearchTask extends Thread {
    private int page;
    private int count;
    public FriendPage result;
    final ShareAtActivity activity;
    private boolean cancelled;

    public FriendSearchTask(ShareAtActivity activity, int page, int count){
        this.activity = activity;
        this.page = page;
        this.count = count;
    }

    @Override
    public void run(){
        // The 10 passed here is the pageSize argument of getFriends.
        result = activity.target.getFriends(10, page, count);
        // When the activity is finishing, no message is posted, and the task slot is cleared here
        // instead.
        if (activity.isFinishing() || cancelled){
            activity.searchTask = null;
            return;
        }
        Message message = new Message();
        message.what = 0;
        message.obj = this;
        activity.handler.sendMessage(message);
    }
}
