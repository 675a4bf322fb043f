/*
 * MediaItem holding MediaEntry objects, which can be looked up by name.
 */
package com.zalnera.android.data.model.media;

import java.util.List;

public class MediaGroup extends MediaItem {

    private List<MediaEntry> entries;

    /**
     * Returns the first entry whose name equals the argument, so duplicate names resolve to the
     * earliest. A null or empty list, a null name or no match gives null.
     */
    public MediaEntry findEntry(String name) {
        if (entries == null || entries.size() == 0) {
            return null;
        }

        for (MediaEntry e : entries) {
            if (e.name != null && e.name.equals(name)) {
                return e;
            }
        }

        return null;
    }

    public List<MediaEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<MediaEntry> entries) {
        this.entries = entries;
    }
}
