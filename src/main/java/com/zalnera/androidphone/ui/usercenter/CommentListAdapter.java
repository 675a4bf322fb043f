/*
 * Feeds MessageLayout.itemGroups to a list view, one row per group, and wires each row to the
 * layout's listener.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.ui.detail.layout.CommentItemView;

/**
 * 每组评论（一条动态和它的回复）显示为一个 CommentItemView
 */
class CommentListAdapter extends BaseAdapter {
    final MessageLayout layout;

    CommentListAdapter(MessageLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.itemGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return layout.itemGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A thread view keeps the rows it has built, so each position gets a new one.
        CommentItemView itemView = new CommentItemView(parent.getContext(), false, true);
        itemView.setDetailListener(layout.dataListener);
        // layout.dataListener must also be a CommentActionListener, or this cast throws
        // ClassCastException.
        itemView.setReplyListener((CommentActionListener) layout.dataListener);
        itemView.setComments(layout.itemGroups.get(position));
        return itemView;
    }
}
