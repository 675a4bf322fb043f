/*
 * Handles taps on the cover header: when an overlay module is set, it routes to that module
 * through CategoryRouter with page type 1 and reports the click to BipManager with the module's id
 * and template id.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;

class CoverClickListener implements View.OnClickListener {
		final ChannelListFragment fragment;

		CoverClickListener(ChannelListFragment fragment) {
			this.fragment = fragment;
		}
		
		@Override
		public void onClick(View v) {
			if (fragment.overlayDimension != null) {
				// 跳转
				CategoryRouter.route(fragment.context, fragment.overlayDimension, 1);

				BipManager.onEvent(fragment.context, fragment.overlayDimension, fragment.overlayDimension.id, fragment.overlayDimension.templateId);
			}
		}
	}
