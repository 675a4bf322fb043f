/*
 * Appends a batch of chat messages to the shared list on the manager's handler thread. It then
 * reports the batch size to the unread listener, all while holding the manager's lock.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import java.util.List;

class AddMessagesTask implements Runnable {

    final ChatMessageManager manager;
    final List messages;

    AddMessagesTask(ChatMessageManager manager, List list) {
        this.manager = manager;
        this.messages = list;
    }

    @Override
    public void run() {
        synchronized (manager.lock) {
            manager.messages.addAll(messages);
            if (manager.unreadListener != null) {
                manager.unreadListener.onCountChanged(messages.size());
            }
        }
    }
    
}
