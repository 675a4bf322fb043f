/*
 * Starts payment for an order: submitOrder queues a PayRequestTask on ThreadPool, and its result
 * comes back through the PayResultHandler created alongside this helper.
 */
package com.zalnera.android.pay;

import android.app.Activity;
import android.os.Handler;

import com.zalnera.android.util.ThreadPool;

import java.lang.ref.WeakReference;

public class SuningPayHelper {

	/**
	 * A weak reference, so a pending payment does not keep the Activity alive.
	 */
	WeakReference<Activity> activityRef;
	
	Handler handler = new PayResultHandler(this);
	
	public SuningPayHelper(Activity w) {
		this.activityRef = new WeakReference<Activity>(w);
	}

	public void submitOrder(String orderid){
		ThreadPool.add(new PayRequestTask(this,orderid));
	}
	
}
