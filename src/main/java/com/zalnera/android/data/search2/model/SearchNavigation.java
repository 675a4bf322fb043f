package com.zalnera.android.data.search2.model;

import com.zalnera.android.data.search2.NavigationItem;

/**
 * 搜索结果的分类导航
 */
public class SearchNavigation extends NavigationItem {
}
