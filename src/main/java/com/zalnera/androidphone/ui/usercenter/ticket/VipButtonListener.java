/*
 * Opens the VIP screen from the empty ticket list's action button, passing a fixed "aid" extra
 * value.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;

class VipButtonListener implements View.OnClickListener {
	final MovieTicketListActivity activity;
	VipButtonListener(MovieTicketListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VipActivity.class);
		// The value is a fixed string passed as-is to VipActivity.
		intent.putExtra("aid", "aph_gyq_ktvip");
		activity.startActivity(intent);
	}
}
