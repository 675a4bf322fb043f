/*
 * onTouch returns true for every action, so the view it is set on consumes taps, drags and all
 * other touches itself.
 */
package com.zalnera.androidphone.ui.detail;

import android.view.MotionEvent;
import android.view.View;

/**
 * 评论面板吃掉落在自身空白处的触摸，不让它穿透到下层的详情页。
 */
class CommentTouchListener implements View.OnTouchListener {
    final DetailCommentView commentView;

    CommentTouchListener(DetailCommentView view) {
        this.commentView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
