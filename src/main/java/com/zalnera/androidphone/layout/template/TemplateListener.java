package com.zalnera.androidphone.layout.template;

import com.zalnera.android.data.model.BaseResult;

/**
 * Both hooks default to no-ops, so subclasses override only the events they need.
 */
public abstract class TemplateListener {
    public void onItemAttached(BaseResult data) {
    }
    public void onItemDetached(BaseResult data) {
    }
}
