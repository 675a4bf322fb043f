/*
 * Serializable badge record whose public fields are set and read directly.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Badge implements Serializable {
	public int restricted;
	public String label;
	public int kind;
}
