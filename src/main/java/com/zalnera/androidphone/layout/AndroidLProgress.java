/*
 * Draws a spinning arc loader: a 20dp square arc, stroked 2dp wide, centred in the view. Each
 * onDraw moves the arc's start and sweep one step and then calls invalidate, so the view keeps
 * redrawing itself. The sweep shrinks to 0 and grows back past 320 degrees, and the start turns
 * faster while the arc shrinks.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AndroidLProgress extends View {
	private int startAngle = 0;
	/**
	 * Per-frame steps in degrees: sweep change, start turn while growing, start turn while
	 * shrinking.
	 */
	private int sweepSpeed = 6, foward = 2, backward = 8;
	private int sweepAngle = 180;
	private RectF arcBounds;
	private boolean growing;
	private Paint paint;

	public AndroidLProgress(Context context) {
		this(context, null);
	}
	public AndroidLProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xFF00ADEF);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		int size = (int) (20 * getResources().getDisplayMetrics().density);
		arcBounds = new RectF(0, 0, size, size);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(arcBounds != null) {
			// growing starts false, so the first frames shrink the 180 sweep: 30 steps of 6 reach
			// 0, then growth stops at 324, the first value at or above 320.
			if(growing) {
				sweepAngle += sweepSpeed;
				startAngle += foward;
				if(sweepAngle >= 320)
					growing = false;
			}
			else {
				sweepAngle -= sweepSpeed;
				startAngle += backward;
				if(sweepAngle <= 0)
					growing = true;
			}
			// Keeps startAngle within 0..359 so it cannot grow without bound.
			startAngle = startAngle % 360;
			canvas.translate(getWidth() / 2 - arcBounds.width() / 2, getHeight() / 2 - arcBounds.height() / 2);
			canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
			// Schedules the next frame, which keeps the animation going for as long as the view is
			// drawn.
			invalidate();
		}
	}
}
