/*
 * MediaItem with no fields of its own, created through an empty constructor.
 */
package com.zalnera.android.data.model.media;

public class MediaPlaceholder extends MediaItem {

    public MediaPlaceholder() {

    }
}
