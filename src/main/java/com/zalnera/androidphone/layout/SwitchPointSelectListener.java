/*
 * Selection listener for the recommendation list that highlights the dot at the selected position.
 * Clearing the selection changes nothing.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.widget.AdapterView;

class SwitchPointSelectListener implements AdapterView.OnItemSelectedListener {
	final PlayerMessageHandler handler;
	final SwitchPoint point;
	
	SwitchPointSelectListener(PlayerMessageHandler handler,SwitchPoint point) {
		this.handler=handler;
		this.point=point;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
			point.setSelectedPoint(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

}
}
