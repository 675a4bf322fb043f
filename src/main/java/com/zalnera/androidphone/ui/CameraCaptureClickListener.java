/*
 * Starts the camera to take a photo into a fresh file supplied by the activity, after first
 * closing the pick-way layout by clicking it.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;

class CameraCaptureClickListener implements OnClickListener {
	
	final BasePickViewActivity activity;
	
	CameraCaptureClickListener(BasePickViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pickWayLayout.performClick();
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Any earlier capture file is deleted before a new file is created below, so the camera
		// writes to an empty file.
		if (activity.imageFile != null && activity.imageFile.exists()) {  
			activity.imageFile.delete();  
	    }
		activity.imageFile = activity.avatarFile();
		try {
			activity.imageFile.createNewFile();
		} catch (Exception e) {
		}
		// The same Uri is stored in the activity's cropUri and passed as EXTRA_OUTPUT, which tells
		// the camera where to write the photo.
		activity.cropUri = Uri.fromFile(activity.imageFile); 
		i.putExtra(MediaStore.EXTRA_OUTPUT,activity.cropUri);
		try{
			// The request code identifies this capture when the result returns; a failed launch is
			// caught and nothing else happens.
			activity.startActivityForResult(i,15658723);
		}catch (Throwable e) {
		}
	}

}
