/*
 * Feeds the inherited ShowAllCommentView. bind passes a CommentHolder's comment, together with the
 * parent set earlier through setParentComment, to setReplyData.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.live.LiveListView2;
import com.zalnera.androidphone.ui.live.model.CommentHolder;
import com.zalnera.androidphone.ui.live.model.LiveItem;

public class TVStationShowAllView extends ShowAllCommentView implements Bindable {
	/**
	 * parentComment persists across binds. Callers must set it before each bind, or the previous
	 * parent is reused.
	 */
	private CommentBean comment, parentComment;

	public TVStationShowAllView(Context con, LiveListView2 listView) {
		super(con, listView, listView);
	}
	
	public void setParentComment(CommentBean comment) {
		parentComment = comment;
	}

    @Override
    public void bind(final LiveItem info) {
        if(info != null && info instanceof CommentHolder) {
            this.comment = ((CommentHolder) info).getComment();
            this.setReplyData(comment, parentComment);
        }
    }
}
