/*
 * A result model with no fields of its own that inherits everything from BaseResult and overrides
 * toString.
 */
package com.zalnera.android.commonclass;

import com.zalnera.android.data.model.BaseResult;

public class PlainModel  extends BaseResult {

	@Override
	public String toString() {
		return null;
	}
	
}
