/*
 * Models search filter entries. groupByType reads the server's filter array into lists keyed by
 * filterItemType, fromIds builds bare items from ids, and defaultFilters supplies a fixed set of
 * four. Only the id goes back out: buildJson writes it through the putInt helper inherited from
 * JsonModel.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.zalnera.android.data.search3.JsonModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterItem extends JsonModel {

	private int itemId;

	private String itemName;

	private int itemType;

	private boolean selected;

	/**
	 * Each item gets only its id, so the name stays null, the type 0 and selected false. That is
	 * enough for buildJson, which writes only itemId.
	 */
	public static List<FilterItem> fromIds(List<Integer> filterItemIds) {
		List<FilterItem> ret = null;
		if (filterItemIds != null) {
			ret = new ArrayList<FilterItem>();
			for (Integer filterId : filterItemIds) {
				FilterItem item = new FilterItem();
				item.itemId = filterId;
				ret.add(item);
			}
		}
		return ret;
	}

	public static Map<Integer, List<FilterItem>> groupByType(
			JSONArray filterItemsArray) {
		Map<Integer, List<FilterItem>> ret = null;
		if (filterItemsArray != null) {
			// A TreeMap keeps the groups in ascending type order. For example, items of types 3,
			// 1, 3 give key 1 then key 3, with the two type-3 items kept in array order.
			ret = new TreeMap<Integer, List<FilterItem>>();
			for (int i = 0; i < filterItemsArray.length(); i++) {
				JSONObject filterItemObj = filterItemsArray.optJSONObject(i);
				FilterItem filterItem = new FilterItem();
				filterItem.itemId = filterItemObj.optInt("filterItemId");
				filterItem.itemName = filterItemObj.optString("filterItemName");
				filterItem.itemType = filterItemObj.optInt("filterItemType");
				filterItem.selected = filterItemObj.optBoolean("isSelected");

				List<FilterItem> list = null;
				// The first item of a type starts a new list. Later items of that type are added
				// to the same list.
				if (!ret.containsKey(filterItem.itemType)) {
					list = new ArrayList<FilterItem>();
				} else {
					list = ret.get(filterItem.itemType);
				}
				list.add(filterItem);
				ret.put(filterItem.itemType, list);
			}
		}
		return ret;
	}

	/**
	 * Returns four items with ids 1 to 4, all of type 1 and not selected. A new list is built on
	 * each call, so changing it does not affect later calls.
	 */
	public static List<FilterItem> defaultFilters() {
		List<FilterItem> ret = new ArrayList<FilterItem>();
		FilterItem item1 = new FilterItem();
		item1.itemId = 1;
		item1.itemName = "电影";
		item1.itemType = 1;
		ret.add(item1);
		FilterItem item2 = new FilterItem();
		item2.itemId = 2;
		item2.itemName = "电视剧";
		item2.itemType = 1;
		ret.add(item2);
		FilterItem item3 = new FilterItem();
		item3.itemId = 3;
		item3.itemName = "动漫";
		item3.itemType = 1;
		ret.add(item3);
		FilterItem item4 = new FilterItem();
		item4.itemId = 4;
		item4.itemName = "综艺";
		item4.itemType = 1;
		ret.add(item4);
		return ret;
	}

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	@Override
	public void buildJson() {
		putInt("filterItemId", itemId);
	}

}
