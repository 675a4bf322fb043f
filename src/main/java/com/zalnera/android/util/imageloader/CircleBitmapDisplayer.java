/*
 * Displays loaded images as circles, with an optional stroke around the edge. display wraps each
 * bitmap in a new CircleDrawable, which paints the bitmap onto a circle through a clamped
 * BitmapShader. The shader first maps a square taken from the bitmap's top-left corner. When the
 * view sets the drawable's bounds, onBoundsChange stretches that square over the bounds and
 * recomputes both radii, so the view, not the bitmap, decides the final size.
 */
package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * Null means no border is drawn; the no-argument and one-argument constructors pass a width of
     * 0.
     */
    protected final Integer strokeColor;
    protected final float strokeWidth;

    public CircleBitmapDisplayer() {
        this(null);
    }

    public CircleBitmapDisplayer(Integer strokeColor) {
        this(strokeColor, 0f);
    }

    public CircleBitmapDisplayer(Integer strokeColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware makes display throw
        // before a drawable is set.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new CircleDrawable(bitmap, strokeColor, strokeWidth));
    }

    public static class CircleDrawable extends Drawable {

        /**
         * Radius in pixels. It starts at half the bitmap's shorter side and is replaced by half
         * the bounds' shorter side in onBoundsChange.
         */
        protected float radius;

        /**
         * Largest square at the bitmap's top-left, used as the shader matrix's source rectangle; a
         * bitmap wider than it is tall keeps only its left part.
         */
        protected final RectF bitmapRect;
        protected final RectF viewBounds = new RectF();

        protected final BitmapShader bitmapShader;
        protected final Paint bitmapPaint;

        protected final Paint borderPaint;
        protected final float borderWidth;
        /**
         * Radius of the stroke's centre line, inset by half the stroke width so the whole stroke
         * stays inside the circle; radius 50 with width 4 gives 48.
         */
        protected float borderRadius;

        public CircleDrawable(Bitmap bitmap, Integer strokeColor, float strokeWidth) {
            // Integer division: a 101x81 bitmap gives radius 40, not 40.5.
            radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
            // CLAMP repeats the edge pixels wherever the circle reaches past the bitmap.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmapRect = new RectF(0, 0, bitmap.getHeight(), bitmap.getHeight());
            } else {
                bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getWidth());
            }

            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setShader(bitmapShader);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);

            if (strokeColor == null) {
                borderPaint = null;
            } else {
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(strokeColor);
                borderPaint.setStrokeWidth(strokeWidth);
                borderPaint.setAntiAlias(true);
            }

            borderWidth = strokeWidth;
            borderRadius = radius - borderWidth / 2;
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawCircle(radius, radius, radius, bitmapPaint);

            if (borderPaint != null) {
                // The stroke is drawn after the image so it lies over the circle's edge.
                canvas.drawCircle(radius, radius, borderRadius, borderPaint);
            }
        }

        @Override
        public int getOpacity() {
            // Translucent because the corners outside the circle are left unpainted.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the color filter change only the image paint; the border keeps its own
            // color and opacity.
            bitmapPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            bitmapPaint.setColorFilter(cf);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            viewBounds.set(0, 0, bounds.width(), bounds.height());
            // Bounds of 200x120 give radius 60, and a 4-pixel border then gives borderRadius 58.
            radius = Math.min(bounds.width(), bounds.height()) / 2;
            borderRadius = radius - borderWidth / 2;

            Matrix shaderMatrix = new Matrix();
            // FILL stretches the square source over the whole bounds, so non-square bounds scale
            // the image unevenly while the circle covers only the shorter side.
            shaderMatrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }
    }
}
