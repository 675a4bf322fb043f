/*
 * Reports whether the configured VAS A/B test flag is "b", ignoring case; a null flag or any other
 * value gives false.
 */
package com.zalnera.android.vas.abtest;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;

public class VasAbTestHelper {

	public static final boolean isVasAbTest(Context c) {
		boolean isB = false;
		String flag = ConfigUtil.getVasABTest(c);
		if (flag != null && flag.equalsIgnoreCase("b")) {
			isB = true;
		}
		return isB;
	}
}
