/*
 * Makes a video thumbnail off the UI thread, stores it in LocalListAdapter's shared
 * thumbnailCache, and sets it on the row's image view. The adapter's loadingCount and pendingTasks
 * queue track loads in flight. After each result, this task decrements the count. If tasks are
 * waiting, it starts the most recently queued one and increments the count again.
 */
package com.zalnera.androidphone.ui.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.pplive.media.MeetSDK;
import android.provider.MediaStore.Video.Thumbnails;

import com.zalnera.androidphone.nubia.R;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private String path;
	private DownloadItemViewHolder holder;
	final LocalListAdapter adapter;

	public ThumbnailLoadTask(LocalListAdapter adapter, String path,
			DownloadItemViewHolder holder) {
		this.adapter = adapter;
		this.path = path;
		this.holder = holder;
	}

	protected Bitmap createThumbnail(Void... params) {
		Bitmap coverBitmap = MeetSDK.createVideoThumbnail(path,
				Thumbnails.MICRO_KIND);
		// When MeetSDK returns null, the loading placeholder is used instead and cached under the
		// same path.
		if (coverBitmap == null) {
			coverBitmap = BitmapFactory.decodeResource(
					adapter.context.getResources(),
					R.drawable.cover_bg_loading_small);
		}
		LocalListAdapter.thumbnailCache.put(path, coverBitmap);
		return coverBitmap;
	}

	protected void applyThumbnail(Bitmap result) {
		if (result != null) {
			// The bitmap goes into the holder captured at construction.
			holder.slotImage.setImageBitmap(result);
		}
		adapter.loadingCount.getAndDecrement();
		// Waiting tasks run last-in first-out. Taking one from the queue is done under
		// adapter.lock.
		if (adapter.pendingTasks.size() > 0) {
			ThumbnailLoadTask task;
			synchronized (adapter.lock) {
				task = adapter.pendingTasks.getLast();
				adapter.pendingTasks.removeLast();
			}
			adapter.loadingCount.getAndIncrement();
			task.execute();
		}
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		return createThumbnail(params);
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		applyThumbnail(result);
	}
}
