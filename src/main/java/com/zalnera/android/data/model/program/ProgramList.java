/*
 * Collects programs and derives two lists from them: the programs that have episodes, in schedule
 * order, and the lowest-position episode of each. getFirstItems relies on getSortedPrograms having
 * dropped programs whose episode list is null or empty.
 */
package com.zalnera.android.data.model.program;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class ProgramList implements Serializable {
	private static final String tag = Program.class.getSimpleName();
	public ArrayList<Program> programs = new ArrayList<Program>();

	public ArrayList<Program> getSortedPrograms() {
		// Sorting a new list leaves programs in insertion order, while coll is ordered by
		// Program.compareTo.
		ArrayList<Program> coll = new ArrayList<Program>();
		for (Program prog : programs) {
			ArrayList<Episode> items = prog.getItems();
			if(items != null){
				if (!items.isEmpty()) {
					coll.add(prog);
				}
			}
		}
		
		Collections.sort(coll);
		
		return coll;
	}
	
	public void addProgram(Program pp) {
		programs.add(pp);
	}

	public ArrayList<Episode> getFirstItems() {
		ArrayList<Episode> items = null;
		ArrayList<Program> coll = getSortedPrograms();
		
		if (coll != null && !coll.isEmpty()) {
			items = new ArrayList<Episode>();
			for (Program pp : coll) {
				items.add(pp.getFirstItem());
			}
		}
		// Returns null rather than an empty list when no program has episodes.
		return items;
	}
	
	@Override
	public String toString() {
		if(programs == null){
			return "coll.size = 0";
		}else{
			return "coll.size = " + programs.size();
		}
	}
}
