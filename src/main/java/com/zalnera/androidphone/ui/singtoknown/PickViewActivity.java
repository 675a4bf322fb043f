/*
 * Base activity for picking, cropping and uploading an image. showPicker resets state and opens
 * the gallery; the pick result goes to the system crop, which writes a square JPEG to a fixed
 * file. The crop result uploads that file through PicUploader, and PickResultCallback posts the
 * outcome to handler, which calls listener. If the crop activity cannot start, a downsampled copy
 * of the picked image is uploaded instead.
 */
package com.zalnera.androidphone.ui.singtoknown;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.singtoknown.upload.PicUploader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PickViewActivity extends BaseActivity {

	private static final int REQUEST_CODE_PICK = 15658720;
	private static final int REQUEST_CODE_CROP = 15658722;

	/**
	 * Created with the activity and used by PickResultCallback, so listener calls arrive on this
	 * handler's looper.
	 */
	Handler handler = new PickViewHandler(this);

	PickListener listener;

	/**
	 * Crop output target; it always points to the same path, so every run overwrites the previous
	 * file.
	 */
	private File avatorFile;

	private int outputWidth = 300;

	private int outputHeight = 300; // 头像

	private String uploadUrl;

	private Uri outputUri;

	private PicUploader uploader;
	
	/**
	 * Set when the crop intent could not be started; a non-OK crop result reopens the picker only
	 * while this is false.
	 */
	private boolean cropFailed = false;
	
	/**
	 * Only created when this is a CategoryWebActivity, so every show or dismiss is null-guarded.
	 */
	LoadingDialog progressDialog;

	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, REQUEST_CODE_PICK);
	}

	private void setListener(PickListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing when the file is missing or showPicker has not created an uploader; after any
	 * outcome the callback deletes the file.
	 */
	private void uploadFile(File file) {
		if (file != null && file.exists()) {
			if (uploader != null) {
				uploader.upload(this, uploadUrl, file, new PickResultCallback(
						this, file));
			}
		}
	}

	private void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	private File getAvatorFile() {
		return new File(DirectoryManager.getImageDir() + "/avator_upload.jpg");
	}

	public void cropImage(Uri uri) {
		File tempFile = null;
		if (uri != null) {
			try {
				avatorFile = getAvatorFile();
				outputUri = Uri.fromFile(avatorFile);
				// Requests a 1:1 crop scaled to outputWidth×outputHeight and written to outputUri
				// instead of being returned as intent data.
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", outputWidth);
				intent.putExtra("outputY", outputHeight);
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				intent.putExtra("outputFormat",
						Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("scale", true);
				intent.putExtra("scaleUpIfNeeded", true);
				intent.putExtra("noFaceDetection", true);
				startActivityForResult(intent, REQUEST_CODE_CROP);
			} catch (Exception e) {
				LogUtils.error("com.android.camera.action.CROP error");
				if (avatorFile != null && avatorFile.exists()) {
					avatorFile.delete();
				}
				
				cropFailed = true;
				
				InputStream inputStream = null;
				Bitmap bitmap = null;
				try {
					inputStream = getContentResolver().openInputStream(uri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Sample size 8 divides each side by 8, so a 2400×1600 image decodes to about
					// 300×200.
					options.inSampleSize = 8;
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeStream(inputStream, null,
							options);
					tempFile = uploader.saveBitmap(bitmap);
					uploadFile(tempFile);
				} catch (Exception ex) {
					LogUtils.error("bitmap null");
					if (tempFile != null && tempFile.exists()) {
						tempFile.delete();
					}
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException ioex) {
							LogUtils.error("close inputstream error");
						}
					}

					// Once saved to a file, the bitmap is no longer needed, and recycling it frees
					// its pixels at once.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
		}
	}

	/**
	 * Without a network only a toast is shown and listener is never called. Otherwise each call
	 * gets a fresh uploader and clears cropFailed. Sizes are clamped to 1..300: 640 becomes 300, 0
	 * becomes 300, and 200 stays 200.
	 */
	public void showPicker(String url, int width, int height,
			PickListener listener) {
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(this.getApplicationContext(),
					R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			cropFailed = false;
			if(this instanceof CategoryWebActivity){
				progressDialog = new LoadingDialog(this);
			}
			uploader = new PicUploader();
			uploader.setCancelled(false);
			setUploadUrl(url);
			setListener(listener);
			outputWidth = width;
			outputHeight = height;
			if (outputWidth <= 0 || outputWidth > 300)
				outputWidth = 300;
			if (outputHeight <= 0 || outputHeight > 300)
				outputHeight = 300;
			pickImage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_PICK) {// 用户点击了从相册获取
			// A cancelled pick ends the flow without any listener call.
			if (data != null && resultCode == RESULT_OK) {
				cropImage(data.getData());
			}
		} else if (requestCode == REQUEST_CODE_CROP) {
			if (data != null && resultCode == RESULT_OK) {
				if (outputUri != null) {
					if (avatorFile != null && avatorFile.exists()) {
						// The dialog is shown before uploading so the handler can dismiss it when
						// the result arrives.
						if(progressDialog!=null && !progressDialog.isShowing()){
							progressDialog.show();
						}
						uploadFile(avatorFile);
					}
				}
			}else if (!cropFailed){
				// A cancelled or failed crop sends the user back to the gallery to pick again.
				pickImage();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (uploader != null) {
			// After the back press is handled, the current uploader is flagged as cancelled.
			uploader.setCancelled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending result messages so listener is not called after the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}

}
