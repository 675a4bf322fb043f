/*
 * Takes a message whose what is 1, carrying the loaded avatar shader, and stores that shader on
 * its StarDanmu on the thread that created the handler.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.graphics.BitmapShader;
import android.os.Handler;
import android.os.Message;

class ShaderHandler extends Handler {

	final StarDanmu owner;

	ShaderHandler(StarDanmu owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			owner.shader = (BitmapShader) msg.obj;
		}
	}

}
