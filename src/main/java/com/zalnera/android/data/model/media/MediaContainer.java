/*
 * MediaItem that carries one MediaDetail, null until setDetail and replaced by each later call.
 */
package com.zalnera.android.data.model.media;

/**
 * 媒体容器接口
 */
public class MediaContainer extends MediaItem {

    public MediaContainer() {

    }

    private MediaDetail detail;

    public void setDetail(MediaDetail detail) {
        this.detail = detail;
    }
}
