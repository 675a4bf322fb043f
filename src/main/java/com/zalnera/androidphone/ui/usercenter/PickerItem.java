/*
 * Plain record for one province entry; PickerAdapter shows its label, and owner ties it to its
 * dialog.
 */
package com.zalnera.androidphone.ui.usercenter;

/**
 * 省份信息对象
 */
class PickerItem {

	/**
	 * Holds the ID attribute, which cities name as their PID.
	 */
	String value;
	String label;
	final LocationPickerDialog owner;

	PickerItem(LocationPickerDialog owner) {
		this.owner = owner;
	}
}
