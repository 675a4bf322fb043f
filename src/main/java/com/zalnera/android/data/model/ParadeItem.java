/*
 * Serializable single entry of a parade schedule, with a vid, title, start-time string and tag.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class ParadeItem implements Serializable {
	private String vid;
	private String title;
	private String startTime;
	private String tag;

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

    /**
     * Prints only vid and title, for example parade(7, News); start time and tag are left out.
     */
    public String toString() {
        return String.format("parade(%s, %s)", getVid(), getTitle());
    }
}
