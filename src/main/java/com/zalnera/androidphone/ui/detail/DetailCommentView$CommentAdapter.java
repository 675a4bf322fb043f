package com.zalnera.androidphone.ui.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.layout.DetailCommentItemView;

import java.util.List;

/**
 * Groups are top-level comments and children are their replies. Nothing is listed until the view
 * is marked loaded.
 */
public class DetailCommentView$CommentAdapter extends BaseExpandableListAdapter {

    final DetailCommentView commentView;

    public DetailCommentView$CommentAdapter(DetailCommentView commentView) {
        this.commentView = commentView;
    }

    public CommentBean getComment(int groupPosition) {
        return commentView.comments.get(groupPosition);
    }

    public CommentBean getReply(int groupPosition, int childPosition) {
        CommentBean bean = null;
        List<CommentBean> replys = getComment(groupPosition).getReplys();
        if (replys != null && replys.size() > childPosition) {
            bean = replys.get(childPosition);
        }
        return bean;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getReply(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // With replyCount 8, children 0 to 4 are replies and child 5 is the "show all" row. With
        // replyCount 5 or less there is no such row.
        return ((getComment(groupPosition).getReplyCount() > 5) && (childPosition == 5)) ? 1 : 0;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        switch (getChildType(groupPosition, childPosition)) {
        case 0:
            CommentBean reply = getReply(groupPosition, childPosition);
            if (convertView == null) {
                // Highlighting is applied only when the view is created, so recycled views keep
                // their first setting.
                convertView = new DetailCommentItemView(commentView.context);
                ((DetailCommentItemView) convertView).setHighlighted(commentView.hotSelected);
                ((DetailCommentItemView) convertView).layoutAvatar();
            }

            ((DetailCommentItemView) convertView).bindComment(commentView.source, getComment(groupPosition), reply, commentView.itemListener);
            break;

        case 1:
            if (convertView == null) {
                convertView = View.inflate(commentView.context, R.layout.detail_comment_showall, null);
                convertView.setOnClickListener(new CommentItemClickListener(this));
            }
            // The tag carries the parent comment for the show-all click listener.
            convertView.setTag(getComment(groupPosition));
            break;

        default:
            break;
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommentBean> replys = getComment(groupPosition).getReplys();
        // Caps at 6 rows when replyCount exceeds 5: five replies plus the show-all row. Otherwise
        // there is one row per loaded reply. A null reply list gives 0 rows.
        return replys != null ? (getComment(groupPosition).getReplyCount() > 5 ? 6 : replys.size()) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getComment(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Reports no groups until a load has completed.
        return commentView.loaded && commentView.comments != null ? commentView.comments.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new DetailCommentItemView(commentView.context);
            ((DetailCommentItemView) convertView).setHighlighted(commentView.hotSelected);
        }

        View devider = convertView.findViewById(R.id.devider_bottom);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) devider.getLayoutParams();
        // indent the divider when the comment has replies below it
        if (getChildrenCount(groupPosition) == 0) {
            layoutParams.leftMargin = 0;
        } else {
            // 31 dp in pixels; at density 2.0 this is 62 px.
            layoutParams.leftMargin = (int) (31.0F * commentView.getResources().getDisplayMetrics().density);
        }
        devider.setLayoutParams(layoutParams);

        ((DetailCommentItemView) convertView).bindComment(commentView.source, getComment(groupPosition), getComment(groupPosition), commentView.itemListener);
        // Every group is expanded as it is drawn, so replies are always visible.
        commentView.commentList.expandGroup(groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
