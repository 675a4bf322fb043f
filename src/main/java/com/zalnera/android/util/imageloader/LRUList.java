/*
 * Fixed-capacity list of url-to-soft-bitmap entries kept in use order, oldest first.
 */
package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

public class LRUList {

	private final int capacity;
	private LinkedList<LRUImage> images;
	
	public LRUList(int capacity) {
		this.capacity = capacity;
		images = new LinkedList<LRUImage>();
	}
	
	public void add(LRUImage image) {
		// At capacity the oldest entry is dropped before appending; urls are not checked for
		// duplicates.
		if (images.size() >= capacity)
			images.removeFirst();
		
		images.addLast(image);
	}
	
	public void clear() {
		images.clear();
	}
	
	public LRUImage get(String url) {
		LRUImage image = null;
		
		for (LRUImage img : images) {
			if (img.url.equals(url)) {
				image = img;
				break;
			}
		}
		
		// A hit moves to the newest end only while its bitmap is still referenced. A cleared entry
		// is removed but still returned, so callers must check bitmap.get().
		if (image != null) {
			images.remove(image);
			if (image.bitmap != null && image.bitmap.get() != null) {
				images.addLast(image);
			}
		}
		
		return image;
	}

	public static class LRUImage {
		public String url;
		public SoftReference<Bitmap> bitmap;
	
		public LRUImage(String url, SoftReference<Bitmap> softRef) {
			this.url = url;
			this.bitmap = softRef;
		}
	}
}
