/*
 * Holds one page of apps plus its paging data, from list or search replies. The parsers set every
 * field through setters. Callers read the list, listSize and nextIndexStart.
 */
package com.zalnera.android.data.appchina.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AppListResult implements Serializable {
    private int id;
    private String name;
    private int total;
    private ArrayList<AppInfo> list;
    /**
     * Set only by the search parser; category list pages leave it at 0.
     */
    private int nextIndexStart;
    /**
     * Taken from the reply's listSize key, separately from list.size(). Nothing here checks that
     * the two match.
     */
    private int listSize;

    public ArrayList<AppInfo> getList() {
        return list;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setList(ArrayList<AppInfo> list) {
        this.list = list;
    }

    public int getListSize() {
        return listSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNextIndexStart() {
        return nextIndexStart;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public void setNextIndexStart(int nextIndexStart) {
        this.nextIndexStart = nextIndexStart;
    }
}
