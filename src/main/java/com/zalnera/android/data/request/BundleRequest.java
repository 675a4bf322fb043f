/*
 * Passes a Context and Bundle straight to ChannelListParser and adds nothing of its own.
 */
package com.zalnera.android.data.request;

import android.content.Context;
import android.os.Bundle;

public class BundleRequest extends ChannelListParser{
	
	public BundleRequest(Context context, Bundle bundle) {
		super(context, bundle);
	}
	
}
