package com.zalnera.android.data.model;

import android.graphics.Bitmap;

/**
 * Holds a live Bitmap and does not implement Serializable, unlike most other models in this
 * package.
 */
public class IconItem {
	private String label;
	private String category;
	private Bitmap icon;
	private int position;

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @param icon
	 *            the icon to set
	 */
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the icon
	 */
	public Bitmap getIcon() {
		return icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
