/*
 * Shows the remaining time as HH:MM:SS, with an optional prefix and suffix separated by spaces.
 * setTotalTime cancels any old timer, builds a ViewCountDownTimer with a one-second interval bound
 * to this view, and shows the full time. start needs a prior setTotalTime, because it does nothing
 * while no timer exists. updateTime splits milliseconds into fields and rebuilds the text.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTimerView extends TextView {
	
	TimerListener listener;
	private ViewCountDownTimer timer;
	private CharSequence prefix;
	private CharSequence suffix;
	
	private long hours = 0;
	private long minutes = 0;
	private long seconds = 0;
	private long totalMillis = 0;
	boolean running = false;
	
	final void updateTime(long millisUntilFinished){
		// For example, 3,725,000 ms gives 3725 s, then 62 min and 5 s, then 1 h and 2 min, which
		// displays as 01:02:05.
		this.seconds = millisUntilFinished/1000;
		this.minutes = seconds/60;
		this.seconds = seconds%60;
		this.hours = minutes/60;
		this.minutes = minutes%60;
		refreshText();
	}
	
	private String padTwoDigits(long number){
		// Only 0..9 get a leading zero; hours above 99 print three digits and negatives are
		// unchanged.
		return (number >= 0 && number < 10) ? "0"+ number : String.valueOf(number);
	}
	
	private void createTimer(){
		timer = new ViewCountDownTimer(totalMillis, 1000);
		timer.setView(this);
	}
	
	public CountDownTimerView(Context context) {
		this(context, null);
	}
	
	public CountDownTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CountDownTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void refreshText(){
		StringBuffer sb = new StringBuffer();
		if(!TextUtils.isEmpty(prefix)){
			sb.append(prefix).append(" ");
		}
		sb.append(padTwoDigits(hours));
		sb.append(":");
		sb.append(padTwoDigits(minutes));
		sb.append(":");
		sb.append(padTwoDigits(seconds));
		if(!TextUtils.isEmpty(suffix)){
			sb.append(" ").append(suffix);
		}
		this.setText(sb);
	}
	
	public void start(){
		if(timer != null){
			timer.start();
			running = true;
		}
	}
	
	public void setTotalTime(long totalMillis){
		this.totalMillis = totalMillis;
		// Cancels before replacing, so the old timer stops ticking into this view.
		cancel();
		createTimer();
		updateTime(this.totalMillis);
	}
	
	public void setPrefix(CharSequence prefix){
		this.prefix = prefix;
		refreshText();
	}

	public void cancel(){
		if(timer != null){
			timer.cancel();
		}
		// Cleared even when no timer exists.
		running = false;
	}
	
	public boolean isRunning() {
		return running;
	}

	public interface TimerListener {

		public void onTick(long millisUntilFinished);
	
		public void onFinish();
	}
}
