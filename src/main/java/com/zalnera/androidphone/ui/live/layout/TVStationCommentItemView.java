/*
 * Fills a drama-style comment row from a CommentReplyInfo and ignores any other item type.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.content.Context;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.live.LiveListView2;
import com.zalnera.androidphone.ui.live.model.CommentReplyInfo;
import com.zalnera.androidphone.ui.live.model.LiveItem;

public class TVStationCommentItemView extends DramaCommentItemView implements Bindable {

	public TVStationCommentItemView(Context con , LiveListView2 listener) {
		super(con, listener);
	}
	
	@Override
    public void bind(LiveItem info) {
        if(info != null && info instanceof CommentReplyInfo) {
        	CommentReplyInfo item = (CommentReplyInfo) info;
        	CommentBean comment = item.getComment();
        	CommentBean parentComment = item.getReply();
        	
        	// The reply goes in as the parent comment and the comment itself as the child. The
        	// position stays -1 unless the item's setPosition was called.
        	this.bind(parentComment, comment, item.getPosition());
        }
    }
}
