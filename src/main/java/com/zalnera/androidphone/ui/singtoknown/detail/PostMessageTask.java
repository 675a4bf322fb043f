/*
 * Runnable posted by ChatMessageManager.addMessage. It appends one message under the manager's
 * lock and reports a count of 1 to the unread listener, even when the capped list drops an old
 * entry.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import com.zalnera.androidphone.danmaku.DanmakuItem;

class PostMessageTask implements Runnable {
    
    final DanmakuItem message;
    final ChatMessageManager manager;
    
    PostMessageTask(ChatMessageManager manager, DanmakuItem message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
        	manager.messages.add(message);
            if (manager.unreadListener != null) {
                manager.unreadListener.onCountChanged(1);
            }
        }
    }
    
}
