/*
 * Reads and updates channel category data held in the CacheRepository cache. queryChannelGroup
 * loads a group by id and builds its channel views from the raw entries. updateState saves a
 * channel's display flag.
 */
package com.zalnera.android.data.database;

import android.content.Context;

import com.zalnera.android.data.model.CategoryChannel;
import com.zalnera.android.data.model.ChannelEntry;
import com.zalnera.android.data.model.ChannelGroup;

import java.util.ArrayList;

/**
 * 频道分类缓存（CacheRepository）上的查询
 */
public class CategoryDatabaseHelper extends CacheRepository {

    public CategoryDatabaseHelper(Context context) {
        super(context);
    }

    public ChannelGroup queryChannelGroup(String id) {
        // A null group is returned as is; a group without items comes back without entries or
        // channels being set.
        ChannelGroup group = getCacheTypeById(id);
        if (group != null && group.items != null) {
            // entries shares the same list as items, and each entry is also wrapped in a new
            // CategoryChannel in the same order.
            group.entries = group.items;
            group.channels = new ArrayList<CategoryChannel>();
            for (ChannelEntry entry : group.items) {
                group.channels.add(new CategoryChannel(entry));
            }
        }
        return group;
    }

    /**
     * 保存频道的显示状态
     */
    public void updateState(String tid, String cid, int display) {
        updateChannelDisplay(tid, cid, display);
    }
}
