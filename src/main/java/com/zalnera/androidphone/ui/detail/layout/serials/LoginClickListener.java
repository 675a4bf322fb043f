/*
 * Closes the given dialog and opens the login screen for a result with a fixed request code, so
 * the hosting activity's onActivityResult can recognize the return. The view's context must be an
 * Activity, because it is cast to one.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalnera.androidphone.ui.login.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	
	final DramaSerialsDownloadView view;
	final Dialog dialog;
	
	LoginClickListener(DramaSerialsDownloadView view, Dialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		Intent intent = new Intent(view.getContext(), LoginActivity.class);
		intent.putExtra("FAST_PREF", true);
		
		((Activity) view.getContext()).startActivityForResult(intent, 10013);
	}
}
