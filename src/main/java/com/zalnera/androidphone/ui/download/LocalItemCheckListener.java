/*
 * Binds one local download row's checkbox to LocalListAdapter. Each check change passes the row's
 * id and file path, fixed when the listener was created, to setItemSelected.
 */
package com.zalnera.androidphone.ui.download;

import android.widget.CompoundButton;

class LocalItemCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LocalListAdapter adapter;
	final long id;
	final String path;

	LocalItemCheckListener(LocalListAdapter adapter, long id, String path) {
		this.adapter = adapter;
		this.id = id;
		this.path = path;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.setItemSelected(id, path, isChecked);
	}
}
