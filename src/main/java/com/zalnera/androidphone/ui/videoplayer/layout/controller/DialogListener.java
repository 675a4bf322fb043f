/*
 * Callback pair told when a player panel dialog is shown or dismissed.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;

public interface DialogListener {
	
	void onDialogShow(Dialog dialog);
	
	void onDialogDismiss(Dialog dialog);
}
