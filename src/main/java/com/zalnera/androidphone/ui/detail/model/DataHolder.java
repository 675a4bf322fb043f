/*
 * Serializable holder pairing an integer type with an arbitrary data object; the type is 0 unless
 * given to the constructor.
 */
package com.zalnera.androidphone.ui.detail.model;

import java.io.Serializable;

public class DataHolder implements Serializable {
	private int type = 0;
	private Object data; 
	private boolean flag = false;
	

	public DataHolder() {
		super();
	}
	public DataHolder(int type) {
		super();
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public void setData(Object data) {
		this.data = data;
	}
	public Object getData() {
		return data;
	}
	
	@Override
	public String toString() {
		return null;
	}
}
