/*
 * Holds a schedule group's id, name and program detail as plain public fields.
 */
package com.zalnera.androidphone.ui.category.model;

import com.zalnera.android.data.model.program.Program;

public class ScheduleGroup {
    public Program detail;
    public int id;
    public String name;
}
