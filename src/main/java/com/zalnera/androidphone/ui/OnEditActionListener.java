/*
 * Two click actions an editable view offers, primary and secondary.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

public interface OnEditActionListener {
	
	abstract void onPrimaryAction(View v);

	abstract void onSecondaryAction(View v);

}
