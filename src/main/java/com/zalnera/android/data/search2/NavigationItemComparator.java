/*
 * Orders NavigationItem objects by navigationId, with separate branches for ids 211231, -1 and -2.
 * Other ids go in ascending order.
 */
package com.zalnera.android.data.search2;

import java.util.Comparator;

public class NavigationItemComparator implements Comparator {

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareIds((NavigationItem) obj1, (NavigationItem) obj2);
	}

	public int compareIds(NavigationItem item1, NavigationItem item2) {
		if (item1.navigationId == 211231 && item2.navigationId != -2) {
			return -1;
		} else if (item1.navigationId != -2 && item2.navigationId == 211231) {
			return 1;
		} else if (item1.navigationId != -2 && item2.navigationId != -1) {
			if (item1.navigationId == -1 || item2.navigationId == -2) {
				return 1;
			}
			// Returns the difference of the ids, so 3 against 10 gives -7 and the lower id comes
			// first.
			return item1.navigationId - item2.navigationId;
		}
		return -1;
	}

}
