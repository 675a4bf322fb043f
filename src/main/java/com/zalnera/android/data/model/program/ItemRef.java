/*
 * Serializable reference holding an id, a title and an image URL.
 */
package com.zalnera.android.data.model.program;

import java.io.Serializable;

public class ItemRef implements Serializable {
	public String id;
	public String title;
	public String imageUrl;
}
