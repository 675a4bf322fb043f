/*
 * Scrolls one line of white text across a transparent surface kept above the window. The surface
 * callbacks drive it: surfaceCreated marks the surface ready and calls startScroll, and
 * surfaceDestroyed clears the flag and calls stopScroll. startScroll resets the loop count and
 * runs a new ScrollTask on its own thread. Each drawFrame clears the canvas, draws the text
 * shifted left by scrollOffset and moves the offset 2px. Past scrollEnd the offset wraps to
 * scrollStart and one loop is counted. After maxLoops loops, scrolling stops and onMarqueeFinished
 * is posted.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalnera.android.util.UnitConverter;

public class AutoScrollTextView extends SurfaceView  implements SurfaceHolder.Callback, View.OnClickListener{

	/* slide accomplished listener */
	OnMarqueeListener  marqueeListener;
	/* start position of string view */
	private float scrollStart = 0;
	/* initial offset  */
	private float initialOffset = 0;
	/* scroll offset  */
	private float scrollOffset = 0;
	/* vertical offset value */
	private float textBaseline = 0;
	/* starting drawing position */
	private float textStartX  = 0;
	/* end position of string view */
	private float scrollEnd = 0;
	/* is slide ? */
	public boolean scrolling = false;
	/* paint */
	private Paint textPaint = null;
	/* the string view for slide */
	private String text = "";
	/* view holder */
	SurfaceHolder surfaceHolder = null;
	/* text size */
	private int textSize = UnitConverter.dip2px(getContext(), 18);
	/* marquee step offset */
	private static final float MARQUEE_DELTA_MAX = 2;
	/* surface view is created ? */
	private boolean surfaceReady = false;
	
	/**
	 * The task for the current scroll run; it is replaced on each startScroll and dropped on stop.
	 */
	private ScrollTask scrollTask;
	
	/**
	 * loopIndex counts completed passes; scrolling ends once it reaches maxLoops.
	 */
	private int loopIndex,  maxLoops;

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupSurface();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupSurface();
	}
	
	/**	
	 * draw Frame
	 * 
	 * @param c  canvas
	 * 
	 */
	final void drawFrame(Canvas c){
		// text valid ?
		if(TextUtils.isEmpty(text)){
			// Empty text turns scrolling off, so nothing is drawn until scrolling is started
			// again.
			scrolling = false;
			return;
		}
		
		// clear canvas
		c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		//set paint
		textPaint.setColor(getTextColor());
		// Centres the text vertically. For example, a 60px height and a 54px text size give 54 +
		// (60 - 54) / 2 = 57 as the baseline, using integer division.
		textBaseline = getTextSize() + (getHeight() - getTextSize())/2;
		// draw string
		c.drawText(text, textStartX - scrollOffset, textBaseline , textPaint);
		// scrolling？
		if(scrolling){
			// update offset
			scrollOffset += MARQUEE_DELTA_MAX;
			// redo
			if (scrollOffset > scrollEnd) {
				// Wraps back to the start position, and each wrap counts as one finished pass.
				scrollOffset = scrollStart;
				loopIndex++;
			
				// With maxLoops 2 and loopIndex reset to 0, the second wrap reaches 2 and ends the
				// marquee.
				if(loopIndex >= maxLoops){
					scrolling = false;
					//notify fininished
					if (null != marqueeListener) {
						// post hands the listener call to the UI thread's message queue.
						post(new Runnable() {
							
							@Override
							public void run() {
								marqueeListener.onMarqueeFinished();
							}
						});
					}
				}
			}
		}
	}
	
	private void setupSurface() {
		// onClick
		setOnClickListener(this);
		// Defaults to two passes per scroll run.
		loopIndex = 0;
		maxLoops = 2;
		// get SurfaceHolder
		surfaceHolder = getHolder();
		// Puts the surface above the window, so the transparent format shows what lies behind it.
		setZOrderOnTop(true);
		// set transparent
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		// set callback for receiving Surface event.
		surfaceHolder.addCallback(this);
	
	}
	
	private int getTextSize(){
		return this.textSize;
	}
	
	private int getTextColor(){
		// The colour is fixed at white and does not depend on any attribute.
		return Color.parseColor("#ffffff");
	}
	
	public void startScroll(){
		// Before the surface exists, the call does nothing; surfaceCreated calls it again later.
		if(surfaceReady){
			this.loopIndex = 0;
			scrolling = true;
			// Drops the reference to the earlier task before a new one is made.
			if(scrollTask != null){
				scrollTask.running = true;
				scrollTask = null;
			}
			scrollTask = new ScrollTask(this);
			new Thread(scrollTask).start();;
		}
	}
	
	public void stopScroll(){
		this.scrolling = false;
		if(scrollTask != null){
			scrollTask.running = true;
			scrollTask = null;
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Must be set before startScroll, which checks the flag.
		this.surfaceReady = true;
		this.startScroll();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears readiness first, so later startScroll calls do nothing until a new surface
		// exists.
		this.surfaceReady = false;
		this.stopScroll();
	}

	/**
	 * Callback fired once after the last allowed pass ends.
	 */
	public interface OnMarqueeListener {
	
		public void onMarqueeFinished();
	}
}
