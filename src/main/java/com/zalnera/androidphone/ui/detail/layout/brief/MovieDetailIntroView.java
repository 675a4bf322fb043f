/*
 * Shows a movie's poster, credits, area, year, score and synopsis from a ChannelDetail, hiding
 * each row whose field is empty. The synopsis goes into two TextViews with the same text, and
 * toggleExpandState shows one of them by comparing line counts. The click, expand and pre-draw
 * listeners attached in initViews are each built with this view, so they can reach its
 * package-private expanded flag, show-all row and brief TextViews.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;

public class MovieDetailIntroView extends LinearLayout {

	private ChannelDetail videoInfo;
	private RelativeLayout movieLayout;
	private AsyncImageView movieImage;
	private LinearLayout directorLayout;
	private TextView directorText;
	private LinearLayout leadLayout;
	private TextView leadText;
	private LinearLayout categoryLayout;
	private TextView categoryText;
	private TextView areaLabel;
	private TextView areaText;
	private TextView yearLabel;
	private TextView yearText;
	private TextView markText;
	private LinearLayout briefLayout;
	private TextView introduceLabel;
	TextView introduceBrief;
	TextView introduceBriefMore;
	LinearLayout showAllLayout;
	TextView openCloseText;
	private ImageView openImage;
	private TextView markButton;
	private Context context;
	/**
	 * Copied from the bound video in bindData.
	 */
	long vid;
	DetailActionListener actionListener;

	public MovieDetailIntroView(Context context,
			DetailActionListener listener) {
		super(context);
		this.context = context;
		this.actionListener = listener;
		setOrientation(LinearLayout.VERTICAL);
		initViews();
        setOnClickListener(null);
	}

	private void initViews() {
		inflate(context, R.layout.drama_detail_intro_view_movie, this);
		movieLayout = (RelativeLayout) findViewById(R.id.movie_layout);
		movieImage = (AsyncImageView) findViewById(R.id.movie_image);
		directorLayout = (LinearLayout) findViewById(R.id.director_layout);
		directorText = (TextView) findViewById(R.id.director_text);
		leadLayout = (LinearLayout) findViewById(R.id.lead_layout);
		leadText = (TextView) findViewById(R.id.lead_text);
		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		categoryText = (TextView) findViewById(R.id.categoty_text);
		areaLabel = (TextView) findViewById(R.id.area);
		areaText = (TextView) findViewById(R.id.area_text);
		yearLabel = (TextView) findViewById(R.id.year);
		yearText = (TextView) findViewById(R.id.year_text);
		markText = (TextView) findViewById(R.id.mark_text);
		briefLayout = (LinearLayout) findViewById(R.id.brief_layout);
		introduceLabel = (TextView) findViewById(R.id.introduce);
		introduceBrief = (TextView) findViewById(R.id.introduce_brife);
		introduceBriefMore = (TextView) findViewById(R.id.introduce_brife_more);
		showAllLayout = (LinearLayout) findViewById(R.id.show_all);
		openCloseText = (TextView) findViewById(R.id.open_close);
		openImage = (ImageView) findViewById(R.id.open_image);
		markButton = (TextView) findViewById(R.id.detail_markbtn);
		markButton.setOnClickListener(new MovieIntroClickListener(this));
		// As a pre-draw listener on the ViewTreeObserver, it is called before drawing, after
		// layout has run, so line counts are available by then.
		briefLayout.getViewTreeObserver().addOnPreDrawListener(new MovieIntroPreDrawListener(this));
		showAllLayout.setOnClickListener(new MovieIntroExpandListener(this));
		setBackgroundColor(-328966);
	}

	/**
	 * Every bindData that gets past its guard resets this to false; nothing else in this class
	 * reads or writes it.
	 */
	boolean expanded = false;
	/**
	 * Ignores null and the very same ChannelDetail instance (a reference comparison), so rebinding
	 * the same object keeps the current expand state. A different object hides the show-all row
	 * and resets expanded.
	 */
	public void bindData(ChannelDetail video) {
		if (video == null || videoInfo == video) {
			return;
		}
		showAllLayout.setVisibility(View.GONE);
		expanded = false;
		videoInfo = video;
		vid = video.getVid();
		String url = video.getImgurl();
		double mark = video.getMark();
		String act = video.getAct();
		String direct = video.getDirector();
		String category = video.getCatalog();
		String area = video.getArea();
		String year = video.getYear();
		String brief = video.getContent();
		movieImage.setImageUrl(DetailHelper.toThumbnailSize(url));
		// Director, actors and category follow one rule: null or empty hides the whole row,
		// otherwise the row is shown and filled, so a rebind restores rows that a previous video
		// hid.
		if (TextUtils.isEmpty(direct)) {
			directorLayout.setVisibility(View.GONE);
		} else {
			directorLayout.setVisibility(View.VISIBLE);
			directorText.setText(direct);
		}
		if (TextUtils.isEmpty(act)) {
			leadLayout.setVisibility(View.GONE);
		} else {
			leadLayout.setVisibility(View.VISIBLE);
			leadText.setText(act);
		}
		if (TextUtils.isEmpty(category)) {
			categoryLayout.setVisibility(View.GONE);
		} else {
			categoryLayout.setVisibility(View.VISIBLE);
			categoryText.setText(category);
		}
		// Area and year have no wrapper row, so their caption and value views are toggled
		// together.
		if (TextUtils.isEmpty(area)) {
			areaLabel.setVisibility(View.GONE);
			areaText.setVisibility(View.GONE);
		} else {
			areaLabel.setVisibility(View.VISIBLE);
			areaText.setVisibility(View.VISIBLE);
			areaText.setText(area);
		}
		if (TextUtils.isEmpty(year)) {
			yearLabel.setVisibility(View.GONE);
			yearText.setVisibility(View.GONE);
		} else {
			yearLabel.setVisibility(View.VISIBLE);
			yearText.setVisibility(View.VISIBLE);
			yearText.setText(year);
		}
		markText.setText(String.format("%s分", String.valueOf(mark)));
		// An empty synopsis hides the caption and both texts. Otherwise only the caption and the
		// full text are made visible here, and introduceBrief's visibility is left unchanged.
		if (TextUtils.isEmpty(brief)) {
			introduceLabel.setVisibility(View.GONE);
			introduceBrief.setVisibility(View.GONE);
			introduceBriefMore.setVisibility(View.GONE);
		} else {
			introduceLabel.setVisibility(View.VISIBLE);
			introduceBriefMore.setVisibility(View.VISIBLE);
			introduceBrief.setText(brief);
			introduceBriefMore.setText(brief);
		}
	}

	/**
	 * Returns true only when briefMore has more laid-out lines than brief's max lines, in which
	 * case the truncated brief is shown; otherwise it shows the full briefMore and returns false.
	 * For example, a max of 3 with 5 lines gives true, 3 lines gives false, and a line count of 0
	 * before layout also gives false.
	 */
	@SuppressLint("NewApi")
	public boolean toggleExpandState(TextView brief, TextView briefMore) {
		boolean rtn = false;
		// getMaxLines exists only from API 16, so older devices always get the full text and
		// false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			brief.setVisibility(View.GONE);
			briefMore.setVisibility(View.VISIBLE);
		} else {
			int visibleLines = brief.getMaxLines();
			int totalLines = briefMore.getLineCount();
			if (totalLines > visibleLines) {
				brief.setVisibility(View.VISIBLE);
				briefMore.setVisibility(View.GONE);
				rtn = true;
			} else {
				brief.setVisibility(View.GONE);
				briefMore.setVisibility(View.VISIBLE);
			}
		
		}
		return rtn;
	}
}
