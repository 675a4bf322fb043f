/*
 * Public id and label fields that other model classes extend.
 */
package com.zalnera.android.data.model.base;

public class BaseItem {
	public String id;
	public String label;
}
