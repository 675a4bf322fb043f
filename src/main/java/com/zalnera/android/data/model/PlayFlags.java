/*
 * Records the play state of one episode: paused, played and selected flags plus a saved position.
 * The played flag has three readers (isPlayed, get, isWatched) and two writers (setPlayed,
 * setWatched), so either writer changes what all three readers return.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * 定义播放记录类
 */
public class PlayFlags implements Serializable {
	private boolean paused = false;
	private boolean played = false;
	private long position = 0;

	public void setPosition(long position) {
		this.position = position;
	}


	public PlayFlags() {
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public boolean isPlayed() {
		return played;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public boolean isPaused() {
		return paused;
	}

	// the detail pages read the played state as watched, and keep the current episode as selected
	private boolean selected = false;

	public boolean get() {
		return played;
	}

	public boolean isWatched() {
		return played;
	}

	public void setWatched(boolean watched) {
		this.played = watched;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * 有播放记录（记过播放位置）
	 */
	public boolean isHistory() {
		// A history entry exists only once a positive position is saved; the default 0 and
		// negative values read as no history.
		return position > 0;
	}
}
