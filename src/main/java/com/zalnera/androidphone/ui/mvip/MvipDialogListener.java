/*
 * Receives the confirm and more-info clicks of an MvipDialog.
 */
package com.zalnera.androidphone.ui.mvip;

public interface MvipDialogListener {

	public abstract void onConfirm();

	public abstract void onMoreInfo();

}
