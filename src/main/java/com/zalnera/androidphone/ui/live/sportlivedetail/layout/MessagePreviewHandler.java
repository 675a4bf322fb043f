/*
 * Drives the rotating chat preview with a self-repeating message of what 0 every five seconds.
 * Each tick reads the newest entry from the shared ChatMessageManager: if it matches the message
 * already shown, the previewer moves on by itself; otherwise the entry is bound into the
 * switcher's hidden view and switched in.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.singtoknown.detail.ChatMessageManager;

import java.lang.ref.WeakReference;

class MessagePreviewHandler extends Handler {
    /**
     * Held weakly so pending ticks do not keep the previewer and its views alive.
     */
    WeakReference<MessagePreviewer> previewerRef;

    public MessagePreviewHandler(MessagePreviewer previewer) {
        previewerRef = new WeakReference<MessagePreviewer>(previewer);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            MessagePreviewer previewer = previewerRef.get();
            if (previewer != null) {
                ChatMessageManager messageManager = ChatMessageManager.getInstance();
                if (messageManager.messages.size() > 0) {
                    DanmakuItem item = messageManager.messages.get(messageManager.messages.size() - 1);
                    // Messages are matched by content text, so a new message with the same text as
                    // the previous one is treated as already shown.
                    if (previewer.messageQueue != null &&
                            previewer.messageQueue.content.equals(item.content)) {
                        previewer.showNextMessage();
                    } else {
                        previewer.messageQueue = item;
                        // The hidden view's tag is the holder set by MessagePreviewViewFactory, so
                        // the switcher must be built with that factory.
                        MessagePreviewHolder holder = (MessagePreviewHolder) previewer.switcher
                                .getNextView().getTag();
                        holder.avatar.setCircleImageUrl(item.facePic, R.drawable.avatar_online);
                        holder.text.setText(previewer.unescapeHtml(item.content));
                        previewer.switcher.showNext();
                        previewer.isFirstMessage = true;
                    }
                } else {
                    previewer.showNextMessage();
                }
            }
            // Reschedules itself every 5000 ms even when the previewer has been collected, so the
            // loop continues until the pending messages are removed from this handler.
            sendEmptyMessageDelayed(0, 5000L);
        }
    }
}
