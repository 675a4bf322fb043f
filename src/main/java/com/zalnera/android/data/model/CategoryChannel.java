/*
 * Re-exposes a ChannelEntry's fields under edit-page names: getName returns the title,
 * getSelectState the count and getEditable the viewCount.
 */
package com.zalnera.android.data.model;

/**
 * 分类编辑页的频道：display 存在 count，editable 存在 viewCount（见 CacheRepository.queryChannels）
 */
public class CategoryChannel extends ChannelEntry {

    /**
     * The fields are copied, not linked, so later changes to the source entry do not show up here.
     */
    public CategoryChannel(ChannelEntry entry) {
        setId(entry.getId());
        setTitle(entry.getTitle());
        setImageUrl(entry.getImageUrl());
        setCount(entry.getCount());
        setViewCount(entry.getViewCount());
    }

    public String getName() {
        return getTitle();
    }

    public int getSelectState() {
        return getCount();
    }

    public int getEditable() {
        return getViewCount();
    }
}
