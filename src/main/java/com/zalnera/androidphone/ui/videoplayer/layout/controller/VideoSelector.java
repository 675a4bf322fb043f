/*
 * Builds the content view for a player's selection panel in one of three forms: a local-play list
 * backed by a cursor, an episode picker for a video list or album, or a list of downloads. Each
 * create method records the context and inflates a fresh contentView, which selectTab reads, so
 * selectTab only works after a create call. Episodes appear either as a gallery driven by a seek
 * bar or as a grid or list whose style comes from the stored album, optionally with page tabs of
 * 40 items. The listener objects are handed this selector and its package-level fields such as
 * videos, titles and the views.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryManager;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.ChannelVideoView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoSelector {

	/**
	 * Items per tab page, used both when labelling tabs and when mapping a scroll range to a page.
	 */
	private final int pageSize = 40;

	public VideoSelector() {
		this.handler = new ControllerHandler(this);
	}

	Handler handler;

	// Picks the page that shows the larger part of the visible range
	int pageIndexFor(int first, int count, int total) {
		// Trace: with first 30 and count 20, pages 0 and 1 each show 10 items and the tie goes to
		// page 1. With first 25 and count 20, page 0 shows 15 items against 5 and wins.
		int firstPage = first / pageSize;
		int lastPage = (first + count) / pageSize;
		if (firstPage != lastPage) {
			int leftLength = (firstPage + 1) * pageSize - first;
			int rightLength = count - leftLength;
			// A range that reaches the end of the list picks the later page whatever the split.
			if (first + count == total) {
				return lastPage;
			}
			if (leftLength <= rightLength) {
				return lastPage;
			} else {
				return firstPage;
			}
		}
		return firstPage;
	}

	TextView titleView;
	HorizontalScrollView tabScroll;
	SeekBar seekBar;
	Gallery gallery;
	ListView listView;
	GridView gridView;
	ScrollView scrollView;
	private float density;
	ChannelDetail album;
	HashMap<Long, String> titles;
	private AbsListView.OnScrollListener scrollListener = new EpisodeScrollListener(this);
	private View.OnClickListener tabClickListener = new EpisodeTabClickListener(this);

	private View contentView;
	Context context;

	int selectedTab = -1;

	/**
	 * Needs contentView from a create call, and the tab children must be TextViews. The chosen tab
	 * turns blue while the rest turn white, and a layout without a tab container is skipped.
	 */
	final void selectTab(int index) {
		selectedTab = index;

		ViewGroup tab = (ViewGroup) contentView.findViewById(R.id.tab);
		if (tab != null) {
			int count = tab.getChildCount();

			for (int i = 0; i < count; i++) {
				TextView child = (TextView) tab.getChildAt(i);
				if (i == index) {
					child.setTextColor(0xff00adef);
				} else {
					child.setTextColor(0xffffffff);
				}
			}
		}
	}

	void startPlay(long channelId, long vid, String ext, Context context) {
		// The work is handed to ThreadPool as an IntroLoadTask built from these arguments.
		ThreadPool.add(new IntroLoadTask(this, channelId, ext, context, vid));
	}

	ArrayList<ExtendedVideo> videos;

	public View createLocalPlayView(Context context,
			ChannelVideoView$LocalPlayItem localPlay,
			AdapterView.OnItemClickListener onItemClickListener) {
		this.context = context;

		// Without an item or its cursor nothing is inflated and the caller gets null.
		if (localPlay == null || localPlay.getCursor() == null) {
			return null;
		}

		contentView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);

		FrameLayout content = (FrameLayout) contentView.findViewById(R.id.content);

		int selection = localPlay.findPosition();

		ListView lv = new ListView(context);
		lv.setVerticalScrollBarEnabled(false);
		// Zero-colour drawables make the divider and selector transparent, and the zero cache
		// colour hint is transparent too.
		lv.setDivider(new ColorDrawable(0));
		lv.setCacheColorHint(0);
		lv.setSelector(new ColorDrawable(0));
		LocalPlayCursorAdapter adapter = new LocalPlayCursorAdapter(context, localPlay, selection);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(onItemClickListener);
		// Passing -1 for both sizes means MATCH_PARENT, so the list fills the content frame.
		content.addView(lv, new FrameLayout.LayoutParams(-1, -1));

		// The saved position is applied only when it falls inside the adapter's rows, so a
		// negative result from findPosition leaves the top of the list shown.
		if (selection >= 0 && adapter.getCount() > selection) {
			lv.setSelection(selection);
		}

		return contentView;
	}

	public View createVideoView(Context context, ArrayList<ExtendedVideo> videos, long selection,
			boolean showGallery, HashMap<Long, String> titles,
			AdapterView.OnItemClickListener onItemClickListener,
			Dialog dlg) {
		this.context = context;
		// videos is overwritten before the empty check, so a null or empty list still replaces the
		// stored one.
		this.videos = videos;
		if (this.videos == null || this.videos.isEmpty()) {
			return null;
		}
		int positionSelection = 0;
		{
			// Keeps the last index whose vid matches, or 0 if none does. For example, vids 5, 7, 9
			// with selection 7 give 1.
			for (int i = 0; i < this.videos.size(); i++) {
				ExtendedVideo item = this.videos.get(i);
				positionSelection = item.getVid() == selection ? i : positionSelection;
			}
		}
		this.titles = titles;
		density = context.getResources().getDisplayMetrics().density;

		// More than 100 episodes always use the grid or list form instead of the gallery.
		if (videos.size() > 100) {
			showGallery = false;
		}

		int alstIndex = DetailHelper.findLastMainIndex(videos);

		// The gallery form needs both the flag and non-null titles.
		if (showGallery && titles != null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.player_select_typeb, null);

			titleView = (TextView) contentView.findViewById(R.id.text);
			scrollView = (ScrollView) contentView.findViewById(R.id.scroll);
			scrollView.setOnTouchListener(new OutsideTouchDismissListener(this, dlg));
			seekBar = (SeekBar) contentView.findViewById(R.id.seek);
			// Seek positions run from 0 to size - 1, one step per episode.
			seekBar.setMax(videos.size() - 1);
			gallery = (Gallery) contentView.findViewById(R.id.gallery);
			gallery.setOnItemClickListener(onItemClickListener);
			gallery.setDrawingCacheEnabled(false);
			gallery.setOnItemSelectedListener(new EpisodeSpinnerListener(this));
			gallery.setAdapter(new EpisodeAdapter(videos, context, selection, alstIndex, album));
			gallery.setSelection(positionSelection);
			seekBar.setOnSeekBarChangeListener(new EpisodeSeekBarListener(this));
		} else {
			// Card style is derived from album, which only createAlbumView sets; other callers use
			// whatever album is already stored.
			int style = DetailHelper.getCardStyle(album);

			contentView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);
			// Page tabs appear only for more than 100 episodes whose first item has an empty date.
			if (this.videos != null && this.videos.size() > 100
					&& TextUtils.isEmpty(this.videos.get(0).date)) {
				tabScroll = (HorizontalScrollView) contentView.findViewById(R.id.tab_scroll);
				tabScroll.setVisibility(View.VISIBLE);

				ViewGroup tab = (ViewGroup) contentView.findViewById(R.id.tab);
				tab.removeAllViews();

				int size = this.videos.size();

				// Ceiling division: 105 episodes give 2 full pages plus 1 partial page, so 3 tabs.
				int count = size / pageSize + (size % pageSize == 0 ? 0 : 1);

				for (int i = 0; i < count; i++) {
					TextView child = new TextView(context);
					child.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					child.setOnClickListener(tabClickListener);
					child.setTag(i);

					if (i == count - 1) {
						if (size > i * pageSize) {
							// A last page holding a single item gets a single label. For example,
							// with 121 episodes the fourth tab starts at index 120, the final
							// item, and reads 121 or that item's title.
							if (i * pageSize == size - 1) {

								if (style == 1) {
									String titlea = this.videos.get(size - 1).getTitle();
									child.setText(titlea + "    ");
								} else {
									child.setText(size + "    ");
								}
							} else {
								if (style == 1) {
									child.setText(this.videos.get(i * pageSize).getTitle() + "~"
											+ this.videos.get(size - 1).getTitle() + "    ");
								} else {
									// Numbered labels are 1-based and inclusive, so with 105
									// episodes the last tab reads 81~105. The trailing spaces
									// separate tabs in the scroll strip.
									child.setText((i * pageSize + 1) + "~" + size + "    ");
								}
							}
						} else {
							tab.removeAllViews();
							break;
						}
					} else {
						// Full pages span indices i*40 to i*40+39. For i = 1 the tab is labelled
						// 41~80 in numbered style, or by the titles of those two episodes in style
						// 1.
						if (size > i * pageSize + pageSize - 1 && size > i * pageSize) {
							if (style == 1) {
								child.setText(this.videos.get(i * pageSize).getTitle() + "~"
										+ this.videos.get(i * pageSize + pageSize - 1).getTitle() + "    ");
							} else {
								child.setText((i * pageSize + 1) + "~" + (i * pageSize + pageSize)
										+ "    ");
							}
						} else {
							tab.removeAllViews();
							break;
						}
					}

					tab.addView(child);
				}

				// The tab holding the current episode is highlighted; for example, index 85 falls
				// in tab 2.
				selectTab(positionSelection / pageSize);
			}

			FrameLayout content = (FrameLayout) contentView.findViewById(R.id.content);

			// Styles 1 and 3 use a grid with 5 or 3 columns respectively, and every other style
			// uses a single-column list.
			if (style == 1 || style == 3) {
				gridView = new GridView(context);
				gridView.setNumColumns(style == 1 ? 5 : 3);
				gridView.setVerticalScrollBarEnabled(false);
				gridView.setCacheColorHint(0);
				gridView.setVerticalSpacing((int) (14 * content.getResources().getDisplayMetrics().density));
				gridView.setSelector(new ColorDrawable(0));
				gridView.setAdapter(new EpisodeAdapter(style, videos, context, selection, alstIndex, album));

				content.addView(gridView, new FrameLayout.LayoutParams(-1, -1));

				gridView.setOnItemClickListener(onItemClickListener);
				gridView.setSelection(positionSelection);
				gridView.setOnScrollListener(scrollListener);
				// Bottom padding with clipToPadding off lets the last row scroll clear of the
				// padding instead of being cut off.
				gridView.setPadding(0, 0, 0, (int) (14 * content.getResources().getDisplayMetrics().density));
				gridView.setClipToPadding(false);
			} else {
				listView = new ListView(context);
				listView.setVerticalScrollBarEnabled(false);
				listView.setDivider(new ColorDrawable(0));
				listView.setCacheColorHint(0);
				listView.setSelector(new ColorDrawable(0));
				listView.setAdapter(new EpisodeAdapter(style, videos, context, selection, alstIndex, album));

				listView.setOnItemClickListener(onItemClickListener);
				content.addView(listView, new FrameLayout.LayoutParams(-1, -1));

				listView.setSelection(positionSelection);
				listView.setOnScrollListener(scrollListener);
			}
		}
		return contentView;
	}

	public View createDownloadView(Context context, List<DownloadInfo> dataProvider, int positionSelection,
			AdapterView.OnItemClickListener onItemClickListener) {
		if (dataProvider != null && !dataProvider.isEmpty()) {
			// Out-of-range positions fall back to the first entry, so -1 or size both become 0.
			if (positionSelection < 0 || positionSelection >= dataProvider.size()) {
				positionSelection = 0;
			}
			this.context = context;

			contentView = LayoutInflater.from(context).inflate(R.layout.player_select_typea, null);

			// A false result gives a 5-column grid, and true gives a plain list.
			boolean hasMoreThanThreeCards = DetailHelper.isDownloadAllowed(dataProvider);
			FrameLayout content = (FrameLayout) contentView.findViewById(R.id.content);

			if (!hasMoreThanThreeCards) {
				// This local variable shadows the gridView field, so the download view leaves the
				// fields from an earlier call as they were.
				GridView gridView = new GridView(context);
				gridView.setNumColumns(5);
				gridView.setVerticalScrollBarEnabled(false);
				gridView.setCacheColorHint(0);
				gridView.setVerticalSpacing((int) (14 * content.getResources().getDisplayMetrics().density));
				gridView.setSelector(new ColorDrawable(0));
				gridView.setAdapter(new DownloadAdapter(dataProvider, context, true, dataProvider.get(positionSelection).mFileName));

				content.addView(gridView, new FrameLayout.LayoutParams(-1, -1));

				gridView.setOnItemClickListener(onItemClickListener);
				gridView.setSelection(positionSelection);
			} else {
				ListView listView = new ListView(context);
				listView.setVerticalScrollBarEnabled(false);
				listView.setDivider(new ColorDrawable(0));
				listView.setCacheColorHint(0);
				listView.setSelector(new ColorDrawable(0));
				listView.setAdapter(new DownloadAdapter(dataProvider, context, false, dataProvider.get(positionSelection).mFileName));

				listView.setOnItemClickListener(onItemClickListener);
				content.addView(listView, new FrameLayout.LayoutParams(-1, -1));
				listView.setSelection(positionSelection);
			}
			return contentView;
		}
		return null;
	}

	public View createVideoListView(Context context, List<Video> videos, long selection,
			AdapterView.OnItemClickListener onItemClickListener, Dialog dlg) {
		if (videos != null && !videos.isEmpty()) {
			// Videos are converted to history items and shown without gallery or titles, so the
			// result is always the grid or list form.
			this.videos = PlayHistoryManager.toHistoryItems(context, videos);
			return createVideoView(context, this.videos, selection, false, null, onItemClickListener, dlg);
		} else {
			return null;
		}
	}

	public View createAlbumView(ChannelDetail mChannel, Context context, long selection,
			boolean gallery,
			HashMap<Long, String> titles,
			AdapterView.OnItemClickListener onItemClickListener,
			Dialog dlg) {
		// album must be set before createVideoView runs, because that method reads it for the card
		// style and the episode adapters.
		this.videos = PlayHistoryManager.getHistoryItems(context, mChannel, false);
		this.album = mChannel;
		return createVideoView(context, this.videos, selection, gallery, titles, onItemClickListener, dlg);
	}
}
