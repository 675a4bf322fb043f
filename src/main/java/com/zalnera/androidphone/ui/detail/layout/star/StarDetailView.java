/*
 * Shows a person's detail page. load checks the id and mode, resets the page and starts a request;
 * loadDetail submits a StarInfoLoadTask to the thread pool; bindDetail builds the views for the
 * result. In mode 1 the header sits above a StarPlayView of grouped works, and in mode 2 above a
 * SeiyuuPlayView of filtered cartoon works. The loading and no-detail panels are switched around
 * each request, and a title bar click goes to the VoidCallback listener.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.StarDetail;
import com.zalnera.android.data.model.StarWork;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.ui.detail.model.StarPlayInfo;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class StarDetailView extends LinearLayout implements View.OnClickListener {

	Context context;
	
	private RelativeLayout titleBar;
	private TextView titleText;
	private ImageView closeButton;
	private LinearLayout container;
	private VoidCallback detailListener;
	private StarPlayView starPlayView;
	private SeiyuuPlayView seiyuuPlayView;
	
	private LinearLayout loadingView;
	private LinearLayout noDetailView;
	private ImageView noNetImage;
	private TextView messageText;
	private int mode;
	
	/**
	 * Starts empty, and because mode starts at 0, the first valid load never matches the repeat
	 * check in load.
	 */
	String starId = "";
	/**
	 * Raised by one for each request submitted in loadDetail.
	 */
	int requestCount = 0;
	StarDetailHandler presenter = new StarDetailHandler(this);

	public StarDetailView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		inflate(context, R.layout.star_detail_view, this);
		titleBar = (RelativeLayout) findViewById(R.id.title);
		titleText = (TextView) findViewById(R.id.title_text);
		closeButton = (ImageView) findViewById(R.id.close);
		container = (LinearLayout) findViewById(R.id.container);
		loadingView = (LinearLayout) findViewById(R.id.detail_loading);
		noDetailView = (LinearLayout) findViewById(R.id.no_detail);
		noNetImage = (ImageView) findViewById(R.id.no_net_image);
		messageText = (TextView) findViewById(R.id.text);
		setOnClickListener(this);
		titleBar.setOnClickListener(this);
		AppUtils.postLayoutToParent(closeButton);
		noDetailView.setOnClickListener(new StarDetailCloseClickListener(this));
	}

	void bindDetail(StarDetail starDeatail) {
		// A null detail shows the no-detail panel with the empty-result message and leaves the
		// loading panel as it is.
		if (starDeatail == null) {
			showEmpty();
		} else {
			loadingView.setVisibility(View.GONE);
			StarHeaderView starHeaderView = new StarHeaderView(context);
			ArrayList<StarPlayInfo> starPlays = new ArrayList<StarPlayInfo>();
			if (mode == 1) {// 1 star 2 seiyuu
				// Mode 1 adds up to three groups, in the order TV (type 3), movie (type 1) and
				// show (type 2). Each group needs a positive count, and the TV group also needs at
				// least one work with subTitle "21" or "22" after filtering.
				if (starDeatail.getTvCount() > 0) {
					StarPlayInfo tvStarPlay = new StarPlayInfo();
					tvStarPlay.setType(3);
					for (StarWork starWork : starDeatail.getTvList()) {
						if ("21".equals(starWork.subTitle) || "22".equals(starWork.subTitle)) {
							tvStarPlay.getChannelList().add(starWork);
						}
					}
					if (!tvStarPlay.getChannelList().isEmpty()) {
						starPlays.add(tvStarPlay);
					}
				}
				if (starDeatail.getMovieCount() > 0) {
					StarPlayInfo movieStarPlay = new StarPlayInfo();
					movieStarPlay.setType(1);
					// Movie and show lists are taken whole, without the subTitle filter.
					movieStarPlay.setChannelList(starDeatail.getMovieList());
					starPlays.add(movieStarPlay);
				}

				if (starDeatail.getShowCount() > 0) {
					StarPlayInfo showStarPlay = new StarPlayInfo();
					showStarPlay.setType(2);
					showStarPlay.setChannelList(starDeatail.getShowList());
					starPlays.add(showStarPlay);
				}
				starHeaderView.bindData(starDeatail);
				starPlayView = new StarPlayView(context, starHeaderView);
				starPlayView.setGroups(starPlays);
				container.addView(starPlayView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				starHeaderView.bindData(starDeatail);
				seiyuuPlayView = new SeiyuuPlayView(context, starHeaderView);
				StarPlayInfo info = new StarPlayInfo();
				// Mode 2 keeps only cartoon works with subTitle "21" or "22" as a type 4 group. If
				// none remain, the play view is still added but receives no data.
				if (starDeatail.getCartoonCount() > 0) {
					info.setType(4);
					for (StarWork starWork : starDeatail.getCartoonList()) {
						if ("21".equals(starWork.subTitle) || "22".equals(starWork.subTitle)) {
							info.getChannelList().add(starWork);
						}
					}
					if (info.getChannelList() != null && !info.getChannelList().isEmpty()) {
						seiyuuPlayView.setData(info);
					}
				}
				container.addView(seiyuuPlayView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		}
	}

	final void showEmpty() {
		noDetailView.setVisibility(View.VISIBLE);
		messageText.setText(R.string.detail_load_star_null);
	}
	
	private void showNoNet() {
		noDetailView.setVisibility(View.VISIBLE);
		messageText.setText(R.string.detail_no_net_error);
	}
	
	final void loadDetail() {
		// Offline, only a short toast appears; the loading and empty views
		// stay as they were.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
		} else {
			noDetailView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			requestCount++;
			ThreadPool.add(new StarInfoLoadTask(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		// The root view has a click listener, so it takes clicks and ignores them instead of
		// letting them reach views behind it.
		if (v == this) {

		} else if (v == titleBar) {
			if (detailListener != null) {
				detailListener.onTriggered();
			}
		}
	}

	public void setListener(VoidCallback listener) {
		detailListener = listener;
	}

	public void load(String starId, int mode) {
		// Null ids and modes other than 1 and 2 are ignored, and a call with the mode and id
		// already stored returns before any reset or request.
		if (starId != null && (mode == 2 || mode == 1)) {
			if (this.mode == mode && this.starId.equals(starId)) {
				return;
			}
			this.mode = mode;
			this.starId = starId;
			loadingView.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);
			// Play views from the previous person are removed first, so the container does not
			// keep the old result next to the new one.
			if (starPlayView != null) {
				container.removeView(starPlayView);
			}
			if (seiyuuPlayView != null) {
				container.removeView(seiyuuPlayView);
			}
			noDetailView.setVisibility(View.GONE);
			// When offline, the no-network message is shown, the loading panel set above stays
			// visible, and no request is made.
			if (NetworkUtils.isNetworkAvailable(context)) {
				loadDetail();
			} else {
				showNoNet();
			}
		}
	}
}
