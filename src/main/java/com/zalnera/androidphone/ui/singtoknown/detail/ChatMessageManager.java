/*
 * Process-wide holder of chat messages. New messages are built or received here and handed to a
 * Handler. The posted PostMessageTask or AddMessagesTask then appends them to the BoundedList and
 * reports the count to the unread listener. Sending a message also notifies a MessageSentListener
 * with the raw text. release empties the list and drops both listeners.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveChatView;

import java.util.Iterator;
import java.util.List;

public class ChatMessageManager {

    public BoundedList<DanmakuItem> messages;
    private static ChatMessageManager instance = null;
    
    /**
     * Held by the posted tasks while they append messages and notify the listener.
     */
    Object lock = new Object();
    private MessageSentListener messageListener;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; that thread must have one. Every list update then runs on that thread, in
     * the order it was posted.
     */
    private Handler handler = new Handler();
    UnreadCountListener unreadListener;

    private ChatMessageManager() {
    	messages = new BoundedList<DanmakuItem>();
    }

    public static ChatMessageManager getInstance(){
        if(instance == null){
            synchronized (ChatMessageManager.class){
                if(instance == null){
                    instance = new ChatMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes, in place, items whose userName matches LiveChatView.currentUsername. The caller's
     * list must therefore support Iterator.remove.
     */
    private void removeLiveChatMessages(List<DanmakuItem> danmakuItems) {
        Iterator<DanmakuItem> iterator = danmakuItems.iterator();
        while (iterator.hasNext()) {
            DanmakuItem item = iterator.next();
            if (item.userName != null && item.userName.equals(LiveChatView.currentUsername)) {
                iterator.remove();
            }
        }
    }

    public void sendMessage(Context context, String message) {
        if (messageListener != null) {
            messageListener.onMessageSent(message);
        }
        // The listener receives the text first. The local copy is added later, through the
        // handler.
        addMessage(buildMessage(context, message));
    }
    
    public void addMessage(DanmakuItem message) {
        if (message == null || messages == null) {
            return;
        }
        handler.post(new PostMessageTask(this, message));
    }
    
    public void setMessageListener(MessageSentListener listener) {
        messageListener=listener;
    }

    public void setUnreadListener(UnreadCountListener listener) {
        unreadListener=listener;
    }
    
    public void addMessages(List<DanmakuItem> danmakuItems) {
        if (danmakuItems == null ||danmakuItems.size()==0){
            return;
        }

        if (messages == null)
        {
            Log.e("ChatMessageManager","");
            return;
        }

        removeLiveChatMessages(danmakuItems);
        // The task keeps a reference to the same filtered list rather than a copy.
        handler.post(new AddMessagesTask(this, danmakuItems));
    }

    
    public DanmakuItem buildMessage(Context context, String message) {
        DanmakuItem item = new DanmakuItem();
        item.userName = AccountPreferences.getUsername(context);
        item.nickName = AccountPreferences.getNickName(context);
        item.content = message;
        item.facePic = AccountPreferences.getAvatarURL(context);
        return item;
    }

    public  void  release()
    {
        messages.clear();
        messageListener =null;
        unreadListener=null;
    }
    
}
