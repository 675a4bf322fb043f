/*
 * Adds channel id, name, logo and order fields to an AccountRequest built from the given context.
 */
package com.zalnera.android.data.model.base;

import android.content.Context;

import com.zalnera.android.data.account2.AccountRequest;

public class ChannelItem extends AccountRequest {
	public String id;
	public String name;
	public String logo;
	public int order;

	public ChannelItem(Context context) {
		super(context);
	}
}
