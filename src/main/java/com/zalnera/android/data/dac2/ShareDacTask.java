/*
 * Thread that runs owner.sendShareDac(info) once, keeping the blocking request off the thread that
 * started it.
 */
package com.zalnera.android.data.dac2;

/**
 * 发送dac的异步线程
 */
class ShareDacTask extends Thread {

	final ShareDacReporter owner;

	final ShareDacInfo info;

	ShareDacTask(ShareDacReporter owner, ShareDacInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		owner.sendShareDac(info);
	}

}
