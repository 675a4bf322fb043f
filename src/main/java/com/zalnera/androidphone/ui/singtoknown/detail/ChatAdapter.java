/*
 * List adapter that shows a BubbleChatView's messages as ChatBubbleView rows. It places the
 * current user's own messages on one side and everyone else's on the other.
 */
package com.zalnera.androidphone.ui.singtoknown.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.danmaku.DanmakuItem;

class ChatAdapter extends BaseAdapter {

    final BubbleChatView chatView;

    ChatAdapter(BubbleChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public int getCount() {
        return chatView.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatView.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a message whose userName equals the view's username. Null items and null
        // names fall to type 0.
        if (chatView.messages.get(position) != null && chatView.messages.get(position).userName != null && chatView.messages.get(position).userName.equals(chatView.username)) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = new ChatBubbleView(chatView, chatView.getContext());
            // The side is set only when a row is first built. Reuse stays consistent because
            // ListView passes back convertViews of the same view type, which the two view types
            // declared below allow.
            int type = getItemViewType(position);
            ((ChatBubbleView) view).setSide(type);
        } else {
            view = convertView;
        }

        DanmakuItem item = chatView.messages.get(position);

        ((ChatBubbleView) view).loadAvatar(item.facePic);
        ((ChatBubbleView) view).setContent(item.content);

        return view;
    }

}
