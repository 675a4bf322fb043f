/*
 * One related-recommendation entry built up through setters. index and type are ints and the rest
 * are strings. Each setter only stores its value, with no checks.
 */
package com.zalnera.android.data.model;

/**
 * 相关推荐项
 */
public class RelateItem extends ListItem {
    public int index;
    public String title;
    public int type;
    public String cid;
    public String tag;
    public String description;
    public String imageUrl;
    public String posterUrl;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String v) {
        this.title = v;
    }

    public void setCid(String v) {
        this.cid = v;
    }

    public void setTag(String v) {
        this.tag = v;
    }

    public void setDescription(String v) {
        this.description = v;
    }

    public void setImageUrl(String v) {
        this.imageUrl = v;
    }

    public void setPosterUrl(String v) {
        this.posterUrl = v;
    }
}
