package com.zalnera.androidphone.layout.template.container;

import com.zalnera.android.data.model.page.ChannelModule;

/**
 * Adapter row holding a module and its list position.
 */
class AdapterItem {

	final TemplateContainerImpl.TemplateContainerAdapter adapter;
	public int position;
	public ChannelModule data;

	AdapterItem(TemplateContainerImpl.TemplateContainerAdapter adapter) {
		this.adapter = adapter;
	}
}
