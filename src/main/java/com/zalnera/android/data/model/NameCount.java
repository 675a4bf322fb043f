package com.zalnera.android.data.model;

/**
 * A plain pair. The name starts as null and the count starts at 0.
 */
public class NameCount {
	private String name;
	private int count;
	public String getName() {
		return name;
	}
	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
}
