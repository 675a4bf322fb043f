/*
 * Forwards uploader outcomes to the activity's handler as Messages and then deletes the uploaded
 * file in every case. A cancel is sent as what -1. A failure is what 0, with the code in arg1 and
 * the text in obj. A success is what 1, with the response in obj.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.os.Message;

import com.zalnera.androidphone.ui.singtoknown.upload.UploadCallback;

import java.io.File;

class PickResultCallback implements UploadCallback {
	final PickViewActivity action;
	final File file;
	
	PickResultCallback(PickViewActivity action, File file) {
	   this.action = action;
	   this.file = file;
	}

	@Override
	public void onCancel(){
		Message msg = new Message();
		msg.what = -1;
		action.handler.sendMessage(msg);
		if(file != null && file.exists()){
			file.delete();
		}
	}

	@Override
	public void onFailed(int code, String msgstr) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = msgstr;
		msg.arg1 = code;
		action.handler.sendMessage(msg);
		if(file != null && file.exists()){
			file.delete();
		}
	}

	@Override
	public void onSuccess(String response) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = response;
		action.handler.sendMessage(msg);
		if(file != null && file.exists()){
			file.delete();
		}
	}
}
