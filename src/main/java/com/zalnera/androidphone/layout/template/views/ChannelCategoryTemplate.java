/*
 * Template whose constructor passes null context and page name to the base class and whose bind
 * and update methods do nothing.
 */
package com.zalnera.androidphone.layout.template.views;

import com.zalnera.android.data.model.BaseResult;

/**
 *
 * 分类模板
 *
 */
public class ChannelCategoryTemplate extends BaseView {


    protected ChannelCategoryTemplate() {
        super(null, null);
    }

    @Override
    public void bindData(BaseResult data) {

    }

    @Override
    public void updateData(BaseResult data) {

    }

}
