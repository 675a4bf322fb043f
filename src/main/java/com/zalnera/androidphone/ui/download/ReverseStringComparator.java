/*
 * Raw Comparator that sorts strings in reverse natural order by swapping the compareTo arguments.
 * Ordering is lexicographic, not numeric: "10", "2", "9" sorts as "9", "2", "10". A non-String
 * element throws ClassCastException, and a null element throws NullPointerException.
 */
package com.zalnera.androidphone.ui.download;

import java.util.Comparator;

class ReverseStringComparator implements Comparator {
	final DownloadSeriesSelectActivity activity;

	ReverseStringComparator(DownloadSeriesSelectActivity activity) {
		this.activity = activity;
	}

	public int compareStrings(String indexA, String indexB) {
		return indexB.compareTo(indexA);
	}

	@Override
	public int compare(Object a, Object b) {
		return compareStrings((String) a, (String) b);
	}
}
