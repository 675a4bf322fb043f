/*
 * Image view that draws its own drawable, shrunk around the centre by a configured ratio while the
 * view is not selected. After the drawable it paints an optional badge at the top right of the
 * drawn image, then an optional overlay on top. The ratio and the overlay come from styled
 * attributes at inflation. Both drawables can be replaced later through setters, and the overlay
 * follows the view's drawable state.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.styleable.StyleableIds;

/**
 * 支持自动缩放的AsyncImageView
 */
public class AutoScaleImageView extends AsyncImageView {
    
    private Drawable rightDrawable;
    private Drawable overlayDrawable;
    
    /**
     * Zero means no scaling; it is read from index 1 of the styled attributes and defaults to 0.
     */
    private float scaleRatio;
    private int overlayResId;

    public AutoScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray a  = context.obtainStyledAttributes(attrs, StyleableIds.AutoScaleImageView);
            // Index 0 holds the overlay resource; 0 means no overlay, so nothing is loaded.
            overlayResId = a.getResourceId(0, 0);
            if (overlayResId != 0) {
                overlayDrawable = getResources().getDrawable(overlayResId);
            }
            
            scaleRatio = a.getFloat(1, 0);
            
            a.recycle();
        }
    }
    
    public void setOverlayDrawable(int id) {
        // Any id of 0 or below clears the overlay instead of loading a resource.
        if (id <= 0) {
            overlayDrawable = null;
        } else {
            overlayDrawable = getResources().getDrawable(id); 
        }
    }
    
    public void setRightDrawable(int resId, int width, int height) {
        if (resId <= 0) {
            rightDrawable = null;
        } else {
            rightDrawable = getResources().getDrawable(resId);
            // The bounds are fixed here in the badge's own coordinates; onDraw only translates the
            // canvas, so the width and height passed in are the size that gets drawn.
            rightDrawable.setBounds(0, 0, width, height);
        }
    }
    
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (overlayDrawable != null) {
            overlayDrawable.setState(getDrawableState());
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        int mWidth = getWidth();
        int mHeight = getHeight();
        if (getDrawable() != null) {
            // Scaling applies only while the view is unselected and the ratio is nonzero. For
            // example, a 100x80 view with ratio 0.8 draws at 80x64, translated by (10, 8) to stay
            // centred. This translate is not restored, so the badge and overlay below are drawn in
            // the same shifted space.
            if (!isSelected() && (scaleRatio != 0) ) {
                mWidth = (int) (getWidth() * scaleRatio);
                mHeight = (int) (getHeight()* scaleRatio);
                canvas.translate(getWidth()/2-mWidth/2, getHeight()/2-mHeight/2);
            }
            if (overlayDrawable != null) {
                overlayDrawable.setBounds(0, 0, mWidth, mHeight);
            }
            getDrawable().setBounds(0, 0, mWidth, mHeight);
            getDrawable().draw(canvas);
        }
        if (rightDrawable != null && rightDrawable.getBounds() != null) {
            final int saveCount = canvas.save();
            // Places the badge's right edge on the right edge of the image as drawn (scaled or
            // not); save and restore keep this extra shift from reaching the overlay.
            canvas.translate(mWidth - rightDrawable.getBounds().width(), 0);
            rightDrawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
        if (overlayDrawable != null) {
            overlayDrawable.draw(canvas);
        }
    }

}
