/*
 * Named list of RankedItem entries. count is its own field, starts at 0 and is separate from
 * items.size().
 */
package com.zalnera.android.data.model.base;

import java.util.ArrayList;

public class ItemGroup {
	public String groupName;
	public ArrayList<RankedItem> items = new ArrayList<RankedItem>();
	public int count = 0;
}
