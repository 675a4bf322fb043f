/*
 * Base activity for choosing an image. showPickWay slides up an overlay offering camera capture,
 * gallery pick or cancel. A picked or captured image goes to the system crop activity, which
 * writes a square JPEG of the configured size to one fixed file in the image directory. imageFile
 * and cropUri are shared across the capture, crop and result steps, so the camera writes to the
 * same file the crop then reads and overwrites. If building or starting the crop request throws, a
 * downsampled copy of the source is written to that file instead, and cropFailed stops a later
 * empty crop result from reopening the gallery.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BasePickViewActivity extends BaseActivity {
    /**
     * Crop and capture codes are offsets from the pick code, so onActivityResult can tell the
     * three requests apart.
     */
    public static final int REQUEST_IMAGE_PICK = 15658720;
    public static final int REQUEST_IMAGE_CROP = 15658720 + 2;
    public static final int REQUEST_CAMERA_CAPTURE = 15658720 + 3;

    /**
     * Output target for both the camera and the crop; once set it points at imageFile.
     */
    protected Uri cropUri;

    /**
     * Set only by the fallback copy and never cleared afterwards, so for the rest of this
     * activity's life empty crop results no longer reopen the gallery.
     */
    private boolean cropFailed = false;
    
    /**
     * The overlay root and its sliding panel, inflated on the first showPickWay call and reused
     * after that.
     */
    FrameLayout pickWayLayout  = null;
    View pickLayout = null;

    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    private int cropWidth;

    public File imageFile;

    protected void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    private int cropHeight;

    protected void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    File avatarFile() {
        // Returns the same path on every call, so each new image overwrites the previous one.
        return new File(DirectoryManager.getImageDir() + "/avator_upload.jpg");
    }

    public void cropImage(Uri uri) {
        try {
            // Non-positive sizes default to 300, so with no setter call the crop is 300 by 300,
            // matching the 1:1 aspect requested below.
            if (cropWidth <= 0) {
                cropWidth = 300;
            }
            if (cropHeight <= 0) {
                cropHeight = 300;
            }
            imageFile = avatarFile();
            cropUri = Uri.fromFile(imageFile);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", cropWidth);
            intent.putExtra("outputY", cropHeight);
            intent.putExtra("return-data", false);
            // The cropped image is written to cropUri through EXTRA_OUTPUT rather than returned
            // inline.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("scale", true); // 黑边
            intent.putExtra("scaleUpIfNeeded", true); // 黑边
            intent.putExtra("noFaceDetection", true); // 不识别人脸
            startActivityForResult(intent, REQUEST_IMAGE_CROP);
        } catch (Exception e) {
            LogUtils.error("com.android.camera.action.CROP error" + e, e);
            Bitmap bitmap = null;
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            cropFailed = true;
            try {
                inputStream = getContentResolver().openInputStream(uri);
                BitmapFactory.Options option = new BitmapFactory.Options();
                // inSampleSize 8 decodes at one eighth of each dimension, so a 4000x3000 photo
                // becomes 500x375, one sixty-fourth of the pixels.
                option.inSampleSize = 8;
                option.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeStream(inputStream, null, option);
                // imageFile is normally assigned before the crop intent starts, so the copy lands
                // in the same file a successful crop would have written.
                if (imageFile != null) {
                    outputStream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (Exception e1) {
                LogUtils.error("bitmap null" + e, e);
            } finally {
                // The finally block frees the bitmap and closes both streams whether or not
                // decoding and saving succeeded; close failures are only logged.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e1) {
                        LogUtils.error("close inputstream error" + e, e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e1) {
                        LogUtils.error("save pic error" + e, e);
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_PICK) {
            // A cancelled pick or missing data returns; otherwise the chosen image's URI goes
            // straight to cropImage.
            if (data == null || resultCode != RESULT_OK) {
                return;
            }
            Uri uri = data.getData();
            cropImage(uri);
        }
        if (requestCode == REQUEST_IMAGE_CROP) {
            if (data == null || resultCode != RESULT_OK) {
                // A cancelled or empty crop reopens the gallery so the user can choose again,
                // unless the fallback already produced a file; a successful crop needs nothing
                // more in this class.
                if (!cropFailed) {
                    pickImage();
                }
                return;
            }
        }

        // Only a successful capture is handled, and the file must exist and hold more than 10
        // bytes before it is cropped in place through cropUri.
        if (requestCode == REQUEST_CAMERA_CAPTURE && Activity.RESULT_OK == resultCode) {
            if (imageFile == null) {
                // Rebuilt from the fixed path when null, the same path the capture handler writes
                // to.
                imageFile = avatarFile();
            }
            if (imageFile.exists() && imageFile.length() > 10) {
                cropImage(cropUri);
            } else {
                ToastUtil.showShortMsg(this, "文件保存异常，请重新拍摄");
            }
        }
    }

    public void showPickWay() {

        View root = getWindow().getDecorView();
        // Requires the decor view to be a ViewGroup, because the overlay is added directly to it
        // and covers the whole window.
        if (root != null && root instanceof ViewGroup) {
            DeviceInfo.hideIme(this);
            // Later calls only make the existing overlay visible again; the first call inflates
            // it, attaches it and wires its buttons.
            if (pickLayout != null) {
            	pickWayLayout.setVisibility(View.VISIBLE);
            } else {
            	pickWayLayout = (FrameLayout)getLayoutInflater().inflate(R.layout.photo_pick_way_layout, null);
                ((ViewGroup) root).addView(pickWayLayout);
                pickLayout = pickWayLayout.findViewById(R.id.photo_pick_layout);
                // A tap on the overlay background hides the whole overlay.
                pickWayLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) v).setVisibility(View.GONE);
                    }
                });
                pickWayLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((ViewGroup) pickWayLayout).setVisibility(View.GONE);
                    }
                });
                pickWayLayout.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The camera writes straight into imageFile through cropUri, and
                        // onActivityResult then crops that same file.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (imageFile == null) {
                            imageFile = avatarFile();
                        }
                        cropUri = Uri.fromFile(imageFile);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
                        startActivityForResult(intent, REQUEST_CAMERA_CAPTURE);
                    }
                });
                pickWayLayout.findViewById(R.id.select_photo).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the gallery pick first, then hides the overlay behind it.
                        pickImage();

                        ((ViewGroup) pickWayLayout).setVisibility(View.GONE);
                    }
                });
            }
            // Slides the panel up from one panel height below its place to its final position over
            // 300 ms, on every show.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setDuration(300);
            pickLayout.startAnimation(animation);
        }
    }
    
    @Override
    public void onBackPressed() {
        // While the overlay is showing, back closes it with the same click as a background tap;
        // otherwise back leaves the activity as usual.
        if (pickWayLayout == null || pickWayLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            pickWayLayout.performClick();
        }
    }
}
