/*
 * No-op error sink that parseWebPage substitutes for a null callback.
 */
package com.zalnera.android.parse;

final class WebPageCallback implements ParseCallback {

	@Override
	public void onError(int what, String msg) {
	}
}
