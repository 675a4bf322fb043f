package com.zalnera.androidphone.layout.template.container;

import com.zalnera.android.data.model.page.ChannelModule;

/**
 * Adapter row holding a module and its list position.
 */
class TemplateContainerImpl$AdapterItem {

	final TemplateContainerImpl$TemplateContainerAdapter adapter;
	public int position;
	public ChannelModule data;

	TemplateContainerImpl$AdapterItem(TemplateContainerImpl$TemplateContainerAdapter adapter) {
		this.adapter = adapter;
	}
}
