package com.zalnera.android.data.model;

/**
 * 分类编辑页的频道
 */
public class CategoryChannel extends ChannelEntry {
    public String name;
    public String imageUrl;
    public boolean selectState;
    public boolean editable;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean getSelectState() {
        return selectState;
    }

    public boolean getEditable() {
        return editable;
    }
}
