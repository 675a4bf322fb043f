/*
 * Feeds an ExpandableListView with the contents of a SearchResult as a fixed set of groups whose
 * header views are plain empty Views, so the list reads as one sectioned feed of rows.
 * getChildrenCount decides how many rows each group gets, and getChildView sends each row to a
 * builder for live items, a person grid, long-video cards, a game block, short videos or a
 * load-more footer. When SearchResult.isFFMode is set, the adapter exposes a single group instead,
 * whose rows are three-column grids of type-zero videos. A game position read once from ConfigUtil
 * places the game block either ahead of the long videos or right after the first one. Setters
 * change the result, keyword, source type, listeners and long-video expansion that later binds
 * read, and clicks and downloads go to listener objects built with this adapter.
 */
package com.zalnera.androidphone.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.search2.PersonInfo;
import com.zalnera.android.data.search2.SearchResult;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.sportapp.ScreenUtils;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Row builders cache view lookups in holder objects kept as view tags, and every bind re-sets each
 * visibility and text so that recycled rows show no stale values.
 */
public class SearchResultListAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	/**
	 * Toggled through setGroupVisible; showLive also decides whether GROUP_MORE gets its row.
	 */
	private boolean showLive = true;
	private boolean showPerson = true;
	/**
	 * Compared with 211231 in getLongVideoView to switch the actor label and hide directors, and
	 * passed to each SearchVideoSubAdapter.
	 */
	private int sourceType;
	private SearchResult searchResult;
	SearchRefreshListener itemClickListener;
	PlayReportListener actionListener;
	/**
	 * Fields 52 to 55 are replaced each time createLoadMoreView runs, so they always refer to the
	 * most recently inflated footer.
	 */
	private View loadMoreView;
	View loadMoreText;
	View loadingView;
	private View loadMoreButton;
	/**
	 * Cleared by resetLoadMore; it is not read in this class.
	 */
	boolean isLoading = false;
	/**
	 * Search text split into pieces by highlightText and marked in red inside titles.
	 */
	String keyword;
	private Resources resources;
	/**
	 * Read once at construction and not updated on rotation; createVideoRow divides it into equal
	 * column widths.
	 */
	private final int screenWidth;
	/**
	 * Configured slot for the game block: 0 puts it after the first long video, 1 before all long
	 * videos; getChildrenCount and getChildView check no other value.
	 */
	private int gamePosition;

	/**
	 * The context must be an Activity because the screen width is read from its WindowManager; any
	 * other Context throws a ClassCastException here.
	 */
	public SearchResultListAdapter(Context context, SearchResult _search, String _keyword) {
		this.context = context;
		resources = this.context.getResources();
		inflater = LayoutInflater.from(context);
		searchResult = _search;
		screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
		this.keyword = _keyword;
		gamePosition = ConfigUtil.getSearchGamePosition(this.context);
		// Builds a first footer so that resetLoadMore has views to touch before any GROUP_MORE row
		// is bound.
		createLoadMoreView();
	}

	/**
	 * Reuse without a tag type check relies on getChildType, which only hands back convertViews
	 * from the same group.
	 */
	private View getLiveView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		SearchResultLiveView liveView;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_result_livegroup, parent, false);
			liveView = (SearchResultLiveView) convertView.findViewById(R.id.search_live);
			liveView.setPageListener(actionListener);
			convertView.setTag(liveView);
		} else {
			liveView = (SearchResultLiveView) convertView.getTag();
		}
		// Both live lists are passed on every bind, so a recycled live view always shows the
		// current result.
		if (searchResult != null) {
			liveView.setLists(searchResult.getTypeTwoVideos(), searchResult.getTypeThreeVideos());
		}
		return convertView;
	}

	/**
	 * Rows are built only through getChildView, so no child object or id is exposed.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Using the group index as the view type keeps recycled rows within their own group, which
	 * lets the builders cast their tags.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return groupPosition;
	}

	/**
	 * Must cover every value getChildType can return, 0 to 7.
	 */
	@Override
	public int getChildTypeCount() {
		return GROUP_COUNT;
	}

	/**
	 * Builds one horizontal row of equal-width cells, each holding an image, corner label, title,
	 * subtitle and duration in a VideoItemHolder tag. Example with screenWidth 1080 and three
	 * columns: step 360 and image height 360 / 0.75 = 480, a 3:4 portrait poster; with two
	 * columns, height is step times 0.563, close to 16:9. Any other column count leaves the height
	 * at 0.
	 */
	private LinearLayout createVideoRow(int column, int childPosition, boolean isLastChild) {
		LinearLayout linear = new LinearLayout(context);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		linear.setBackgroundColor(0xFFFAFAFA);
		int step = screenWidth / column;
		int height = 0;
		if (column == 3) {
			height = (int) (step / 0.75f);
		} else if (column == 2) {
			height = (int) (step * 0.563f);
		}
		int paddingLeft = resources.getDimensionPixelSize(R.dimen.template_slot_image_space);
		int paddingTop = resources.getDimensionPixelSize(R.dimen.template_slot_top_space);
		int paddingBottom = resources.getDimensionPixelSize(R.dimen.template_slot_bottom_space);
		int spae = resources.getDimensionPixelSize(R.dimen.search_column_gap);
		int paddingTop3 = resources.getDimensionPixelSize(R.dimen.search_row_top);
		int paddingBottom3 = resources.getDimensionPixelSize(R.dimen.search_row_bottom);
		for (int i = 0; i < column; i++) {
			VideoItemHolder holder = new VideoItemHolder();
			View cont = inflater.inflate(R.layout.search_result_video, null);

			// Two-column cells get symmetric side padding; in three-column rows, only the cells
			// before the last get the right gap, so the last cell meets the screen edge.
			if (column == 2) {
				cont.setPadding(paddingLeft, paddingTop, paddingLeft, paddingBottom);
			} else if (column == 3) {
				if (i != column - 1) {
					cont.setPadding(0, paddingTop3, spae, paddingBottom3);
				} else {
					cont.setPadding(0, paddingTop3, 0, paddingBottom3);
				}
			}
			holder.image = (AsyncImageView) cont.findViewById(R.id.image);
			holder.label = (ImageView) cont.findViewById(R.id.iamge_label);
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			// The image width subtracts this cell's own horizontal padding, so the gap comes out
			// of the cell and not out of the screen width.
			rl.width = step - (cont.getPaddingLeft() + cont.getPaddingRight());
			rl.height = height;
			holder.title = (TextView) cont.findViewById(R.id.title);
			if (column == 2) {
				holder.title.setMaxLines(2);
				
			} else if (column == 3) {
				holder.title.setLines(1);
			}
			holder.subTitle = (TextView) cont.findViewById(R.id.sub_title);
			holder.duration = (TextView) cont.findViewById(R.id.duration);

			cont.setTag(holder);
			linear.addView(cont, i);
		}

		return linear;
	}

	/**
	 * In FF mode every group position is sent to the grid builder; otherwise the group constant
	 * picks the builder.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = null;
		if (searchResult != null && searchResult.isFFMode) {
			return getVideoGridView(groupPosition, childPosition, isLastChild, convertView, parent);
		} else {
			if (groupPosition == GROUP_LIVE) {
				return getLiveView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_PERSON) {
				return getPersonView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_VIDEOTWO) {// 长视频
				// With the game block in slot 0, GROUP_VIDEOALL has already shown type-zero video
				// 0, so these rows start one item later; for example, child 0 here binds type-zero
				// video 1.
				if (getGameGroupPosition() == 0) {
					return getLongVideoView(groupPosition, childPosition + 1, isLastChild, convertView, parent);
				} else {
					return getLongVideoView(groupPosition, childPosition, isLastChild, convertView, parent);
				}

			} else if (groupPosition == GROUP_VIDEOALL) {
				return getLongVideoView(groupPosition, childPosition, isLastChild, convertView, parent);

			} else if (groupPosition == GROUP_GAME || groupPosition == GROUP_COMBINED) {// 游戏

				// GROUP_GAME and GROUP_COMBINED build the same game block; getChildrenCount gives
				// at most one of them a row, depending on gamePosition.
				LogUtils.error("game add GROUP_GAME getGameView");
				return getGameView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_VIDEO) {// 短视频
				return getShortVideoView(groupPosition, childPosition, isLastChild, convertView, parent);
			} else if (groupPosition == GROUP_MORE) {// 加载更多
				// Each bind inflates a new footer and repoints the load-more fields at it instead
				// of reusing convertView.
				view = createLoadMoreView();
				return view;
			} else if (groupPosition == GROUP_VIDEOALL) {
				return getLongVideoView(groupPosition, childPosition, isLastChild, convertView, parent);

			}

			return view;
		}
	}

	/**
	 * The numbers set the order in which groups appear. GROUP_COMBINED (2) holds the game block
	 * when gamePosition is 1, and GROUP_VIDEOALL (3) then GROUP_GAME (4) hold the first long video
	 * and the game block when it is 0.
	 */
	private static final int GROUP_LIVE = 0;// 直播
	private static final int GROUP_PERSON = 1;// 人物
	private static final int GROUP_COMBINED = 2;
	private static final int GROUP_VIDEOALL = 3;
	private static final int GROUP_GAME = 4;// 游戏
	private static final int GROUP_VIDEOTWO = 5;// 长视频
	private static final int GROUP_MORE = 6;// 更多
	private static final int GROUP_VIDEO = 7;// 短视频
	private static final int GROUP_COUNT = 8;
	/**
	 * Set through setExpandLongVideo; while true, GROUP_VIDEOTWO is cut to one or two rows by
	 * getChildrenCount.
	 */
	private boolean expandLongVideo = true;

	/**
	 * Marks every occurrence of each piece in red, matching case-insensitively under the default
	 * locale. The search restarts at start + 1, so overlapping matches are all marked, and each
	 * span runs for the piece's own length.
	 */
	private CharSequence highlightKeywords(CharSequence s, String[] keywords) {
		SpannableStringBuilder text = new SpannableStringBuilder(s);
		String searchText = s.toString().toLowerCase(Locale.getDefault());
		int start;
		int end;
		for (int i = 0; i < keywords.length; i++) {
			start = -1;
			// Every piece built by highlightText is non-empty, which keeps this indexOf loop
			// moving forward until it returns -1.
			while ((start = searchText.indexOf(keywords[i].toLowerCase(Locale.getDefault()), start + 1)) >= 0) {
				end = start + keywords[i].length();
				text.setSpan(new ForegroundColorSpan(0xFFFD5151), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return text;
	}

	/**
	 * Call sites pass the search keyword as text and the video title as keyword, so the title is
	 * what gets marked. Example: search "abc电影" splits into "abc", "电" and "影", and in the title
	 * "ABC电影大全" the letters "ABC" and both Chinese characters turn red. If either argument is
	 * empty, the title is returned unmarked.
	 */
	private CharSequence highlightText(String text, String keyword) {

		String keywords = keyword;
		CharSequence ss = keywords;
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
			return keywords;
		}
		// split into English words and single other characters, then highlight each part
		List<String> splits = new ArrayList<String>();
		StringBuffer englishBuffer = new StringBuffer();
		// Runs of ASCII letters stay together as one word, while every other character, including
		// digits and spaces, becomes a piece of its own.
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
				englishBuffer.append(ch);
			} else {
				if (englishBuffer.length() > 0) {
					splits.add(englishBuffer.toString());
					englishBuffer = new StringBuffer();
				}
				splits.add(String.valueOf(ch));
			}
		}
		if (englishBuffer.length() > 0) {
			splits.add(englishBuffer.toString());
		}
		ss = highlightKeywords(keywords, splits.toArray(new String[splits.size()]));
		return ss;
	}

	/**
	 * Picks the duration-slot text from the channel type. Channel types 1 and 75099 show a
	 * formatted duration unless contentType is 21 or 22, types 2 and 3 wrap episodeText in a
	 * format string chosen by episodeStatus 3 or 4, type 4 shows episodeText as it is, and
	 * anything else gives null, which a TextView shows as empty.
	 */
	private String getSubtitleText(VideoInfo video) {
		String subtitleText = null;
		if (video.channelType == 1 || video.channelType == 75099) {
			if (video.contentType != 21 && video.contentType != 22) {
				subtitleText = DetailHelper.formatDuration(video.duration);
			}
		} else if (video.channelType == 2 || video.channelType == 3) {
			if (!TextUtils.isEmpty(video.episodeText)) {
				if (video.episodeStatus == 3) {
					subtitleText = context.getString(R.string.category_cover_quan, video.episodeText);
				} else if (video.episodeStatus == 4) {
					subtitleText = context.getString(R.string.category_cover_jishu, video.episodeText);
				}
			}
		} else if (video.channelType == 4) {
			subtitleText = video.episodeText;
		}
		return subtitleText;

	}

	/**
	 * Puts the footer back into its idle state by showing the text and hiding the spinner;
	 * INVISIBLE keeps the spinner's space so the footer does not change size.
	 */
	public void resetLoadMore() {
		isLoading = false;
		loadMoreText.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Swaps a size token in the URL to ask for a larger image, the "_96X128." file suffix for
	 * vertical posters or the "/cp120/" path segment for horizontal ones. URLs without the token,
	 * and empty ones, come back unchanged.
	 */
	private String adjustImageUrl(String url, boolean ver) {
		if (!TextUtils.isEmpty(url)) {
			if (ver) {
				url = url.replace("_96X128.", "_230X306.");
			} else {
				url = url.replace("/cp120/", "/cp308/");
			}
		}
		return url;
	}

	/**
	 * Shows at most one corner mark, in this priority: paid (payType 1), VIP, then quality bit 8,
	 * then bit 4. For example, qualityFlags 12 has both bits set and gets the bit-8 mark.
	 */
	public void setCornerMark(VideoInfo video, VideoItemHolder holder) {
		// Hidden first so that a recycled cell does not keep the previous video's mark.
		holder.label.setVisibility(View.INVISIBLE);
		if (video.payType == 1) {
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setImageResource(R.drawable.corner_pay);
		} else if (video.vip) {
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setImageResource(R.drawable.corner_vip);
		} else {
			boolean hd = (video.qualityFlags & 8) != 0;
			boolean high = (video.qualityFlags & 4) != 0;
			if (hd) {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setImageResource(R.drawable.corner_hd);
			} else if (high) {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setImageResource(R.drawable.corner_high);
			}
		}
	}

	/**
	 * Page size depends on the group: 10 for GROUP_VIDEOTWO, 20 for short videos, 100 for person
	 * videos and 1 for every other group, including group 0 in FF mode.
	 */
	private void setItemClick(View cont, int groupPosition, int childPosition, VideoInfo video) {
		int pageSize = 1;
		if (groupPosition == GROUP_VIDEOTWO) {
			pageSize = 10;
		} else if (groupPosition == GROUP_VIDEO) {
			pageSize = 20;
		} else if (groupPosition == GROUP_PERSON) {
			pageSize = 100;
		}
		cont.setOnClickListener(new SearchItemClickListener2(this, video, childPosition, pageSize, groupPosition));
	}

	/**
	 * Each row shows three consecutive type-zero videos starting at childPosition * 3. Cells past
	 * countTypeZeroVideos are made INVISIBLE rather than GONE, so a short last row keeps its
	 * column widths; with 7 videos, row 2 shows only index 6.
	 */
	private View getVideoGridView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		View row;
		if (convertView == null) {
			row = createVideoRow(3, childPosition, isLastChild);
		} else {
			row = convertView;
		}
		int column = 3;
		int index = childPosition * column;
		VideoInfo video = null;
		float density = resources.getDisplayMetrics().density;
		// setCompoundDrawables draws using the drawable's existing bounds, so an 11dp square is
		// set here before use.
		Drawable playCntDrawable = resources.getDrawable(R.drawable.search_play_icon);
		playCntDrawable.setBounds(0, 0, (int) (11 * density), (int) (11 * density));
		for (int i = 0; i < column; i++, index++) {
			View cont = ((ViewGroup) row).getChildAt(i);
			VideoItemHolder holder = (VideoItemHolder) cont.getTag();
			if (index < searchResult.countTypeZeroVideos()) {
				// GROUP_VIDEOTWO is used only to select the type-zero list; the click still
				// reports the row's own group.
				video = (VideoInfo) getItems(GROUP_VIDEOTWO).get(index);
				cont.setVisibility(View.VISIBLE);
				String imageUrl = adjustImageUrl(video.verticalImageUrl, true);
				if (TextUtils.isEmpty(imageUrl)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(imageUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				}

				holder.title.setText(video.title);
				holder.title.setTextSize(14);
				if (video.playCount > 0) {
					holder.subTitle.setCompoundDrawables(playCntDrawable, null, null, null);
					holder.subTitle.setCompoundDrawablePadding((int) (4 * density));
					holder.subTitle.setText("播放：" + formatPlayCount(video.playCount));
					holder.subTitle.setVisibility(View.VISIBLE);
				} else {
					holder.subTitle.setVisibility(View.GONE);
				}
				holder.duration.setText(getSubtitleText(video));
				holder.duration.setVisibility(View.VISIBLE);

				cont.setClickable(true);
				// The flat index is passed, so the listener receives the video's position in the
				// whole list and not within the row.
				setItemClick(cont, groupPosition, index, video);
				setCornerMark(video, holder);
			} else {
				cont.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}

	/**
	 * Cell index 0 of the first row is the person card from getPeople, and index n after it shows
	 * people video n - 1. Example with 4 people videos: five cells, two rows, and the second row
	 * binds indices 3 and 4 and hides index 5. The row carries a ViewTypeConstant tag so that only
	 * rows built here are reused.
	 */
	private View getPersonView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View row;
		if (convertView == null || !(convertView.getTag() instanceof ViewTypeConstant)) {
			row = createVideoRow(3, childPosition, isLastChild);
			row.setTag(new ViewTypeConstant());
		} else {
			row = convertView;
		}
		int personSize = getItems(GROUP_PERSON).size();
		int column = 3;
		int index = childPosition * column;
		for (int i = 0; i < column; i++, index++) {
			View cont = ((ViewGroup) row).getChildAt(i);
			VideoItemHolder holder = ((VideoItemHolder) cont.getTag());
			holder.subTitle.setVisibility(View.VISIBLE);
			if (index == 0) {// 人物
				PersonInfo personInfo = searchResult.getPeople();
				String imageUrl = adjustImageUrl(personInfo.imageUrl, true);
				if (TextUtils.isEmpty(imageUrl)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(imageUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				}

				holder.title.setText(personInfo.name);
				holder.subTitle.setText(personInfo.description);
				// Subtitle colour is set in each branch because reused cells can move between the
				// person card and video cells.
				holder.subTitle.setTextColor(context.getResources().getColor(R.color.normal_text_value));
				cont.setClickable(false);
			} else if (index < personSize + 1) {// 视频
				VideoInfo video = (VideoInfo) getItems(GROUP_PERSON).get(index - 1);
				cont.setVisibility(View.VISIBLE);
				String imageUrl = adjustImageUrl(video.verticalImageUrl, true);
				if (TextUtils.isEmpty(imageUrl)) {
					holder.image.setImageResource(R.drawable.img_cover_ver);
				} else {
					holder.image.setImageUrl(imageUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
				}

				holder.title.setText(video.title);
				holder.subTitle.setText(video.score + "分");
				holder.subTitle.setTextColor(context.getResources().getColor(R.color.orange));
				cont.setClickable(true);
				setItemClick(cont, groupPosition, index - 1, video);
			} else {
				cont.setVisibility(View.INVISIBLE);
			}
		}
		return row;
	}
	
	/**
	 * Returns null when the game list from getItems is empty; getChildrenCount gives this group a
	 * row only when that list is non-empty. The section itself is bound from the type-one videos
	 * and the action block from the scope-7 type-3 videos.
	 */
	private View getGameView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		List<VideoInfo> videos = getItems(groupPosition);
		if (videos == null || videos.size() <= 0) {
			LogUtils.error("game list null");
			return null;
		}
		ChannelItemHolder holder;
		if (convertView == null || !(convertView.getTag() instanceof ChannelItemHolder)) {
			convertView = inflater.inflate(R.layout.unisearch_game_item, null);
			holder = new ChannelItemHolder();

			holder.gameDetailLayout = (RelativeLayout) convertView.findViewById(R.id.game_detail);
			holder.icon = (AsyncImageView) convertView.findViewById(R.id.icon);

			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.downloadButton = (Button) convertView.findViewById(R.id.download);

			holder.actionLayout = (RelativeLayout) convertView.findViewById(R.id.action);
			holder.description = (TextView) convertView.findViewById(R.id.description);

			holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom);
			holder.line = convertView.findViewById(R.id.line1);
			convertView.setTag(holder);
		} else {
			holder = (ChannelItemHolder) convertView.getTag();
		}
		bindGameSection(holder, searchResult.getTypeOneVideos());
		bindGameAction(holder);

		return convertView;
	}

	/**
	 * Static entry point that package classes call with an adapter instance to start a game
	 * download.
	 */
	static long requestGameDownload(SearchResultListAdapter adapter, VideoInfo videoInfo) {
		return adapter.downloadGame(videoInfo);
	}

	/**
	 * Returns the id of an existing task found by appSid, after a toast, or queues a new APK
	 * download. It returns -1 when DownloadManager.check reports false and no task was added.
	 */
	long downloadGame(VideoInfo videoInfo) {
		long downloadId = -1;
		DownloadInfo downloadInfo = DownloadManager.getInstance(context).getTask(videoInfo.appSid);
		if (downloadInfo != null) {
			Toast.makeText(context, R.string.game_downloading, Toast.LENGTH_LONG).show();
			downloadId = downloadInfo.mId;
		} else {
			downloadInfo = new DownloadInfo();
			downloadInfo.appIcon = videoInfo.appIcon;
			downloadInfo.appLink = videoInfo.appLink;
			downloadInfo.appPackage = videoInfo.appPackage;
			downloadInfo.mTitle = videoInfo.title;
			downloadInfo.appSid = videoInfo.appSid;
			downloadInfo.mUri = videoInfo.appLink;
			downloadInfo.mMimeType = "application/vnd.android.package-archive";
			// The file name and hint both come from appSid, so every download of the same app
			// writes to the same name.
			downloadInfo.mHint = videoInfo.appSid + ".apk";
			downloadInfo.mFileName = videoInfo.appSid + ".apk";
			downloadInfo.channelType = "game";

			SearchDownloadListener downloadListener = new SearchDownloadListener(this);
			DownloadConfirmClickListener downloadListener2 = new DownloadConfirmClickListener(this, downloadInfo,
					downloadListener);
			boolean checkResult = DownloadManager.getInstance(context).check(context, true, true, downloadListener2, null, true);
			if (checkResult) {
				downloadId = DownloadManager.getInstance(context).addTask(downloadInfo, downloadListener);
			}
		}
		return downloadId;

	}

	/**
	 * Formats play counts in Chinese units. Example: 150,000,000 gives "1.5亿次", 12,345 gives
	 * "1.2万次" (at most one decimal, no grouping) and 9,999 gives "9999次". Both formatters follow
	 * the default locale.
	 */
	private String formatPlayCount(int count) {
		String text;
		if (count > 99999999) {
			text = String.format("%.1f", ((float) count / 100000000f)) + "亿次";
		} else if (count > 9999) {
			NumberFormat format = NumberFormat.getNumberInstance();
			format.setGroupingUsed(false);
			format.setMaximumFractionDigits(1);
			text = format.format((float) count / 10000f) + "万次";
		} else {
			text = count + "次";
		}
		return text;
	}

	/**
	 * Binds one long-video card from the list of groupPosition at childPosition. It returns null
	 * when the index is past the list end, which can happen after getChildView adds 1 in
	 * GROUP_VIDEOTWO.
	 */
	private View getLongVideoView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		GridItemHolder holder;
		// The tag type check allows a row built by another builder to be replaced here instead of
		// being cast.
		if (convertView == null || !(convertView.getTag() instanceof GridItemHolder)) {
			convertView = inflater.inflate(R.layout.search_result_long_video, null);
			holder = new GridItemHolder();
			holder.image = (AsyncImageView) convertView.findViewById(R.id.long_video_image);
			holder.title = (TextView) convertView.findViewById(R.id.detail_title);
			holder.title.setMaxLines(1);
			holder.ppTag = (TextView) convertView.findViewById(R.id.pp_tag);
			holder.tags = (TextView) convertView.findViewById(R.id.detail_tags);
			holder.actors = (TextView) convertView.findViewById(R.id.detail_act);
			holder.director = (TextView) convertView.findViewById(R.id.detail_director);
			holder.scoreLayout = convertView.findViewById(R.id.detail_score_layout);
			holder.score = (TextView) convertView.findViewById(R.id.detail_score);
			holder.duration = (TextView) convertView.findViewById(R.id.detail_duration);
			holder.viewTimesLayout = convertView.findViewById(R.id.detail_viewtimes_layer);
			holder.viewTimes = (TextView) convertView.findViewById(R.id.detail_view_times);
			holder.download = convertView.findViewById(R.id.detail_download);
			holder.subsetGrid = (GridView) convertView.findViewById(R.id.detail_subset_gv);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		if (childPosition >= getItems(groupPosition).size()) {
			LogUtils.error("game add index > size: " + childPosition + " size: " + getItems(groupPosition).size());
			return null;
		}
		VideoInfo video = getItems(groupPosition).get(childPosition);

		String imageUrl = adjustImageUrl(video.verticalImageUrl, true);
		if (TextUtils.isEmpty(imageUrl)) {
			if (ScreenUtils.isSportChannelId(video.channelType)) {
				holder.image.setImageResource(R.drawable.chang_default);
			} else {
				holder.image.setImageResource(R.drawable.img_cover_ver);
			}
		} else {
			holder.image.setImageUrl(imageUrl, R.drawable.img_cover_ver, R.drawable.cover_bg_loading_default);
		}

		holder.title.setText(highlightText(keyword, video.title));

		// Joins year, category and extraTag with " | " and skips empty parts; for example, 2015,
		// "动作" and an empty tag give "2015 | 动作". A year of 0 counts as missing.
		String text = "";
		if (video.year != 0) {
			text = text + video.year;
		}
		if (!TextUtils.isEmpty(video.category)) {
			text = text + (TextUtils.isEmpty(text) ? video.category : " | " + video.category);
		}
		if (!TextUtils.isEmpty(video.extraTag)) {
			text = text + (TextUtils.isEmpty(text) ? video.extraTag : " | " + video.extraTag);
		}
		if (!TextUtils.isEmpty(text)) {
			holder.tags.setVisibility(View.VISIBLE);
			holder.tags.setText(text);
		} else {
			holder.tags.setVisibility(View.GONE);
		}
		if (ScreenUtils.isSportChannelId(video.channelType)) {
			holder.ppTag.setVisibility(View.VISIBLE);
		} else {
			holder.ppTag.setVisibility(View.GONE);
		}
		// Channel types 1 to 4, or sourceType 211231, show actor and director lines and hide
		// duration; all other channels hide those lines and the episode grid and show h:mm:ss
		// duration instead.
		if (video.channelType == 1 || video.channelType == 2 || video.channelType == 3 || video.channelType == 4
				|| sourceType == 211231) {
			if (!TextUtils.isEmpty(video.getActors()) && video.channelType != 4) {
				holder.actors.setVisibility(View.VISIBLE);
				// With sourceType 211231 the actor line uses the guest label and the director line
				// is always hidden.
				int resid = sourceType == 211231 ? R.string.channel_detail_guest
						: R.string.channel_detail_actress;
				holder.actors.setText(context.getString(resid) + video.getActors());
			} else {
				holder.actors.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(video.getDirectors()) && sourceType != 211231) {
				holder.director.setVisibility(View.VISIBLE);
				if (video.channelType == 4) {
					holder.director.setText(context.getString(R.string.channel_detail_director) + video.getDirectors());
				} else {
					holder.director.setText(context.getString(R.string.channel_detail_director2) + video.getDirectors());
				}
			} else {
				holder.director.setVisibility(View.GONE);
			}
			holder.duration.setVisibility(View.GONE);
		} else {
			holder.actors.setVisibility(View.GONE);
			holder.director.setVisibility(View.GONE);
			holder.subsetGrid.setVisibility(View.GONE);
			if (video.duration > 0) {
				holder.duration.setVisibility(View.VISIBLE);
				holder.duration.setText(context.getString(R.string.channel_detail_duration) + formatDuration(video.duration));
			} else {
				holder.duration.setVisibility(View.GONE);
			}
		}
		// Episode selection appears only for non-single videos whose sub-adapter has items; each
		// bind builds a new sub-adapter.
		if (!video.single) {
			SearchVideoSubAdapter subAdapter = new SearchVideoSubAdapter(context, video);
			subAdapter.setPosition(sourceType);
			if (subAdapter.getCount() > 0) {
				
				// Splits the row position into pages of ten, matching page size 10 in
				// setItemClick, plus a 1-based position inside the page. For example,
				// childPosition 13 gives page 2, item 4.
				int page = (int) (childPosition / 10) + 1;
				subAdapter.setCallback(actionListener, page, childPosition - (page - 1) * 10 + 1);
				int pageSize = subAdapter.getPageSize();
				holder.subsetGrid.setVisibility(View.VISIBLE);
				holder.subsetGrid.setNumColumns(pageSize);
				holder.subsetGrid.setSelector(new ColorDrawable(0));
				holder.subsetGrid.setAdapter(subAdapter);
				// Runs after setAdapter because the height comes from the adapter's item count.
				resizeGridView(holder.subsetGrid, pageSize);
			} else {
				holder.subsetGrid.setVisibility(View.GONE);
			}
		} else {
			holder.subsetGrid.setVisibility(View.GONE);
		}
		if (video.playCount > 0) {
			holder.viewTimesLayout.setVisibility(View.VISIBLE);
			holder.viewTimes.setText(formatPlayCount(video.playCount));
		} else {
			holder.viewTimesLayout.setVisibility(View.GONE);
		}
		if (video.score != 0f) {
			holder.scoreLayout.setVisibility(View.VISIBLE);
			holder.score.setText("" + video.score);
		} else {
			holder.scoreLayout.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the space of the download control so the card layout
		// stays the same.
		if (!video.single && video.forbidDownload != 1) {
			holder.download.setVisibility(View.VISIBLE);
			holder.download.setOnClickListener(new SeriesSelectClickListener(this, video, childPosition));
		} else {
			holder.download.setVisibility(View.INVISIBLE);
		}

		// Always reports GROUP_VIDEOTWO, so GROUP_VIDEOALL rows also get page size 10.
		setItemClick(convertView, GROUP_VIDEOTWO, childPosition, video);
		return convertView;
	}

	/**
	 * Gives the grid an explicit height of rows × 44dp + 2 × 14dp + vertical padding, with rows
	 * rounded up. Example at density 2 with 7 items in 5 columns: 2 rows give 176 + 56 = 232px
	 * plus padding. It does nothing when the grid has no adapter.
	 */
	private void resizeGridView(GridView gridView, int column) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int count = listAdapter.getCount();
		Resources resources = gridView.getResources();
		float density = resources.getDisplayMetrics().density;
		int itemHeightDip = 44;
		int itemMarginVerticalDip = 14;
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		int row = (count % column != 0 ? count / column + 1 : count / column);
		int itemHeight = (int) (itemHeightDip * density);
		int itemMarginVertical = (int) (itemMarginVerticalDip * density);
		int padding = gridView.getPaddingTop() + gridView.getPaddingBottom();
		params.height = row * itemHeight + itemMarginVertical * 2 + padding;
		gridView.setLayoutParams(params);
	}

	/**
	 * Zero-pads each part to at least two digits; for example, 3725 seconds gives "01:02:05".
	 * Hours of 100 or more keep all their digits.
	 */
	private String formatDuration(int duration) {
		String h = "" + duration / 3600;
		String m = "" + duration % 3600 / 60;
		String s = "" + duration % 3600 % 60;
		if (h.length() < 2) {
			h = "0" + h;
		}

		if (m.length() < 2) {
			m = "0" + m;
		}

		if (s.length() < 2) {
			s = "0" + s;
		}
		return h + ":" + m + ":" + s;
	}

	/**
	 * Reuses convertView without a tag check; getChildType keeps recycled rows inside GROUP_VIDEO,
	 * so the tag is always a BookingItemHolder.
	 */
	private View getShortVideoView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		BookingItemHolder holder;
		if (convertView == null) {
			holder = new BookingItemHolder();
			convertView = inflater.inflate(R.layout.search_result_item_short, parent, false);
			holder.image = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.viewTimesLayout = convertView.findViewById(R.id.detail_viewtimes_layer);
			holder.viewTimes = (TextView) convertView.findViewById(R.id.detail_view_times);
			convertView.setTag(holder);
		} else {
			holder = (BookingItemHolder) convertView.getTag();
		}
		VideoInfo video = getItems(GROUP_VIDEO).get(childPosition);
		String imageUrl = adjustImageUrl(video.horizontalImageUrl, false);
		if (TextUtils.isEmpty(imageUrl)) {
			holder.image.setImageResource(R.drawable.img_cover_hor);
		} else {
			holder.image.setImageUrl(imageUrl, R.drawable.img_cover_hor, R.drawable.cover_bg_loading_small);
		}
		if (video.duration > 0) {
			holder.duration.setVisibility(View.VISIBLE);
			holder.duration.setText(DetailHelper.formatDuration(video.duration));
		} else {
			holder.duration.setVisibility(View.GONE);
		}
		holder.title.setText(highlightText(keyword, video.title));
		if (video.playCount > 0) {
			holder.viewTimesLayout.setVisibility(View.VISIBLE);
			holder.viewTimes.setText(formatPlayCount(video.playCount));
		} else {
			holder.viewTimesLayout.setVisibility(View.GONE);
		}
		setItemClick(convertView, groupPosition, childPosition, video);
		return convertView;
	}

	/**
	 * Counts rows, not items. In FF mode every group returns ceil(typeZero / 3), for example 7
	 * videos give 3. Otherwise each group maps its list size through the rules below, then divides
	 * by items per row, rounding up.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 1;
		if (searchResult != null && searchResult.isFFMode) {
			int videoCount = searchResult.countTypeZeroVideos();
			count = (int) (videoCount / 3) + (videoCount % 3 != 0 ? 1 : 0);
			
		} else {
			List<VideoInfo> videos = getItems(groupPosition);
			if (videos != null) {
				int size = videos.size();
				int itemSize = 1;
				// Live always gets exactly one row whenever a result is set, because getItems
				// builds a non-null list for it even when it is empty.
				if (groupPosition == GROUP_LIVE) {// 直播
					size = 1;
				} else if (groupPosition == GROUP_PERSON) {
					// Adds one cell for the person card and packs three cells per row.
					itemSize = 3;
					size = size > 0 ? size + 1 : size;
				} else if (groupPosition == GROUP_COMBINED) {
					if (size > 0) {
						if (getGameGroupPosition() == 1) {
							size = 1;
						} else {
							size = 0;
						}
					}
				} else if (groupPosition == GROUP_VIDEOALL) {
					// This group holds only type-zero video 0, and only when the game block sits
					// in slot 0.
					size = getGameGroupPosition() == 0 && size > 0 ? 1 : 0;
				} else if (groupPosition == GROUP_GAME) {
					if (size > 0) {
						if (getGameGroupPosition() == 0) {
							size = 1;
						} else {
							size = 0;
						}
					}
				} else if (groupPosition == GROUP_VIDEOTWO) {
					// Expanded mode cuts the list to a short preview. Example with 5 type-zero
					// videos and the game in slot 0: GROUP_VIDEOALL shows video 0, the game
					// follows, and this group shows one row with video 1. Without games or person
					// videos, it shows two rows.
					if (expandLongVideo) {
						if (hasGames() && size > 1) {
							size = 1;
						} else if (getGameGroupPosition() == 0 && size > 1) {
							size = 1;
						} else if (size > 2) {
							size = 2;
						} else {
							if (getGameGroupPosition() == 0 && size <= 1) {
								size = 0;
							}
						}

					} else {
						// Collapsed mode shows the whole list, minus the first video when
						// GROUP_VIDEOALL has already shown it.
						if (getGameGroupPosition() == 0 && size > 0) {
							size -= 1;
						}
					}
				}

				count = size / itemSize + (size % itemSize != 0 ? 1 : 0);
			} else if (groupPosition == GROUP_MORE) {
				if (!showLive) {
					count = 0;
				}
			} else {
				count = 0;
			}
			LogUtils.info("game add child count: " + count + " groupPos: " + groupPosition);
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	private Object getGroupTitle(int groupPosition) {
		String str = "";
		switch (groupPosition) {
		case GROUP_LIVE:
			str = "直播";
			break;
		case GROUP_PERSON:
			str = "人物";
			break;
		case GROUP_COMBINED:
			str = "长视频";
			break;
		case GROUP_VIDEOALL:
			str = "vas游戏";
			break;
		case GROUP_GAME:
			str = "长视频";
			break;
		case GROUP_VIDEOTWO:
			str = "长视频加载更多";
			break;
		case GROUP_MORE:
			str = "短视频";
			break;
		}
		return str;
	}

	@Override
	public int getGroupCount() {
		if (searchResult != null && searchResult.isFFMode) {
			return 1;
		} else {
			return GROUP_COUNT;
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Each call returns a new plain View with no content, so group headers show nothing.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = new View(context);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setSourceType(int s) {
		sourceType = s;
	}

	/**
	 * Only GROUP_LIVE and GROUP_PERSON are tracked; any other type is ignored, and isGroupVisible
	 * reports false for it.
	 */
	public void setGroupVisible(int type, boolean isShow) {
		switch (type) {
		case GROUP_LIVE:
			showLive = isShow;
			break;
		case GROUP_PERSON:
			showPerson = isShow;
			break;
		}

	}

	public void setSearchResult(SearchResult _search) {
		searchResult = _search;
	}

	/**
	 * Live merges type-two videos, then type-three videos, into a new list on each call.
	 * GROUP_MORE, and any call without a searchResult, get null.
	 */
	private List<VideoInfo> getItems(int type) {
		if (searchResult != null) {
			if (type == GROUP_PERSON) { // 人物
				return searchResult.getPeopleVideos();
			} else if (type == GROUP_LIVE) {
				List<VideoInfo> videos = new ArrayList<VideoInfo>();
				List<VideoInfo> type2 = searchResult.getTypeTwoVideos();
				List<VideoInfo> type3 = searchResult.getTypeThreeVideos();
				if (type2 != null) {
					videos.addAll(type2);
				}
				if (type3 != null) {
					videos.addAll(type3);
				}
				return videos;
			} else if (type == GROUP_VIDEOTWO || type == GROUP_VIDEOALL) {
				return searchResult.getTypeZeroVideos();
			} else if (type == GROUP_GAME || type == GROUP_COMBINED) {
				return searchResult.getGameVideos();
			} else if (type == GROUP_VIDEO) {
				return searchResult.getShortVideos();
			}
		}
		return null;
	}

	/**
	 * Inflates a fresh footer and repoints the shared footer fields at it, so resetLoadMore acts
	 * on the newest footer only.
	 */
	private View createLoadMoreView() {
		loadMoreView = inflater.inflate(R.layout.search_result_load_more, null);
		loadingView = loadMoreView.findViewById(R.id.loading_view);
		loadMoreButton = loadMoreView.findViewById(R.id.load_more_btn);
		loadMoreText = loadMoreView.findViewById(R.id.load_more_text);
		loadMoreButton.setOnClickListener(new ExpandClickListener(this));
		return loadMoreView;
	}

	public void setItemClickListener(SearchRefreshListener listener) {
		itemClickListener = listener;
	}

	public void setActionListener(PlayReportListener actionListener) {
		this.actionListener = actionListener;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;

	}

	public boolean isGroupVisible(int type) {
		boolean visible = false;
		switch (type) {
		case GROUP_LIVE:
			visible = showLive;
			break;
		case GROUP_PERSON:
			visible = showPerson;
			break;
		}
		return visible;
	}

	/**
	 * Only a response of 1 turns on the shortened long-video preview; any other value shows the
	 * full list.
	 */
	public void setExpandLongVideo(int response) {
		if (response == 1) {
			expandLongVideo = true;
		} else {
			expandLongVideo = false;
		}
	}

	Context context;

	/**
	 * Counts people videos; when there are any, getGameGroupPosition returns -1, which hides the
	 * game block.
	 */
	private boolean hasGames() {
		return searchResult != null && searchResult.countPeopleVideos() > 0;
	}

	/**
	 * get appropriate game group position in the list;
	 * 
	 * @return zero base index, or -1 when no game group is shown
	 */
	private int getGameGroupPosition() {
		// Returns the configured slot only when combined videos exist and there are no people
		// videos. Callers check 0 and 1 only, so any other configured value also leaves the game
		// block without a row.
		if (searchResult != null && searchResult.countCombinedVideos() > 0 && !hasGames()) {
			LogUtils.info("game add hasGame");
			return gamePosition;
		}

		return -1;
	}

	/**
	 * An empty type-one list hides both the featured game and the small-icon strip.
	 */
	private void bindGameSection(ChannelItemHolder holder, List<VideoInfo> videos) {
		if (videos != null && videos.size() > 0) {
			bindFeaturedGame(holder, videos);
			bindGameSmallItems(holder, videos);
		} else {
			holder.gameDetailLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The action block shows the first scope-7 type-3 title, and its click listener gets the whole
	 * list.
	 */
	private void bindGameAction(ChannelItemHolder holder) {
		List<VideoInfo> videos = searchResult.getScope7Type3Videos();
		if (videos != null && videos.size() > 0) {
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.description.setText(videos.get(0).title);
			holder.actionLayout.setOnClickListener(new ResultActionClickListener(this, videos));
		} else {
			holder.actionLayout.setVisibility(View.GONE);
		}
	}

	private void bindFeaturedGame(ChannelItemHolder holder, List<VideoInfo> videos) {
		if (videos != null && videos.size() > 0 && holder != null) {
			VideoInfo video = videos.get(0);
			holder.gameDetailLayout.setVisibility(View.VISIBLE);

			holder.gameDetailLayout.setOnClickListener(new ResultItemClickListener(this, video));

			holder.detail.setText(video.gameDetail);
			holder.icon.setImageUrl(video.appIcon, R.drawable.cover_bg_loading);

			if (!TextUtils.isEmpty(video.gameRating)) {
				// A non-empty rating must be numeric text, because parseFloat throws on anything
				// else.
				holder.ratingBar.setRating(Float.parseFloat(video.gameRating));
			}

			holder.title.setText(video.title);
			holder.downloadButton.setOnClickListener(new ResultItemDetailClickListener(this, video));

			List<VideoInfo> actions = searchResult.getScope7Type3Videos();
			// The separator line is hidden only when there is exactly one game and no action
			// items, since nothing would follow it.
			if (videos.size() == 1 && (actions == null || actions.size() == 0)) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Fills the strip with games 1 to 4 after the featured one, so there are at most four icons.
	 * The strip is visible only when there are more than two games, which means at least two
	 * icons.
	 */
	private void bindGameSmallItems(ChannelItemHolder holder, List<VideoInfo> videos) {
		if (holder == null) {
			return;
		}
		if (videos == null) {
			return;
		}
		// Views are removed before adding because the holder and its strip are reused between
		// binds.
		int len = videos.size();
		if (len > 2) {
			holder.bottomLayout.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLayout.setVisibility(View.GONE);
		}

		holder.bottomLayout.removeAllViews();
		int maxLength = 5;
		int gamesizeW = context.getResources().getDimensionPixelSize(R.dimen.rec_game_w);
		// Spreads the spare width over eight side margins, two for each of four icons. Example:
		// width 1080, icon 200, padding 20 gives (1080 − 800 − 40) / 8 = 30px.
		int margin = (int) ((context.getResources().getDisplayMetrics().widthPixels - gamesizeW * 4 - context.getResources()
				.getDimensionPixelSize(R.dimen.game_detail_padding) * 2) / 8);
		for (int i = 1; i < len; i++) {
			if (i >= maxLength) {
				break;
			}
			VideoInfo video = videos.get(i);

			View item = inflater.inflate(R.layout.vas_unisearch_small_item, null);

			AsyncImageView itemImg = (AsyncImageView) item.findViewById(R.id.g_icon);
			TextView itemTxt = (TextView) item.findViewById(R.id.g_title);

			itemImg.setImageUrl(video.appIcon, R.drawable.cover_bg_loading);
			itemTxt.setText(video.title);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gamesizeW, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);

			item.setOnClickListener(new ResultItemAltClickListener(this, video));

			holder.bottomLayout.addView(item, params);
			// A 1px divider goes after every icon except the last game and the fourth slot, so the
			// strip never ends with a divider.
			if (i != videos.size() - 1 && i != maxLength - 1) {
				View line = new View(context);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				line.setBackgroundColor(context.getResources().getColor(R.color.category_title_line));
				holder.bottomLayout.addView(line, params1);
			}

		}

	}

}
