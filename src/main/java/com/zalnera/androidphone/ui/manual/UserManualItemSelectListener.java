/*
 * Passes each gallery selection position to the manual activity's onManualItemSelected. Clearing
 * the selection does nothing.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;
import android.widget.AdapterView;

/**
 * application manual选择响应
 *
 */
class UserManualItemSelectListener implements AdapterView.OnItemSelectedListener{
    final UserManualAcitiviy activity;

    
    UserManualItemSelectListener(UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.onManualItemSelected(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
