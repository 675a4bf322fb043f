/*
 * Maps progress t to t(3t − 2): t = 0.5 gives −0.25, and t = 2/3 gives 0 on the way up to 1.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.animation.Interpolator;

/**
 * 纵向先上抛再落下，配合横向匀速画出一条弧线。
 */
class ShakeInterpolator implements Interpolator {
    final CartFlyAnimator animator;

    ShakeInterpolator(CartFlyAnimator animator) {
        this.animator = animator;
    }

    @Override
    public float getInterpolation(float input) {
        // 抛物线：0 时为 0，1/3 处最高（-1/3），1 时为 1
        return input * (3 * input - 2);
    }
}
