/*
 * Shared base type of the media model classes, itself a BaseResult.
 */
package com.zalnera.android.data.model.media;

import com.zalnera.android.data.model.BaseResult;

/**
 * 媒体项数据接口
 */
public class MediaItem extends BaseResult {

    @Override
    public String toString() {
        return null;
    }
}
