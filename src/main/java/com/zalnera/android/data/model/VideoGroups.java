/*
 * Groups episodes into lists keyed by string; each list is created on the first add for its key
 * and keeps episodes in the order they were added.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoGroups {

	private Map<String, List<Episode>> groups = new HashMap<String, List<Episode>>();

	public VideoGroups() {
	}

	/**
	 * Returns null, not an empty list, when nothing was ever added under "1"; the other numbered
	 * getters behave the same way for their keys.
	 */
	public List<Episode> getGroup1() {
		return groups.get("1");
	}

	/**
	 * Creates and registers an empty list the first time a key is seen, then appends to it. Adding
	 * the same episode twice stores it twice.
	 */
	public void addToGroup(String group, Episode episode) {
		List<Episode> list = null;
		if (!groups.containsKey(group)) {
			list = new ArrayList<Episode>();
			groups.put(group, list);
		} else {
			list = groups.get(group);
		}
		if (list != null) {
			list.add(episode);
		}
	}

	public List<Episode> getGroup2() {
		return groups.get("2");
	}

	public List<Episode> getGroup3() {
		return groups.get("3");
	}

	public List<Episode> getGroup4() {
		return groups.get("4");
	}

	public List<Episode> getGroup6() {
		return groups.get("6");
	}
}
