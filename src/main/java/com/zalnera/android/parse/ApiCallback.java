/*
 * No-op error sink that resolveUrl substitutes when the caller passes a null callback.
 */
package com.zalnera.android.parse;

final class ApiCallback implements ParseCallback {

	@Override
	public void onError(int what, String msg) {
	}
}
