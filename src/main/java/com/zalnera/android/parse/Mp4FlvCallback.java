/*
 * No-op error sink that parseSegmentArray substitutes for a null callback.
 */
package com.zalnera.android.parse;

final class Mp4FlvCallback implements ParseCallback {

	@Override
	public void onError(int what, String msg) {
	}
}
