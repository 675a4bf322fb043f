/*
 * Handler that redraws the widget on every message it receives, whatever its code.
 */
package com.zalnera.androidphone.ui.widget;

import android.os.Handler;
import android.os.Message;

class ServiceHandler extends Handler {

	final NewsService service;
	ServiceHandler(NewsService service) {
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		WidgetNew.updateWidget(service);
	}
}
