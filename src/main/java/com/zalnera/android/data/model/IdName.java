/*
 * Pairs a numeric id with a name; both fields are public and also have setters.
 */
package com.zalnera.android.data.model;

public class IdName {
	public int id;
	public String name;

	public IdName() {
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
