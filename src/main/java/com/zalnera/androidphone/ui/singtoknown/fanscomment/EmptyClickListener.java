/*
 * Click handler that does nothing. As the content layout's listener, it consumes taps inside the
 * dialog content so they never reach the root's dismiss listener.
 */
package com.zalnera.androidphone.ui.singtoknown.fanscomment;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener() {
	}

	@Override
	public void onClick(View view) {
	}
}
