/*
 * Forwards to AppUtils.scrollToTop, which ignores a null list and posts the scroll.
 */
package com.zalnera.androidphone.utils;

import android.widget.AbsListView;

public class ListViewUtils {

    /** 列表回到顶部 */
    public static void scrollToTop(AbsListView listView) {
        AppUtils.scrollToTop(listView);
    }
}
