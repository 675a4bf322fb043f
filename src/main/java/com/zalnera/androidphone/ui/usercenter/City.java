/*
 * Plain record for one city: its display name and the parent ID that groups it under a province.
 */
package com.zalnera.androidphone.ui.usercenter;

/**
 * 城市信息对象
 */
class City {

	String parentId;
	String name;
	final LocationPickerDialog owner;

	City(LocationPickerDialog owner) {
		this.owner = owner;
	}
}
