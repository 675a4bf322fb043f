/*
 * Template container for ChannelListFragment. It keeps a reference to the fragment and passes the
 * context, URL and page type to TemplateContainerImpl.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;

import com.zalnera.androidphone.layout.template.container.TemplateContainerImpl;

/***
 * 频道列表的模板容器，所有 url 都按 Tab url 处理
 */
class RecommendContainer extends TemplateContainerImpl {
    final ChannelListFragment fragment;

    RecommendContainer(ChannelListFragment fragment, Activity context, String url, int pageType) {
        super(context, url, pageType);
        this.fragment = fragment;
    }

    @Override
    public boolean isTabUrl(String originUrl) {
        return true;
    }
}
