package com.zalnera.androidphone.layout;

/**
 * Callbacks for each timer tick and for the end of the countdown.
 */
public interface CountDownTimerView$TimerListener {

	public void onTick(long millisUntilFinished);
	
	public void onFinish();
}
