/*
 * Seek bar that reads the framework's private thumb and current progress drawables by reflection
 * and then draws them itself. The progress drawable is stretched over the padded area, and the
 * thumb is centred at a point proportional to progress over max. If the progress drawable could
 * not be read, the standard drawing is used. The cached drawables are read again whenever the
 * progress drawable is replaced.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsSeekBar;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.zalnera.android.util.LogUtils;

import java.lang.reflect.Field;

public class HorizontalSeekBar extends SeekBar 
{
	private Drawable thumb;
	private Drawable progressDrawable;

	public HorizontalSeekBar(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		cacheDrawables();
	}

	public HorizontalSeekBar(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		cacheDrawables();
	}

	private synchronized void cacheDrawables()
	{
		try
		{
		    // These are private framework fields. If a lookup throws, the error is logged and that
		    // cached drawable keeps its previous value.
		    Field fld = AbsSeekBar.class.getDeclaredField("mThumb");
			fld.setAccessible(true);
			synchronized (fld) {
				thumb = (Drawable) fld.get(this);
			}
			Field fldProgressDrawable = ProgressBar.class.getDeclaredField("mCurrentDrawable");
			fldProgressDrawable.setAccessible(true);
			synchronized (fldProgressDrawable) {
				progressDrawable = (Drawable) fldProgressDrawable.get(this);
			}
		}
		catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) 
	{
		if(progressDrawable == null) {
			super.onDraw(canvas);
		} else {
			Drawable progress = progressDrawable;
			if (progress != null) {
				progress.setBounds(0, 0, getWidth() -getPaddingRight() - getPaddingLeft(),
						getHeight() - getPaddingBottom() - getPaddingTop());
				canvas.save();
				canvas.translate(getPaddingLeft(), getPaddingTop());
				progress.draw(canvas);
				canvas.restore();
			}
			if (thumb != null){
				canvas.save();
				int width = thumb.getIntrinsicWidth();
				int height = thumb.getIntrinsicHeight();
				// Example: width 500 and padding 20 on each side give 460 px of track; progress 50
				// of max 100 gives x = 230. The translate below shifts by paddingLeft minus half
				// the thumb width, so the thumb's centre lands at 250 in view coordinates.
				int x = (int) ((getWidth() - getPaddingLeft() - getPaddingRight()) * (1.0F) * getProgress() / getMax());
				thumb.setBounds(x, 0, x + width, height);
				canvas.translate(getPaddingLeft() - width/2, getPaddingTop());
				thumb.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public void setProgressDrawable(Drawable d) {
		super.setProgressDrawable(d);
		// Re-reads the fields so onDraw uses the new drawable rather than the one cached earlier.
		cacheDrawables();
	}
}
