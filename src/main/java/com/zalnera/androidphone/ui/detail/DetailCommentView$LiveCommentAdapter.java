package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.live.detail.LiveDetailCommentItemView;

/**
 * Live variant: a flat list of root comments drawn with the live item view, with no reply rows.
 */
public class DetailCommentView$LiveCommentAdapter extends DetailCommentView$CommentAdapter {

    final DetailCommentView view;

    public DetailCommentView$LiveCommentAdapter(DetailCommentView view) {
        super(view);
        this.view = view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // No children, so the show-all row and reply views are never requested.
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommentBean comment = getComment(groupPosition);
        if (convertView == null) {
            convertView = new LiveDetailCommentItemView(this.view.context);
        }
        ((LiveDetailCommentItemView) convertView).bindRootComment(this.view.source, comment, this.view.itemListener);
        return convertView;
    }
}
