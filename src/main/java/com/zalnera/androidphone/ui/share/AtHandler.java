/*
 * Delivers background friend-list results to the friend-picker screen on this handler's thread and
 * merges them into the screen's shared friendPage. Message 0 carries a finished FriendSearchTask.
 * Its page is copied in, the groups are rebuilt, every group is expanded, and then the task slot
 * is cleared and the loading view hidden. Message 1 carries a name string and runs a friend search
 * directly, appending the result the same way. Nothing happens once the activity is finishing.
 */
package com.zalnera.androidphone.ui.share;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AtHandler extends Handler {
    final ShareAtActivity activity;

    AtHandler(ShareAtActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            Object obj = msg.obj;
            switch (msg.what) {
                case 0:
                    if (obj == null || !(obj instanceof FriendSearchTask)) {
                        break;
                    }
                    FriendSearchTask searchTask = (FriendSearchTask) obj;
                    // Only the task still stored as the activity's current searchTask is accepted,
                    // so a replaced task's result can't be merged over a newer load.
                    if (activity.searchTask != searchTask) {
                        break;
                    }
                    FriendPage temp = searchTask.result;
                    if (temp != null) {
                        activity.friendPage.userId = temp.userId;
                        activity.friendPage.loadable = temp.loadable;
                        // Friends are appended rather than replaced, so successive pages build up
                        // one list.
                        activity.friendPage.friends.addAll(temp.friends);
                        activity.friendPage.page = temp.page;
                        // loadFriendGroups rebuilds the adapter's groups, so expansion must come
                        // after it and loop over the new group count.
                        activity.loadFriendGroups();
                        for (int gp = 0; gp < activity.adapter.getGroupCount(); gp++) {
                            activity.listView.expandGroup(gp);
                        }
                    }
                    // Cleared even when the result is null, so a later load can start.
                    activity.searchTask = null;
                    activity.loadingView.setVisibility(View.GONE);
                    break;
                case 1:
                    try {
                        String name = (String) obj;
                        FriendPage page = activity.target.searchFriends(name, 10, activity.friendPage.userId, activity.friendPage.page);
                        activity.friendPage.loadable = page.loadable;
                        activity.friendPage.userId = page.userId;
                        activity.friendPage.friends.addAll(page.friends);
                        activity.loadFriendGroups();
                        for (int gp = 0; gp < activity.adapter.getGroupCount(); gp++) {
                            activity.listView.expandGroup(gp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
