/*
 * A Handler that turns PayRequestTask results into UI. For what 0 it opens CategoryWebActivity
 * with a Caption carrying the pay content. For what 1 it shows the pay_error toast.
 */
package com.zalnera.android.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

class PayResultHandler extends Handler {
	final SuningPayHelper owner;
	
	PayResultHandler(SuningPayHelper s) {
		this.owner = s;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Drops the result if the activity has been collected or is finishing, so nothing is
		// started or shown on a dead screen.
		if(owner.activityRef.get()==null || owner.activityRef.get().isFinishing()){
			return;
		}
		switch (msg.what) {
		case 0: //成功
			String content = (String) msg.obj;
			Intent intent = new Intent(owner.activityRef.get(),CategoryWebActivity.class);
			Caption c = new Caption();
			// The returned content goes into hint and is marked with subtitle "html"; the Caption
			// is passed under the "_type" extra.
			c.subtitle = "html";
			c.hint = content;
			c.setText("易付宝订单支付");
			intent.putExtra("_type", c);
			owner.activityRef.get().startActivity(intent);
			
			break;
		case 1: //失败
			ToastUtil.showShortMsg(owner.activityRef.get(), R.string.pay_error);
			break;
		}
		
	}
}
