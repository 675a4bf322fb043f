/*
 * Opens the all-replies screen for ShowAllCommentView's comment. It creates the DramaAllReplysView
 * once and reuses it, attaches a back listener, loads the comment into it, and hands it to the
 * detail action listener. Nothing happens when that listener is null.
 */
package com.zalnera.androidphone.ui.detail.layout.comment;

import android.view.View;

class ShowAllCommentClickListener implements View.OnClickListener {

        final ShowAllCommentView view;

        ShowAllCommentClickListener(ShowAllCommentView commentView){
            view = commentView;
        }

        @Override
        public void onClick(View v) {
            if(view.listener != null) {
            	 if(view.allReplysView == null) {
                     view.allReplysView = new DramaAllReplysView(view.context, view.callback);
                 }
                 view.allReplysView.setListener(new DramaAllReplysBackListener(this));
                 view.allReplysView.setComment(view.replyData);
                view.listener.onItemLongClick(view.allReplysView);
            }
        }

    }
