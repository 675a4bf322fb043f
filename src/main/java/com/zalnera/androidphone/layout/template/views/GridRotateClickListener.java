/*
 * Moves the grid to its next page of items on click, stores that index in moduleData, rebinds the
 * items and spins the icon.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalnera.androidphone.nubia.R;

class GridRotateClickListener implements View.OnClickListener {
    final GridTemplate2 template;
    final ImageView iconView;

    GridRotateClickListener(GridTemplate2 gridTemplate2, ImageView imageView) {
        this.template = gridTemplate2;
        this.iconView = imageView;
    }

    public void onClick(View view) {
        this.template.pageIndex++;
        // The index wraps unless the next page can be filled. With 10 items and maxCount 4, index
        // 1 passes because 8 ≤ 10, while index 2 needs 12 > 10 and resets to 0.
        if ((this.template.pageIndex + 1) * this.template.maxCount > this.template.items.size()) {
            this.template.pageIndex = 0;
        }
        this.template.moduleData.pageIndex = this.template.pageIndex;
        this.template.bindItems();
        this.iconView.startAnimation(AnimationUtils.loadAnimation(this.template.context, R.anim.rotate_exchange));
    }
}
