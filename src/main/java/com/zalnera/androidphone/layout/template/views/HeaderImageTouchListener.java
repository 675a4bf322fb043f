/*
 * Swaps a header tab image between its pressed and normal icons as touch events arrive, while
 * leaving the touch itself for other handlers.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.util.imageloader.AsyncImageView;

class HeaderImageTouchListener implements View.OnTouchListener {
    final HeaderTemplate headerTemplate;
    
    final AsyncImageView imageView;
    final ChannelItem item;
    
    HeaderImageTouchListener(HeaderTemplate headerTemplate, AsyncImageView imageView, ChannelItem item) {
        this.headerTemplate = headerTemplate;
        this.imageView = imageView;
        this.item = item;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // show the pressed image while touched, restore the normal icon otherwise
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN shows the pressed image. Any other action, including each move,
            // reloads the normal icon through loadTabIcon.
            imageView.setImageUrl(item.pressedImageUrl);
        } else {
            HeaderTemplate.loadTabIcon(imageView, item);
        }
        // Returning false leaves the event unconsumed, so a click listener on the same view still
        // fires.
        return false;
    }
}
