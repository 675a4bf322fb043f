/*
 * Listens to a game download started by DownloadClickListener. Every event rebinds the card's
 * current promotion. When the task is added, it also opens CategoryWebActivity with a Caption
 * whose hint holds a fixed game download page address.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Intent;

import com.zalnera.android.data.model.Caption;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;

import java.lang.ref.WeakReference;

/**
 * promotion游戏下载逻辑
 * 
 */
class WebDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
	/**
	 * Held weakly, so a running download does not keep a closed card alive; once the card is
	 * collected, every event, including the page launch, is skipped.
	 */
	private WeakReference<PromotionImageTextView> viewRef = null;

	public WebDownloadListener(PromotionImageTextView view) {
		viewRef = new WeakReference<PromotionImageTextView>(view);
	}

	@Override
	public void onStart(int id) {
		// 下载进度刷新
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onPause(int id) {
		// 下载进度刷新
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onDelete(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onTaskAdd(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
		// The page is started from the card's own context after the card has been refreshed, once
		// for each task added.
		if (viewRef != null && viewRef.get() != null) {
			// 任务添加后打开游戏下载页
			Intent intent = new Intent();
			Caption caption = new Caption();
			caption.hint = "http://m.game.example/download";
			// The Caption is passed under the "_type" extra, with the page address in its hint
			// field.
			intent.putExtra("_type", caption);
			intent.setClass(viewRef.get().getContext(), CategoryWebActivity.class);
			viewRef.get().getContext().startActivity(intent);
		}
	}

	@Override
	public void onSuccess(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onFailure(int id, int msg) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}
}
