/*
 * Delivers PromotionTask results to the loader's callback on the thread whose looper this handler
 * was built on. Message 0 carries a Promotion; message 1 means nothing came back.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.promotion.Promotion;

class PromotionHandler extends Handler {
    final PromotionLoader loader;

	PromotionHandler(PromotionLoader loader) {
		this.loader = loader;
	}


	@Override
	public void handleMessage(Message msg) {

		// The loader's context must be an Activity. Once that Activity is finishing, results are
		// dropped and the callback is not called.
		if (((Activity) this.loader.context).isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 0:
			this.loader.task.cancel();
			if (this.loader.callback != null) {
				this.loader.callback.onLoaded((Promotion) msg.obj);
			}
			break;
		case 1:
			this.loader.task.cancel();
			if (this.loader.callback != null) {
				this.loader.callback.onEmpty();
			}
			break;
		}
	}

}
