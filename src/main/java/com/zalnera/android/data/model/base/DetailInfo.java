/*
 * Adds name, description and message text to BaseItem's id and label.
 */
package com.zalnera.android.data.model.base;

public class DetailInfo extends BaseItem {
	public String name;
	public String description;
	public String message;
}
