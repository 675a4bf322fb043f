/*
 * No-op error sink that parseUrlArray substitutes for a null callback.
 */
package com.zalnera.android.parse;

final class M4uCallback implements ParseCallback {

	@Override
	public void onError(int what, String msg) {
	}
}
