package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.model.ChannelGroup;

/**
 * 频道分类缓存（CacheRepository）上的查询
 */
public class CategoryDatabaseHelper extends CacheRepository {

    public CategoryDatabaseHelper(Context context) {
        super(context);
    }

    public ChannelGroup queryChannelGroup(String id) {
        return getCacheTypeById(id);
    }
}
