package com.zalnera.androidphone.layout.template.container;

import android.widget.AbsListView;

/**
 * ListView滚动监听
 */
public interface TemplateContainerImpl$OnListViewScrollListener extends AbsListView.OnScrollListener {

}
