/*
 * View holder that looks up each child view of a download row once, in the constructor, so
 * adapters can reuse the row and set these package-visible fields directly without calling
 * findViewById again.
 */
package com.zalnera.androidphone.ui.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

public class DownloadItemViewHolder {
	CheckBox deleteCheck;
	View folderTip;
	TextView downloadingCountText;
	TextView downloadingText;
	View downloadingLayout;
	AsyncImageView slotImage;
	TextView titleText;
	TextView sizeText;
	TextView durationText;
	TextView statusText;
	View arrowView;
	View playView;
	ProgressBar progressBar = null;

	/**
	 * The given row must contain these ids. findViewById returns null for an id it cannot find,
	 * which leaves that field null. A view of a different type makes its cast throw
	 * ClassCastException.
	 */
	public DownloadItemViewHolder(View view) {
		deleteCheck = (CheckBox) view.findViewById(R.id.delete);
		folderTip = view.findViewById(R.id.folderTip);
		downloadingCountText = (TextView) view.findViewById(R.id.downloadingCountTv);
		downloadingText = (TextView) view.findViewById(R.id.downloadingTv);
		downloadingLayout = view.findViewById(R.id.downloadingTvLayout);
		slotImage = (AsyncImageView) view.findViewById(R.id.download_slot);
		titleText = (TextView) view.findViewById(R.id.download_title);
		sizeText = (TextView) view.findViewById(R.id.download_size);
		durationText = (TextView) view.findViewById(R.id.download_duration);
		statusText = (TextView) view.findViewById(R.id.download_status);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		arrowView = view.findViewById(R.id.download_arrow);
		playView = view.findViewById(R.id.download_play);
	}
}
