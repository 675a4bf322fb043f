/*
 * Sizes a logo image view once its bitmap has loaded: the height matches the parent and the width
 * is scaled from PPTVLogoTemplate.logoHeight to keep the bitmap's aspect ratio.
 */
package com.zalnera.androidphone.layout.template.views;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalnera.android.util.imageloader.AsyncImageView;

class LogoImageLoadingListener extends SimpleImageLoadingListener {
    
    final PPTVLogoTemplate logoTemplate;
    final AsyncImageView imageView;
    
    LogoImageLoadingListener(PPTVLogoTemplate logoTemplate, AsyncImageView imageView) {
        this.logoTemplate = logoTemplate;
        this.imageView = imageView;
    }
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // If either dimension is zero, or the bitmap is null, nothing changes. A zero height would
        // otherwise make the float division infinite.
        if (loadedImage != null && loadedImage.getWidth() != 0 && loadedImage.getHeight() != 0) {
            // scale the width so the logo keeps its aspect ratio at the fixed height
            imageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The 1.0f makes the arithmetic float, so truncation happens only at the end. For
            // example, a 300×100 bitmap with logoHeight 60 gives a width of 300 × 60 / 100 = 180.
            imageView.getLayoutParams().width = (int) (loadedImage.getWidth() * 1.0f * PPTVLogoTemplate.logoHeight / loadedImage.getHeight());
            imageView.setImageBitmap(loadedImage);
        }
    }
}
