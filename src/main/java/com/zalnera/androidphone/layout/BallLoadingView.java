/*
 * Loading indicator: a ball image bounces and spins above a BallLoadingDrawView at the bottom
 * centre, and a full-size message text starts hidden. dispatchDraw runs the animation: after the
 * children are drawn, it sets the ball's offset from the elapsed time and invalidates, so frames
 * continue while the ball is visible and has room to move. updateVisibility switches between the
 * ball and the message.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

public class BallLoadingView extends RelativeLayout {

	private int rotationStep = 10;
	private int rotation;

	private int period = 800;
	int ballSize = 60;
	int shadowSize = 24;
	int padding = 16;
	RectF bounds = new RectF();
	private BallLoadingDrawView ballView;
	ImageView ballImage;
	private TextView messageText;

	public BallLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		ballView = new BallLoadingDrawView(this, context, null);
		addView(ballView);
		
		// After addView, the parent has given the child RelativeLayout params, so the cast holds.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ballView.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		ballImage = new ImageView(context);
		addView(ballImage);
		layoutParams = (RelativeLayout.LayoutParams) ballImage.getLayoutParams();
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ballImage.setScaleType(ImageView.ScaleType.FIT_XY);
		ballImage.setImageResource(R.drawable.live_ball);
		
		messageText = new TextView(context);
		messageText.setGravity(Gravity.CENTER);
		messageText.setTextColor(0xFF969696);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(messageText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		messageText.setVisibility(View.GONE);
	}
	
	public void setMessageAction(String message, OnClickListener listener) {
		messageText.setText(message);
		messageText.setOnClickListener(listener);
	}
	
	public void updateVisibility(boolean hideBallView, boolean showMessage) {
		if(hideBallView) {
			ballImage.setVisibility(View.GONE);
			ballView.setVisibility(View.GONE);
		}
		else {
			ballImage.setVisibility(View.VISIBLE);
			ballView.setVisibility(View.VISIBLE);
		}
		
		if(showMessage)
			messageText.setVisibility(View.VISIBLE);
		else
			messageText.setVisibility(View.GONE);
	}
	
	private long startTime;
	float bounceY;
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if(ballImage.getVisibility() == View.VISIBLE) {
			// Travel distance is the space left above the ball.
			int range = getHeight() - ballImage.getHeight();
			// With no room, for example before layout or when the ball fills the view, no offset
			// is set and no invalidate is called, so the animation waits for another redraw.
			if(range > 0) {
				long duration = 0;
				// The first frame records the start time and uses a duration of 0.
				if(startTime == 0)
					startTime = SystemClock.elapsedRealtime();
				else
					duration = SystemClock.elapsedRealtime() - startTime;
				// With period 800 and range 100: 0 ms gives sin 0, so bounceY is 100 (bottom); 400
				// ms gives sin(pi/2) = 1, so 0 (top); 800 ms wraps back to the bottom. That is one
				// bounce every 800 ms.
				bounceY = range - (float) Math.sin((duration % period) * Math.PI / period) * range;
				ballImage.setTranslationY(bounceY);
				ballImage.setRotation(rotation);
				// Rotation advances 10 degrees per frame rather than per unit of time, so the spin
				// speed follows the frame rate.
				rotation += rotationStep;
				rotation = rotation % 360;
				invalidate();
			}
		}
	}

}
