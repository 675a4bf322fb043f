/*
 * Image view for a player logo. setLogo records whether logo data was given and whether the logo
 * should be kept visible, then runs a LogoInfoUpdater with that data on the activity's UI thread.
 * When the image loader finishes, onLoadingComplete forwards to onImageLoaded. That method posts a
 * LogoBitmapUpdater to the UI thread only if logo data is set, the loaded URI matches this view's
 * current URL and the bitmap is non-null.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;

public class PlayerLogo extends AsyncImageView {

	PlayInfo2 logoData;
	
	boolean keepVisible = false;
	
	private boolean logoShown = false;

    SizeListener listener = null;

	public PlayerLogo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	public void setLogo(PlayInfo2 info) {
		setLogo(info, false);
	}

	/**
	 * The view's context must be an Activity, since the update is posted through runOnUiThread
	 * after a cast.
	 */
	public void setLogo(PlayInfo2 info, boolean keep) {
        LogUtils.error("adLogo, 显示acme的logo" + logoShown);
		logoShown = info != null;
		keepVisible = keep;
		((Activity) getContext()).runOnUiThread(new LogoInfoUpdater(this, info));
	}

    public void setListener(SizeListener listener) {
        this.listener = listener;
    }

	public boolean isLogoShown() {
		return logoShown;
	}

	@Override
	public void onImageLoaded(String uri, final Bitmap bitmap) {
		// The URL check drops a finished load whose URI no longer matches the view's current URL.
		if (logoData != null && !TextUtils.isEmpty(uri) && uri.equals(getUrl()) && bitmap != null) {
			((Activity) getContext()).runOnUiThread(new LogoBitmapUpdater(this, bitmap));
		}
	}

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        onImageLoaded(imageUri, loadedImage);
    }
}
