/*
 * Wraps one tag name, checks names passed to setName against an allowed character set, and turns a
 * list of tags into an array.
 */
package com.zalnera.pushmsgsdk.aidl;

import java.io.Serializable;
import java.util.List;

public class PTag implements Serializable {
	private static final long serialVersionUID = -5118574365100726623L;
	String m_Name = null;

	public PTag(PTag tag) {
		if (tag != null) {
			this.m_Name = tag.m_Name;
		}
	}

	public PTag(String name) {
		this.m_Name = name;
	}

	/**
	 * Scans from the last character and stops at the first one outside the allowed set. An empty
	 * string returns false because the loop never runs. Example: "ab!" fails at '!', while "a b"
	 * passes.
	 */
	private boolean isSafe(String input) {
		boolean is_ok = false;
		for (int i = input.length() - 1; i >= 0; i--) {
			char c = input.charAt(i);
			is_ok = ((c >= 0x4e00) && (c <= 0x9fa5))
					|| ((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z'))
					|| ((c >= '0') && (c <= '9')) || (c == '+') || (c == '-')
					|| (c == '*') || (c == '_') || (c == ' ') || (c == ':');
			if (!is_ok) {
				break;
			}
		}
		return is_ok;
	}

	public String getName() {
		return this.m_Name;
	}

	public void setName(String name) {
		if (this.isSafe(name)) {
			this.m_Name = name;
		}
	}

	@Override
	public String toString() {
		return "PTag[name: " + this.m_Name + "]";
	}

	/**
	 * Returns null, not an empty array, for a null or empty list.
	 */
	public static PTag[] getArrayFromList(List<PTag> list) {
		PTag[] ret = null;

		if ((list != null) && (list.size() > 0)) {
			ret = new PTag[list.size()];

			for (int i = 0; i < list.size(); i++) {
				ret[i] = list.get(i);
			}
		}

		return ret;
	}
}
