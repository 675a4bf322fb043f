/*
 * Adds extra text, an error code and a message to BaseItem's fields.
 */
package com.zalnera.android.data.model.download;

import com.zalnera.android.data.model.base.BaseItem;

public class ExtraInfo extends BaseItem {
	public String extra;
	public String errorCode;
	public String message;
}
