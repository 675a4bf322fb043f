/*
 * Handles the outcome of the favorites login. Every outcome leaves the list's edit mode if it is
 * on; a completed login also hides the view passed in from the primary action and puts the screen
 * into loading.
 */
package com.zalnera.androidphone.ui;

import android.view.View;

import com.zalnera.android.data.model.MediaInfo3;
import com.zalnera.androidphone.auth.IAuthUiListener;

class LoginAuthListener implements IAuthUiListener {
	final FavoriteLoginListener owner;
	final View view;

	LoginAuthListener(FavoriteLoginListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	/**
	 * Leaves edit mode only while the list is in edit mode.
	 */
	private void resetLoginState() {
		if (owner.activity.adapter != null && owner.activity.adapter.isEditMode()) {
			owner.activity.onEditModeChanged(false);
		}
	}

	@Override
	public void onCancel() {
		resetLoginState();
	}

	@Override
	public void onComplete(MediaInfo3 info) {
		view.setVisibility(View.GONE);
		resetLoginState();
		owner.activity.setLoading(true);
	}

	@Override
	public void onError(String msg) {
		resetLoginState();
	}
}
