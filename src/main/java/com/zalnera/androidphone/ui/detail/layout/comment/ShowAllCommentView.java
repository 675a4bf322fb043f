/*
 * Footer row under a comment that shows its reply count as a tappable label; tapping it opens the
 * all-replies screen through ShowAllCommentClickListener, which also creates allReplysView.
 * setReplyData refreshes the label. When that screen already exists and is visible, it also pushes
 * a newly posted reply into it at once.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

public class ShowAllCommentView extends LinearLayout{

    protected TextView allCommentText;

    protected Context context;
    protected DetailActionListener listener;
    protected CommentBean replyData;
    /**
     * A reply waiting to be added to allReplysView. It is cleared once delivered; otherwise it
     * stays set until the next setReplyData call replaces it.
     */
    protected CommentBean pendingReplyData;
    protected CommentDialogListener callback;
    protected DramaAllReplysView allReplysView;


    private int backgroundColor = 0xfffafafa;

    public ShowAllCommentView(Context context,DetailActionListener listener,CommentDialogListener callback) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.callback = callback;
        initViews();
        setBackgroundColor(backgroundColor);
    }

    protected void initViews(){
        this.inflate(context, R.layout.show_all_comment_layout, this);

        allCommentText = (TextView) findViewById(R.id.all_comment);

        allCommentText.setOnClickListener(new ShowAllCommentClickListener(this));
    }



    public void setReplyData(CommentBean data,CommentBean pendingData){
    	// A null data argument makes the whole call a no-op, so the pending reply passed with it
    	// is not stored.
    	if(data != null) {
            replyData = data;
            this.pendingReplyData = pendingData;
            allCommentText.setText("\u67e5\u770b\u5168\u90e8\u56de\u590d(" + data.getReplyCount() + ")");
            // push the new reply straight into the reply list while it is shown
            if(allReplysView != null) {
                if(this.pendingReplyData != null && allReplysView.getVisibility() == View.VISIBLE) {
                    allReplysView.addReply(pendingData);
                    this.pendingReplyData = null;
                }
            }
        }

    }

}
