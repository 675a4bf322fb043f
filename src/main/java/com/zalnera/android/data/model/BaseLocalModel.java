/*
 * Carries one locally stored response: its body text, HTTP headers, an expiry value and an error
 * code saying how the fetch ended. expType starts at NO_EXP, so a fresh instance reads as having
 * no error until setExpType records one of the other codes.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

import org.apache.http.Header;

public class BaseLocalModel extends BaseResult implements Serializable {
    private long expire;
	private String data2;
	/**
	 * Defaults to NO_EXP (-1), which is distinct from the five other codes 0 to 4.
	 */
	private int expType = NO_EXP;
	private Header[] headers;

    public static final int NO_EXP = -1; /*无异常*/
	public static final int IO_EXP = 1; /*网络错误*/
	public static final int EXP = 2; /*数据解析有误*/
	public static final int CONN_TIMEOUT_EXP = 0; /*连接超时*/
	public static final int CLIENTPROTOCOL_EXCEPTION = 3; /*请求方式有误*/
	public static final int SOC_TIMEOUT_EXP = 4; /*读取超时*/

    public String getData() {
		return data2;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public long getExpire() {
		return expire;
	}

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public int getExpType() {
		return expType;
	}

	public void setExpType(int expType) {
		this.expType = expType;
	}

	public void setData(String data) {
		this.data2 = data;
	}
    @Override
    public String toString() {
        return null;
    }
}
