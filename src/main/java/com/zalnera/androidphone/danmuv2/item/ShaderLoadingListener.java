/*
 * When the image loader delivers an avatar bitmap, wraps it in a clamped shader scaled to the
 * avatar size and passes it to the StarDanmu's handler.
 */
package com.zalnera.androidphone.danmuv2.item;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ShaderLoadingListener extends SimpleImageLoadingListener {

	final StarDanmu owner;

	ShaderLoadingListener(StarDanmu owner) {
		this.owner = owner;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			Matrix matrix = new Matrix();
			// The scale maps the bitmap onto an avatarSize square, so avatarSize 42 with an
			// 84-pixel bitmap gives 0.5. A null bitmap changes nothing, and the default avatar
			// keeps being drawn.
			float factorX = owner.avatarSize / loadedImage.getWidth();
			float factorY = owner.avatarSize / loadedImage.getHeight();
			matrix.setScale(factorX, factorY);
			owner.shader = new BitmapShader(loadedImage, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			owner.shader.setLocalMatrix(matrix);
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = owner.shader;
			owner.handler.sendMessage(msg);
		}
	}

}
