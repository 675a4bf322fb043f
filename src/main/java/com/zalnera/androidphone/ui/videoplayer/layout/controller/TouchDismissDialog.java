/*
 * Dialog that dismisses itself when a touch its content left unhandled comes to an end. It reports
 * each show and dismiss to the controller's panelCallback when one is set.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.zalnera.androidphone.nubia.R;

class TouchDismissDialog extends Dialog {

	final PlayerPanelController controller;
	
	public TouchDismissDialog(PlayerPanelController controller, Context context) {
		super(context, R.style.Theme_dialog_menu);
		this.controller = controller;
	}

	public boolean touchDismissable = true;

	public void setTouchDismissable(boolean x) {
		touchDismissable = x;
	}

	/**
	 * Hook for subclasses to veto dismissal per event; here every unhandled release or cancel
	 * dismisses the dialog.
	 */
	protected boolean shouldDismiss(MotionEvent event) {
		return true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (controller.panelCallback != null) {
			controller.panelCallback.onDialogDismiss(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		if (!handled) {
			if (ev.getAction() == MotionEvent.ACTION_CANCEL
					|| ev.getAction() == MotionEvent.ACTION_UP) {
				if (shouldDismiss(ev)) {
					dismiss();
				}
			}
		}
		// The original handled flag is returned even when the dialog has just been dismissed.
		return handled;
	}

	@Override
	public void show() {
		super.show();
		if (controller.panelCallback != null) {
			controller.panelCallback.onDialogShow(this);
		}
	}
}
