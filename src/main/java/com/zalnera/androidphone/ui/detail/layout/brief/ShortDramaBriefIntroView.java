/*
 * Fills a short-video header card. bindData sets the share, download and collect buttons with the
 * same rules as DramaBriefIntroView, then sets the label, formatted duration, play count, a
 * coloured title from DetailHelper.buildPlayingTitle and a cover image. One
 * ShortDramaBriefClickListener, built with this view, handles the three buttons and the video
 * preview. It can reach the package-private fields that the constructor and bindData store, such
 * as the serial list, the selection and the listeners.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.VideoActionListener;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class ShortDramaBriefIntroView extends LinearLayout {
	
	Context context;
	ChannelDetail videoInfo;
	ArrayList<ExtendedVideo> serialList;
	ExtendedVideo currentSerial;
	private TextView labelText, durationText;
	private TextView nameText;
	private TextView playNumText;
	private LinearLayout playNumLayout;
	private ImageView shareButton, downloadButton;
	ImageView collectButton;
	private View shortVideoView;
	private AsyncImageView shortVideoImage;
	DramaSerialsDownloadView downloadView;
	/**
	 * Both stay -1 until bindData stores the selection index and total.
	 */
	int selectedIndex = -1;
	int selectedCount = -1;
	DetailActionListener actionListener;
	/**
	 * Both are stored by the constructor; no code in this class reads either one.
	 */
	VideoActionListener detailController;
	DetailViewCallback playListener;
	
	public ShortDramaBriefIntroView(Context context, DetailActionListener listener,
			VideoActionListener dc, DetailViewCallback pl) {
		super(context);
		this.actionListener = listener;
		this.detailController = dc;
		this.playListener = pl;
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
        // As in the other cards, a null listener still leaves the view clickable, so background
        // taps end here.
        setOnClickListener(null);
	}

	public void initViews() {
		// Inflation comes before the lookups, which search the children it adds; bindData relies
		// on the views found here.
		inflate(context, R.layout.drama_brief_intro_view_short, this);
		labelText = (TextView) findViewById(R.id.label);
		nameText = (TextView) findViewById(R.id.drama_name);
		shareButton = (ImageView) findViewById(R.id.share);
		downloadButton = (ImageView) findViewById(R.id.download);
		collectButton = (ImageView) findViewById(R.id.collect);
		playNumText = (TextView) findViewById(R.id.watch_num);
		shortVideoView = findViewById(R.id.short_video);
		playNumLayout = (LinearLayout) findViewById(R.id.play_num_layout);
		shortVideoImage = (AsyncImageView) findViewById(R.id.short_video_image);
		durationText = (TextView) findViewById(R.id.time);
		ShortDramaBriefClickListener clickListener = new ShortDramaBriefClickListener(this);
		shareButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		shortVideoView.setOnClickListener(clickListener);
		AppUtils.postLayoutToParent(shareButton);
		AppUtils.postLayoutToParent(downloadButton);
		AppUtils.postLayoutToParent(collectButton);
		setBackgroundColor(-328966);
	}
	
	/**
	 * A null video or serials list returns before anything is stored. A non-null video must also
	 * have a non-null title, because the title is trimmed.
	 */
	public void bindData(ChannelDetail video, ArrayList<ExtendedVideo> serials,
			ExtendedVideo currentSerial, boolean noDownload,
			int selectIndex,int total) {
		if(video == null || serials == null) {
			return;
		}
		this.videoInfo = video;
		this.serialList = serials;
		videoInfo = video;
		this.currentSerial = currentSerial;
		selectedIndex = selectIndex;
		selectedCount = total;
		String title = video.getTitle().trim();
		String type = video.getType();
		int durationSecond = video.durationSecond;
		String imgUrl = video.getSloturl();
		durationText.setText(DetailHelper.formatDuration( durationSecond));
		String labelType = DetailHelper.getChannelName(type);
		// No current serial plus an empty list disables all three actions. Otherwise download
		// follows noDownload and sharing needs isFreeToPlay.
		if (currentSerial == null && serials.isEmpty()) {
			downloadButton.setImageResource(R.drawable.deny_download_new);
			downloadButton.setClickable(false);
			shareButton.setImageResource(R.drawable.deny_share_new);
			shareButton.setClickable(false);
			collectButton.setImageResource(R.drawable.deny_collect_new);
			collectButton.setClickable(false);
		} else {
			if (noDownload) {
				downloadButton.setImageResource(R.drawable.deny_download_new);
				downloadButton.setClickable(false);
			} else {
				downloadButton.setImageResource(R.drawable.download_new_selector);
				downloadButton.setClickable(true);
			}
			if (!video.isFreeToPlay()) {
				shareButton.setImageResource(R.drawable.deny_share_new);
				shareButton.setClickable(false);
			} else {
				shareButton.setImageResource(R.drawable.share_new_selector);
				shareButton.setClickable(true);
			}
			// The collected icon is shown only for a vid in the synced favourites (compared in
			// string form, e.g. 77L gives "77") with a logged-in user; otherwise the icon is left
			// as it was.
			if (SyncDataManager.getInstance(
					context.getApplicationContext()).isFavoriteSynced(
							video.getVid() + "") && AccountPreferences.getLogin(context)) {
				collectButton.setImageResource(R.drawable.collected_new);
			}
		}
		if(!TextUtils.isEmpty(labelType)) {
			labelText.setText(labelType);
		} else {
			labelText.setVisibility(View.GONE);
		}
		// Only the exact formatted text "0" hides the play-count row.
		String watchNum = AppUtils.formatCount(video.getPv(),1);
		if("0".equals(watchNum)){
			playNumLayout.setVisibility(View.GONE);
		}else {
			playNumLayout.setVisibility(View.VISIBLE);
			playNumText.setText(watchNum);
		}
		// The trimmed title is passed through buildPlayingTitle and coloured from a colour
		// resource.
		nameText.setText(DetailHelper.buildPlayingTitle(title, context));
		nameText.setTextColor(context.getResources().getColor(R.color.default_bule_color));
		// The cover URL goes through replaceCoverSize with false, and the two drawables are passed
		// as extra setImageUrl arguments.
		shortVideoImage.setImageUrl(DetailHelper.replaceCoverSize(imgUrl, false), R.drawable.img_cover_hor,
				R.drawable.cover_bg_loading_small);
	}
}
