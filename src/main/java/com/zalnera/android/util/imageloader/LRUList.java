package com.zalnera.android.util.imageloader;

import java.util.LinkedList;

public class LRUList {

	private final int capacity;
	private LinkedList<LRUList$LRUImage> images;
	
	public LRUList(int capacity) {
		this.capacity = capacity;
		images = new LinkedList<LRUList$LRUImage>();
	}
	
	/**
	 * Capacity must be at least 1. When the list is full, the oldest entry at the head is dropped
	 * first.
	 */
	public void add(LRUList$LRUImage image) {
		if (images.size() >= capacity)
			images.removeFirst();
		
		images.addLast(image);
	}
	
	public void clear() {
		images.clear();
	}
	
	public LRUList$LRUImage get(String url) {
		LRUList$LRUImage image = null;
		
		for (LRUList$LRUImage img : images) {
			if (img.url.equals(url)) {
				image = img;
				break;
			}
		}
		
		// A hit moves to the tail only while its bitmap is still held. A cleared entry is removed
		// from the list but still returned.
		if (image != null) {
			images.remove(image);
			if (image.bitmap != null && image.bitmap.get() != null) {
				images.addLast(image);
			}
		}
		
		return image;
	}
}
