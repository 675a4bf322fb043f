package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.helper.DetailInfo;

import java.util.ArrayList;

/**
 * 把剧集按 rows*columns 一页分页，每页一个标签。byTitle 为 true 时标签是首尾两集的标题，
 * 否则是集序号，如“1-40”。
 */
public class SerialsPager {
    private ArrayList<DetailInfo> pages;

    public SerialsPager(ArrayList<ExtendedVideo> videos, int rows, int columns, boolean byTitle) {
        pages = DetailHelper.buildPageRanges(videos, rows, columns);
        if (!byTitle && pages != null) {
            int pageSize = rows * columns;
            for (DetailInfo info : pages) {
                int start = info.level * pageSize + 1;
                int end = Math.min(start + pageSize - 1, videos.size());
                info.title = "" + start;
                info.url = end > start ? "" + end : null;
            }
        }
    }

    public ArrayList<DetailInfo> getPages() {
        return pages;
    }
}
