/*
 * Adapts the chat message list held by LiveChatView into list rows, choosing one layout for the
 * current user's messages and another for everyone else's. getItemViewType sorts each message by
 * its sender, and getView uses that to inflate and fill a row through a ChatItemHolder. Count and
 * items are read straight from chatView.messages, so the view must call notifyDataSetChanged
 * whenever that list changes.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.nubia.R;

class ChatAdapter extends BaseAdapter {
    final LiveChatView chatView;

    ChatAdapter(LiveChatView liveChatView) {
        chatView = liveChatView;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, so the ListView keeps a separate pool of recycled views for each
        // and never hands a right-aligned row to a left-aligned message.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is only for messages whose userName equals LiveChatView.currentUsername; a null
        // entry or a null userName falls through to type 1, the other-user layout.
        if (chatView.messages.get(position) != null &&
                chatView.messages.get(position).userName != null &&
                chatView.messages.get(position).userName.equals(LiveChatView.currentUsername)) {
            return 0;
        } else {
            return 1;
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemHolder holder = null;
        LogUtils.error("weilin  " + position);
        // A new row is inflated only when there is nothing to recycle; because recycling follows
        // getItemViewType, a reused view already has the layout that matches this position's type.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(chatView.context, R.layout.live_chatitem_r, null);
            } else {
                convertView = View.inflate(chatView.context, R.layout.live_chatitem_l, null);
            }
            holder = new ChatItemHolder(chatView);
            holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.message = (TextView) convertView.findViewById(R.id.msg);
            // The holder stored as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }
        DanmakuItem item = chatView.messages.get(position);
        if (item != null) {
            holder.avatar.setCircleImageUrl(item.facePic, R.drawable.avatar_online);
            // The nickname is shown when present; an empty or null nickname falls back to
            // userName.
            if (!TextUtils.isEmpty(item.nickName)) {
                holder.name.setText(item.nickName);
            } else {
                holder.name.setText(item.userName);
            }
            // Message text may hold HTML entities, so it is decoded before display, for example "a
            // &lt; b" is shown as "a < b".
            holder.message.setText(unescapeHtml(item.content));
        }
        return convertView;
    }

    /**
     * Replaces a few HTML entities, and only when the text contains '&'. &amp; goes last, so
     * "&amp;lt;" becomes "&lt;", not "<".
     */
    private String unescapeHtml(String src) {
        try {
            if (null != src && src.contains("&")) {
                src = src.replaceAll("&quot;", "\"");// 双引号"
                src = src.replaceAll("&apos;", "'");// 单引号'
                src = src.replaceAll("&lt;", "<");// 小于<
                src = src.replaceAll("&gt;", ">");// 大于>
                src = src.replaceAll("&nbsp;", " ");// 空格
                src = src.replaceAll("&amp;", "&");// &字符
            }
        } catch (Exception e) {

        }
        return src;
    }

}
