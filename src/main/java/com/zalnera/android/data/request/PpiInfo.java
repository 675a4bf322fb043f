/*
 * Plain holder for the ppi and usertype strings read from the PPI response; a field stays null
 * when the reply omits its key.
 */
package com.zalnera.android.data.request;

/**
 * PPI信息类
 */
public class PpiInfo {

	/** PPI信息 */
	private String ppi;

	/** 用户类型 */
	private String usertype;

	public String getPpi() {
		return ppi;
	}

	public void setPpi(String ppi) {
		this.ppi = ppi;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

}
