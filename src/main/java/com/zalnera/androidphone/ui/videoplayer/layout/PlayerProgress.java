/*
 * Draws an arrow bitmap that sweeps across the view in a loop. Each onDraw adds the wall-clock
 * time since the previous frame to elapsed and turns it into a horizontal position with
 * computeOffset. It bends that position through getBitmapX, draws one or two copies of the scaled
 * bitmap, and calls invalidate to schedule the next frame.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.zalnera.androidphone.nubia.R;

public class PlayerProgress extends View {
	private long lastTime;
	private Bitmap arrowBitmap,scaledBitmap;
	private Paint paint,secondaryPaint;
	private float density;
	private Matrix matrix;
	private float bitmapWidth;
	private long elapsed; //累计时间
	private float offset; //距离起始的偏移量
	private Context context;
	
	public PlayerProgress(Context context) {
		this(context,null);
	}

	public PlayerProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initialize();
		
	}
	
	/**
	 * The offset moves one full width every 1200 ms and wraps. For example, with width 1000 and
	 * elapsed 600, offset is 500.
	 */
	private float computeOffset(float initOffset){
		// Also stores the unwrapped offset in the offset field as a side effect. Java's % keeps
		// the sign, so in the first cycle an initOffset of -bitmapWidth gives a negative start:
		// -100 at elapsed 0 with a 100 px arrow, just off the left edge.
		offset = elapsed/1200f * getWidth();
		return (offset + initOffset) % getWidth();
	}
	
	private void initialize(){
		offset = 0;
		elapsed=0;
		lastTime= System.currentTimeMillis();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		density = dm.density;

		arrowBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.arrowline);
		matrix = new Matrix(); 
		matrix.postScale(0.9f,1f);
		// The arrow bitmap is narrowed to 90% of its width, and bitmapWidth uses the scaled size.
		scaledBitmap = Bitmap.createBitmap(arrowBitmap, 0, 0,arrowBitmap.getWidth(),arrowBitmap.getHeight(), matrix, true); 
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapWidth = scaledBitmap.getWidth();
		secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
	/**
	 * 非线性插值坐标
	 */
	private float getBitmapX(float _x){
		// Maps x through a sine over the angle range π/10 to π/10 + π/2, so the arrow's speed
		// changes across the width.
		float x = (float)Math.sin((_x+bitmapWidth)/(getWidth()+bitmapWidth)*Math.PI/2+Math.PI/10)*(_x+bitmapWidth)-bitmapWidth;
		// Worked values with width 1000 and a 100 px arrow: input -100 maps to -100, so the start
		// is unchanged, while input 1000 maps to sin(0.6π)·1100 - 100 ≈ 946, so the arrow stops
		// short of the right edge.
		return x;
	}
	
	/**
	 * SPAN\n
	 * A B C\n
	 * .-----.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Advancing by real elapsed time keeps the sweep speed independent of frame rate; lastTime
		// is seeded in initialize, so the first frame counts time since construction.
		elapsed += now - lastTime;
		lastTime = now;
		//A
		float x1 = computeOffset(-bitmapWidth);
		//B
		float x2 = computeOffset(0);
		
		// A greater than B means the arrow straddles the right edge. It is then drawn a second
		// time, shifted by one bitmap width from B, to show the wrapped part.
		if(x1 > x2) { //只有在B点 A点有箭头的情况下 A点会大于B点
			// Trace with width 1000 and a 100 px arrow at elapsed 1260: offset is 1050, A is 950
			// and B is 50. A is greater than B, so copies are drawn at mapped 950 and mapped -50.
			canvas.drawBitmap(scaledBitmap, getBitmapX(x1), 0, paint);
			canvas.drawBitmap(scaledBitmap, getBitmapX(x2-bitmapWidth), 0, paint);
		} else{
			canvas.drawBitmap(scaledBitmap, getBitmapX(x1), 0, paint);
		}
		
		// Requests another frame every time, so the animation runs for as long as the view is
		// drawn, driven by wall-clock time.
		invalidate();
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is taken from the spec size as given, whatever the measure mode.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Height is never measured below about 20 dp.
		if(height < 20*density) {
			height = (int)density*20;
		}
		setMeasuredDimension(width, height);
	}
}
