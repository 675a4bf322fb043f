/*
 * No-op error sink that requestPlayList substitutes for a null callback.
 */
package com.zalnera.android.parse;

final class DefaultCallback implements ParseCallback {

	@Override
	public void onError(int what, String msg) {
	}
}
