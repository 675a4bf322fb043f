/*
 * Pauses the cover's auto-scroll while a finger is on the gallery and resumes it on release or
 * cancel. It also logs a touch event for RECOMMEND and VIP covers only.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.account.AccountManager;

class CoverTouchListener implements View.OnTouchListener {
	final RecommendCover cover;

	CoverTouchListener(RecommendCover cover) {
		this.cover = cover;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			if (cover.coverType == CoverType.RECOMMEND)  {
				AccountManager.sendEventNoWarning(cover.context, "recom_cover_touch");
			} else if (cover.coverType == CoverType.VIP) {
				AccountManager.sendEventNoWarning(cover.context,
						"vip_recom_cover_touch");
			}
			cover.stopAutoScroll();
		} else if (action == MotionEvent.ACTION_UP
				|| action == MotionEvent.ACTION_CANCEL) {
			// stopAutoScroll on ACTION_DOWN set autoScrollIdle to true, so a normal tap resumes
			// the timer here, subject to startAutoScroll's own checks.
			if (cover.autoScrollIdle)
				cover.startAutoScroll();
		}

		// Returning false leaves the event to the Gallery, so flinging, selection and item clicks
		// still work.
		return false;
	}

}
