/*
 * A plain holder whose view fields start null until a row fills them. adapter links back to the
 * list adapter that made it.
 */
package com.zalnera.androidphone.ui.appstore;

import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;

/**
 * Caches one AppChina row's child views so that recycled rows skip findViewById.
 */
class AppChinaViewHolder {
	final AppChinaListAdapter adapter;
	AsyncImageView icon;
	TextView title;
	TextView subtitle;
	Button actionButton;

	AppChinaViewHolder(AppChinaListAdapter adapter) {
		this.adapter = adapter;
	}
}
