/*
 * Serializable list entry whose text, numeric and URL fields are filled only through setters. The
 * class itself exposes no getters, so reading these values depends on code outside it.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class ListItem implements Serializable {
    private String name;
    private String tag;
    private String desc;
    /**
     * Position value stored as given; nothing here checks its range.
     */
    private int index;
    private int count;
    private String cover;
    private String title;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
