/*
 * Holds one module and its list position; TemplateDataThread fills data or sets it to null for
 * removal.
 */
package com.zalnera.androidphone.layout.template.container;

import com.zalnera.android.data.model.page.ChannelModule;

public class TemplateItem {

	final TemplateContainerImpl container;
	ChannelModule data;
	public int position;

	public TemplateItem(TemplateContainerImpl container) {
		this.container = container;
	}
}
