/*
 * Named, titled group of options that can be searched by query key.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class OptionGroup {
	private String name;
	private String title;
	private ArrayList<Option> options;

	public void setOptions(ArrayList<Option> options) {
		this.options = options;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Compares the argument with each option's key, not its display value, and returns the first
	 * match. Returns null when the list was never set or nothing matches.
	 */
	public Option findOption(String value) {
		if (options != null) {
			for (Option o : options) {
				if (o.key.equals(value))
					return o;
			}
		}

		return null;
	}
}
