/*
 * Builds a detail header card: the constructor inflates a layout and wires one click listener to
 * six views, and bindData fills the title, label, score, view count, synopsis and the share,
 * download and collect buttons from a ChannelDetail. bindData also caches the video, episode
 * option and card style. showOtherIntro passes these to a new OtherDetailIntroView and then hands
 * that panel to the listener's onItemLongClick; without an earlier bindData the panel stays
 * unfilled. Sibling listener classes read the package-private fields: for example,
 * CollectActionListener reads actionListener and otherIntroView.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class DramaBriefIntroView extends LinearLayout {
	Context context;
	ChannelDetail videoInfo;
	ArrayList<ExtendedVideo> serialList;
	ExtendedVideo currentSerial;
	private LinearLayout topLayout;
	private TextView markText;
	private TextView newPlayText;
	private TextView leaderText;
	private TextView briefText;
	private TextView cartoonBriefText;
	private TextView labelText;
	private TextView dramaNameText;
	private TextView watchNumText;
	private ImageView shareButton;
	private ImageView downloadButton;
	ImageView collectButton;
	private ImageView watchIcon;
	ImageView introImage;
	private RelativeLayout tvContainer;
	private RelativeLayout cartoonContainer;
	private RelativeLayout briefLayout;
	DetailActionListener actionListener;
	/**
	 * showOtherIntro passes this on to the other-intro panel; it stays null until a bindData call
	 * supplies one.
	 */
	private Option episodeDetail = null;
	OtherDetailIntroView otherIntroView;
	DramaSerialsDownloadView downloadView;
	/**
	 * Both stay -1 until bindData stores the caller's selection index and total.
	 */
	int selectedIndex = -1;
	int selectedCount = -1;
	/**
	 * Card style from DetailHelper.getCardStyle, cached for showOtherIntro; it is 0 until bindData
	 * runs.
	 */
	private int videoKind = 0;

	public DramaBriefIntroView(Context context, DetailActionListener listener) {
		super(context);
		this.context = context;
		this.actionListener = listener;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
        // Under Android's View.setOnClickListener, a null listener still marks the view clickable,
        // so taps on the card's background are consumed here instead of reaching the parent.
        setOnClickListener(null);
	}

	private void dispatchClick(View view) {
		if (actionListener != null) {
			actionListener.onItemLongClick(view);
		}
	}

	private void initViews() {
		inflate(context, R.layout.drama_brief_intro_view, this);
		// A single DramaBriefClickListener, built with this view as its owner, serves all six
		// clickable views.
		DramaBriefClickListener clickListener = new DramaBriefClickListener(this);
		topLayout = (LinearLayout) findViewById(R.id.top);
		markText = (TextView) findViewById(R.id.drama_mark);
		introImage = (ImageView) findViewById(R.id.introduce_image);
		tvContainer = (RelativeLayout) findViewById(R.id.container_tv);
		newPlayText = (TextView) findViewById(R.id.new_play);
		leaderText = (TextView) findViewById(R.id.leader);
		briefText = (TextView) findViewById(R.id.brief);
		briefLayout = (RelativeLayout) findViewById(R.id.brief_layout);
		cartoonContainer = (RelativeLayout) findViewById(R.id.container_cartoon);
		cartoonBriefText = (TextView) findViewById(R.id.brife_carton);
		labelText = (TextView) findViewById(R.id.label);
		dramaNameText = (TextView) findViewById(R.id.drama_name);
		shareButton = (ImageView) findViewById(R.id.share);
		downloadButton = (ImageView) findViewById(R.id.download);
		collectButton = (ImageView) findViewById(R.id.collect);
		watchIcon = (ImageView) findViewById(R.id.watch);
		watchNumText = (TextView) findViewById(R.id.watch_num);
		shareButton.setOnClickListener(clickListener);
		downloadButton.setOnClickListener(clickListener);
		collectButton.setOnClickListener(clickListener);
		topLayout.setOnClickListener(clickListener);
		tvContainer.setOnClickListener(clickListener);
		cartoonContainer.setOnClickListener(clickListener);
		AppUtils.postLayoutToParent(collectButton);
		AppUtils.postLayoutToParent(downloadButton);
		AppUtils.postLayoutToParent(shareButton);
		setBackgroundColor(-328966);
	}

	/**
	 * Each call builds a fresh panel and replaces otherIntroView. CollectActionListener reads that
	 * field when it fires, so it reports whichever panel was created last.
	 */
	public void showOtherIntro() {
		otherIntroView = new OtherDetailIntroView(context);
		otherIntroView.setCollectCallback(new CollectActionListener(this));
		otherIntroView.setPlayCallback(new PlayActionListener(this));
		otherIntroView.bindData(videoInfo, episodeDetail, videoKind);
		dispatchClick(otherIntroView);
	}
	/**
	 * A null video or serials list returns before any field is stored, leaving earlier data and
	 * views as they were.
	 */
	public void bindData(ChannelDetail video, ArrayList<ExtendedVideo> serials, ExtendedVideo currentSerial, Option episodeInfo, boolean noDownload,
			int selectIndex, int total) {
		if (video == null || serials == null) {
			return;
		}
		this.videoInfo = video;
		this.serialList = serials;
		this.currentSerial = currentSerial;
		this.episodeDetail = episodeInfo;
		selectedIndex = selectIndex;
		selectedCount = total;
		videoKind = DetailHelper.getCardStyle(video);
		String type = video.getType();
		String vt = video.vt;
		String imgurl = video.getSloturl();
		// No current serial plus an empty list disables all three actions with deny icons, without
		// consulting noDownload or free-to-play status.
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
			// The collected icon needs two things: the vid, turned into a string by concatenation
			// (e.g. 1024L gives "1024"), must be in the synced favorites, and the user must be
			// logged in. Otherwise the collect icon keeps whatever image it already had.
			if (SyncDataManager.getInstance(
					context.getApplicationContext()).isFavoriteSynced(
							video.getVid() + "")
							&& AccountPreferences.getLogin(context)) {
				collectButton.setImageResource(R.drawable.collected_new);
			}
		}
		String label = DetailHelper.getChannelName(type);
		String name = video.getTitle();
		double mark = video.getMark();
		// formatCount(pv, 1) is compared as text, so only the exact result "0" hides the watch
		// icon and the count.
		String watchNum = AppUtils
				.formatCount(video.getPv(), 1);
		if ("0".equals(watchNum)) {
			watchIcon.setVisibility(View.GONE);
			watchNumText.setVisibility(View.GONE);
		} else {
			watchIcon.setVisibility(View.VISIBLE);
			watchNumText.setVisibility(View.VISIBLE);
			watchNumText.setText(watchNum);
		}
		String vs = video.vsValue;
		// String.valueOf on the double prints, for example, "8.5" for 8.5 and "9.0" for 9,
		// followed by a fixed suffix.
		markText.setText(String.format("%s分", String.valueOf(mark)));
		// Card style 4 hides the score for every type except "4".
		if (videoKind == 4
				&& !"4".equals(type)) {
			markText.setVisibility(View.GONE);
		}
		if ("3".equals(vt)
				&& ("1".equals(type) || "75099"
						.equals(type))) {
			introImage.setVisibility(View.GONE);
		} else {
			introImage.setVisibility(View.VISIBLE);
		}
		// Type "2" shows the TV container and puts the actors into the brief text when present.
		// With no actors but some content the brief row is hidden; with neither, the row is left
		// as it was.
		if ("2".equals(type)) {
			tvContainer.setVisibility(View.VISIBLE);
			cartoonContainer.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(video.getAct())) {
				briefText.setText(video.getAct());
			} else if (!TextUtils.isEmpty(video.getContent())) {
				briefLayout.setVisibility(View.GONE);
			}
			// A vs of "4" or "3" formats a different string resource with vsTitle; any other vs
			// value hides the line.
			if ("4".equals(vs)) {
				newPlayText.setText(getContext().getString(
						R.string.category_cover_jishu, video.vsTitle));
			} else if ("3"
					.equals(vs)) {
				newPlayText.setText(getContext().getString(
						R.string.category_cover_quan, video.vsTitle));
			} else {
				newPlayText.setVisibility(View.GONE);
			}
		} else if ("3".equals(type)) {
			tvContainer.setVisibility(View.GONE);
			cartoonContainer.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(video.getContent())) {
				cartoonBriefText.setText(video.getContent());
			} else {
				cartoonContainer.setVisibility(View.GONE);
			}
		} else {
			tvContainer.setVisibility(View.GONE);
			cartoonContainer.setVisibility(View.GONE);
		}
		dramaNameText.setText(name);
		// The label comes from getChannelName(type); an empty result hides the label view.
		if (!TextUtils.isEmpty(label)) {
			labelText.setText(label);
		} else {
			labelText.setVisibility(View.GONE);
		}
	}

}
