/*
 * Pairs one view with the CartFlyAnimator that owns it; itemView starts null because the
 * constructor takes only the animator.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

/**
 * 一个正在飞向下载按钮的剧集副本。
 */
class LayoutHolder {
    final CartFlyAnimator animator;
    View itemView;

    LayoutHolder(CartFlyAnimator animator) {
        this.animator = animator;
    }
}
