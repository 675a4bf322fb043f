/*
 * Fills a detail panel from a ChannelDetail and an optional episode Option, adjusting visibility
 * by the card style passed in. It shows the title, score, play count, credit captions and values,
 * area, year, and episode and synopsis text. The title row and mark button get click listeners
 * built with this view, which can read the package-private playCallback and collectCallback set
 * through the two setters. DramaBriefIntroView creates one panel per showOtherIntro call, sets
 * both callbacks, binds it and passes it to its listener.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.Option;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.utils.AppUtils;

@SuppressWarnings("deprecation")
public class OtherDetailIntroView extends LinearLayout {
	ActionCallback playCallback;
	VoidCallback collectCallback;
	private Context context;
	private LinearLayout titleLayout;
	private TextView nameText;
	private TextView markText;
	private TextView playNumText;
	private LinearLayout playNumLayout;
	private LinearLayout directorLayout;
	private LinearLayout leadLayout;
	private LinearLayout categoryLayout;
	private TextView directorLabel;
	private TextView directorValue;
	private TextView leadLabel;
	private TextView leadValue;
	private TextView categoryLabel;
	private TextView categoryValue;
	private TextView areaLabel;
	private TextView areaValue;
	private TextView yearLabel;
	private TextView yearValue;
	private LinearLayout episodeIntroLayout;
	private LinearLayout briefIntroLayout;
	private ImageView closeImage;
	private TextView episodeIntroText;
	private TextView briefIntroText;
	private TextView markButton;
	private long vid;

	/**
	 * Field initialisers run before the constructor body, so this is always true there and
	 * initViews runs exactly once per instance.
	 */
	private boolean needsInit = true;
	public OtherDetailIntroView(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

		if (needsInit) {
			initViews();
			needsInit = false;
		}
	}

	private void initViews() {
		inflate(context, R.layout.drama_detail_intro_view_others, this);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		nameText = (TextView) findViewById(R.id.drama_name);
		markText = (TextView) findViewById(R.id.drama_mark);
		playNumText = (TextView) findViewById(R.id.watch_num);
		playNumLayout = (LinearLayout) findViewById(R.id.watch_layout);
		directorLayout = (LinearLayout) findViewById(R.id.director_layout);
		directorValue = (TextView) findViewById(R.id.director);
		leadLayout = (LinearLayout) findViewById(R.id.lead_layout);
		leadValue = (TextView) findViewById(R.id.lead);
		categoryLayout = (LinearLayout) findViewById(R.id.category_layout);
		categoryValue = (TextView) findViewById(R.id.category);
		directorLabel = (TextView) findViewById(R.id.director_text);
		leadLabel = (TextView) findViewById(R.id.lead_text);
		categoryLabel = (TextView) findViewById(R.id.categoty_text);
		areaLabel = (TextView) findViewById(R.id.area_text);
		areaValue = (TextView) findViewById(R.id.area);
		yearLabel = (TextView) findViewById(R.id.year_text);
		yearValue = (TextView) findViewById(R.id.year);
		episodeIntroLayout = (LinearLayout) findViewById(R.id.episode_intro_layout);
		briefIntroLayout = (LinearLayout) findViewById(R.id.brief_intro_layout);
		closeImage = (ImageView) findViewById(R.id.close);
		episodeIntroText = (TextView) findViewById(R.id.episode_intro_content);
		briefIntroText = (TextView) findViewById(R.id.brief_intro_content);
		markButton = (TextView) findViewById(R.id.detail_markbtn);
		AppUtils.postLayoutToParent(closeImage);
		titleLayout.setOnClickListener(new OtherIntroFirstClickListener(this));
		markButton.setOnClickListener(new OtherIntroSecondClickListener(this));
        // A listener on the panel itself makes the panel clickable.
        setOnClickListener(new OtherIntroNoOpClickListener(this));
	}

	public void setCollectCallback(VoidCallback callback) {
		this.collectCallback = callback;
	}

	public void setPlayCallback(ActionCallback callback) {
		this.playCallback = callback;
	}

	/**
	 * Only a null video returns early. The type must be non-null whenever the director or actors
	 * are non-empty, because type.equals is called on it.
	 */
	public void bindData(ChannelDetail video, Option episode, int videoKind) {
		if (video == null) {
			return;
		}
		vid = video.getVid();
		String type = video.getType();
		String name = video.getTitle();
		double mark = video.getMark();
		String act = video.getAct();
		String direct = video.getDirector();
		String category = video.getCatalog();
		String area = video.getArea();
		String year = video.getYear();
		String brief = video.getContent();
		String watchNum = AppUtils.formatCount(video.getPv(), 1);
		// Style 4 hides both score views unless the type is "4"; a single-video type under style 3
		// hides only the mark button.
		if (videoKind == 4
				&& !"4".equals(type)) {
			markButton.setVisibility(View.GONE);
			markText.setVisibility(View.GONE);
		}
		if (DetailHelper.isSingleVideoType(video)
				&& videoKind == 3) {
			markButton.setVisibility(View.GONE);
		}
		// A null episode leaves this as "", which is handled like empty episode text below.
		String episodeIntro = "";
		if (episode != null) {
			episodeIntro = episode.getValue();
		}

		// The literal text "null" counts as missing, just like an empty value, for director,
		// actors and name.
		if (TextUtils.isEmpty(direct) || "null".equals(direct)) {
			directorLayout.setVisibility(View.GONE);
		} else {
			directorLayout.setVisibility(View.VISIBLE);
			// directorValue receives the caption (a literal for type "4", a string resource
			// otherwise) and directorLabel receives the names. The lead, category, area and year
			// fields follow the same pattern, with the Label field holding the value.
			if (type.equals("4")) {
				directorValue.setText("主持人：");
			} else {
				directorValue.setText(R.string.channel_detail_director2);
			}
			directorLabel.setText(direct);
		}
		if (TextUtils.isEmpty(act) || "null".equals(act)) {
			leadLayout.setVisibility(View.GONE);
		} else {
			// Types "1" and "2" use the actors caption resource and type "3" uses a literal
			// caption; any other type leaves the row untouched even when actors are present.
			if (type.equals("1") || type.equals("2")) {
				leadLayout.setVisibility(View.VISIBLE);
				leadValue.setText(R.string.favorite_item_acts);
				leadLabel.setText(act);
			} else if (type.equals("3")) {
				leadLayout.setVisibility(View.VISIBLE);
				leadValue.setText("声优：");
				leadLabel.setText(act);
			}
			
		}
		markText.setText(String.format("%s分", String.valueOf(mark)));
		// An empty category hides its row; an empty area or year hides both its caption and value.
		if (TextUtils.isEmpty(category)) {
			categoryLayout.setVisibility(View.GONE);
		} else {
			categoryLabel.setText(category);
		}
		if (TextUtils.isEmpty(area)) {
			areaValue.setVisibility(View.GONE);
			areaLabel.setVisibility(View.GONE);
		} else {
			areaLabel.setText(area);
		}
		if (TextUtils.isEmpty(year)) {
			yearValue.setVisibility(View.GONE);
			yearLabel.setVisibility(View.GONE);
		} else {
			yearLabel.setText(year);
		}
		// Only style 4 retitles the synopsis section, fetching that title view by id because no
		// field holds it.
		if (videoKind == 4) {
			TextView briefIntroTitle = ((TextView) findViewById(R.id.brief_intro_title));
			briefIntroTitle.setText("简介");
		}
		// There are three cases. No synopsis hides both sections; a synopsis without episode text
		// hides only the episode section; with both present, both sections are filled.
		if (TextUtils.isEmpty(brief)) {
			episodeIntroLayout.setVisibility(View.GONE);
			briefIntroLayout.setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(episodeIntro)) {
			episodeIntroLayout.setVisibility(View.GONE);
			briefIntroText.setText(brief);
		} else {
			episodeIntroText.setText(episodeIntro);
			briefIntroText.setText(brief);
		}
		// Only a formatted count other than "0" shows the row; with "0" the row keeps the
		// visibility it already had.
		if (!"0".equals(watchNum)) {
			playNumLayout.setVisibility(View.VISIBLE);
			playNumText.setText(watchNum);
		}
		if (!TextUtils.isEmpty(name) && !"null".equals(name)) {
			nameText.setText(name);
		}
	}

}
