/*
 * Dialog click listener that only opens system settings through UnicomHelper, without finishing
 * anything; showBuyDialog attaches it to its single button.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class SettingsOpenListener implements OnClickListener {
	final Context context;
	SettingsOpenListener(Context context) {
		this.context = context;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		UnicomHelper.openWirelessSettings(this.context);
	}
}
