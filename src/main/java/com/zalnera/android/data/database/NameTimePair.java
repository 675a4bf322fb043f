/*
 * Holds a name and a long time, both set once by the constructor.
 */
package com.zalnera.android.data.database;

public class NameTimePair {
    private String name;
    private long time;

    public NameTimePair(String name, long time) {

        this.name = name;
        this.time = time;
    }
}
