/*
 * Collects programs in insertion order. On request it stamps each program with a status from
 * ProgramStatus based on its start and end text, then sorts them in place using Program's
 * ordering.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.data.model.schedule.ProgramStatus;

import java.util.ArrayList;
import java.util.Collections;

/**
 *
 * 节目单数据 . <br/>
 *
 */
public class ScheduleList {
	/**
	 * Simple class name, that is "ScheduleList".
	 */
	public final static String TAG = ScheduleList.class.getSimpleName();
	private ArrayList<Program> items = new ArrayList<Program>();

	private void formatDates(ArrayList<Program> programs) {
		for (Program program : programs) {
			// 根据开始和结束时间计算节目状态
			program.setStatus(ProgramStatus.getProgramStatus(program.getStartText(), program.getEndText(), "yyyy-MM-dd HH:mm"));
		}
	}

	public ScheduleList addItem(Program item) {
		items.add(item);
		return this;
	}

	/**
	 * Statuses are computed before sorting because compareSchedule ranks by status. Both steps act
	 * on the internal list, so the list returned is that same list, now reordered; an empty list
	 * is returned untouched.
	 */
	public ArrayList<Program> getSortedItems() {
		if(items != null && !items.isEmpty()) {
			formatDates(items);
			Collections.sort(items);
		}
		return items;
	}

	@Override
	public String toString() {
		// Concatenates each program's toString with no separator, so an empty list gives an empty
		// string.
		String str = null;
		if(items != null) {
			str = "";
			for(Program item : items) {
				str += item.toString();
			}
		}
		return str;
	}

	/**
	 * Same as getSortedItems, so each call recomputes statuses and sorts again.
	 */
	public ArrayList<Program> getPrograms() {
		return getSortedItems();
	}
}
