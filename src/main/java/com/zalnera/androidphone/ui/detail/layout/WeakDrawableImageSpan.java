/*
 * Image span that holds its drawable only through a weak reference and fetches it again once it
 * has been collected. It draws the image aligned against the text's font metrics.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class WeakDrawableImageSpan extends ImageSpan {
    private WeakReference<Drawable> cachedDrawable;

    public WeakDrawableImageSpan(Drawable b) {
        super(b);
    }

    private Drawable getCachedDrawable() {
        Drawable drawable = null;
        if (this.cachedDrawable != null) {
            drawable = this.cachedDrawable.get();
        }
        // When the reference is cleared or was never set, the span asks ImageSpan for the drawable
        // and caches it again.
        if (drawable == null) {
            drawable = getDrawable();
            this.cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        // Example: with intrinsic height 40, descent 10 and ascent -30, the first term is
        // (40-10-30)/2 = 0. With bottom 100 and bounds bottom 40, the offset adds 60.
        canvas.translate(x, ((b.getIntrinsicHeight() - paint.getFontMetricsInt().descent) + paint.getFontMetricsInt().ascent) / 2 + (bottom - b.getBounds().bottom));
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The span width is the bounds' right edge, for example 48 for bounds 0,0,48,48.
        Rect rect = getCachedDrawable().getBounds();
        // Line metrics are copied from the paint, so the line keeps the text's height rather than
        // the image's.
        if (fm != null) {
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            fm.ascent = fmi.ascent;
            fm.descent = fmi.descent;
            fm.top = fmi.top;
            fm.bottom = fmi.bottom;
        }
        return rect.right;
    }
}
