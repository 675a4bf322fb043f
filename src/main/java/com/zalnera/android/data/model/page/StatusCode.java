/*
 * BaseResult holding one integer status code, 0 until setCode, with plain accessors.
 */
package com.zalnera.android.data.model.page;

import com.zalnera.android.data.model.BaseResult;

public class StatusCode extends BaseResult {
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return null;
	}
}
