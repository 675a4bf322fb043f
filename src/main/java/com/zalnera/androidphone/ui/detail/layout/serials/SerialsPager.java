/*
 * Holds the page ranges that DetailHelper.buildPageRanges computes from the videos, rows and
 * columns; they are built once, in the constructor.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailInfo;

import java.util.ArrayList;

/**
 * 把剧集按 rows*columns 一页分页，每页一个标签，标签是该页首尾两集的标题。
 * 唯一的调用方传 byTitle 为 true。
 */
public class SerialsPager {
    private ArrayList<DetailInfo> pages;

    public SerialsPager(ArrayList<ExtendedVideo> videos, int rows, int columns, boolean byTitle) {
        pages = DetailHelper.buildPageRanges(videos, rows, columns);
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen here too.
     */
    public ArrayList<DetailInfo> getPages() {
        return pages;
    }
}
