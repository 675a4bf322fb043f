/*
 * Callback base class for template views. Every hook has an empty body, so a subclass overrides
 * only the item attach, detach, VIP program or channel events it handles.
 */
package com.zalnera.androidphone.layout.template;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;

public abstract class TemplateListener {
    public void onItemAttached(BaseResult data) {
    }
    public void onItemDetached(BaseResult data) {
    }
    public void onVipItemClick(ProgramInfo program) {
    }
    public void onChannelClick(ChannelInfo channel) {
    }
}
