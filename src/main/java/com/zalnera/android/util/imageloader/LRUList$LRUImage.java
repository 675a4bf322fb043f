package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class LRUList$LRUImage {
	public String url;
	/**
	 * The garbage collector may clear this under memory pressure, and get() then returns null.
	 */
	public SoftReference<Bitmap> bitmap;
	
	public LRUList$LRUImage(String url, SoftReference<Bitmap> softRef) {
		this.url = url;
		this.bitmap = softRef;
	}
}
