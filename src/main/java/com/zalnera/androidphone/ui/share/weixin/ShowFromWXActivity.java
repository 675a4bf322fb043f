/*
 * Shows a message passed in the launching Intent as a dialog. The showmsg_title and
 * showmsg_message extras become its title and text, and showmsg_thumb_data, when present and not
 * empty, is decoded into an image in the dialog body.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.zalnera.android.util.BaseActivity;

public class ShowFromWXActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showMessage();
	}

	private void showMessage() {
		String title = getIntent().getStringExtra("showmsg_title");
		String text = getIntent().getStringExtra("showmsg_message");
		byte[] thumbData = getIntent().getByteArrayExtra("showmsg_thumb_data");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(text);
		if (thumbData != null && thumbData.length > 0) {
			ImageView iv = new ImageView(this);
			iv.setImageBitmap(BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length));
			builder.setView(iv);
		}
		builder.show();
	}
}
