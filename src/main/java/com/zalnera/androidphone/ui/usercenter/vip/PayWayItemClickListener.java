/*
 * Click listener for a payment-method row that keeps a single choice: it finds the row's toggle
 * button, unchecks the toggle previously stored on the layout, then stores and checks the new one.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.androidphone.nubia.R;

class PayWayItemClickListener implements View.OnClickListener {
	final VipPayWayLayout layout;

	PayWayItemClickListener(VipPayWayLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			ToggleButton button = (ToggleButton) view.findViewById(R.id.vip_pay_way_item_tb);
			if (button != null) {
				// Unchecking first keeps at most one toggle checked; clicking the row that is
				// already selected unchecks and then rechecks the same button.
				if (layout.selectedToggle != null) {
					layout.selectedToggle.setChecked(false);
				}
				layout.selectedToggle = button;
				layout.selectedToggle.setChecked(true);
			}
		}
	}
}
