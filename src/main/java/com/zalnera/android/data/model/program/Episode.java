/*
 * Serializable episode record ordered by position. compareTo casts its argument to Episode and
 * returns the position difference; for example, 3 against 5 gives -2, so lower positions sort
 * first.
 */
package com.zalnera.android.data.model.program;

import java.io.Serializable;

public class Episode implements Serializable, Comparable {
	
	public int position;
    public String id;
    public String channelId;
	public String title;

	public int comparePosition(Episode item) {
		return this.position - item.position;
	}
	
	@Override
	public int compareTo(Object another) {
		return comparePosition((Episode)another);
	}
	
	@Override
	public String toString() {
		return "(id: " + id + ", title: " + title + ", channelID: " + channelId
				  + ", position: " + position + ")";
	}
	
}
