package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.schedule.ScheduleHandler;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.data.schedule.model.MatchStatus;
import com.zalnera.android.data.schedule.model.ScheduleResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds the schedule list for one competition tab. Matches are grouped by calendar day: dayTimes
 * holds the distinct day keys in ascending order, and itemsByDay maps each key to that day's
 * matches in feed order.
 */
public class LiveTabListBuilder {

	ScheduleResult scheduleResult;
	ScheduleResult refreshResult;
	boolean initialized;
	boolean refreshing;
	List<Long> dayTimes = new ArrayList<>();
	PageInfo pageUrls = new PageInfo();
	LongSparseArray<List<Match>> itemsByDay = new LongSparseArray<>();
	LoadState nextLoad = new LoadState();
	LoadState prevLoad = new LoadState();
	Handler handler = new LiveListHandler(this);
	View.OnClickListener itemClickListener = new ReserveToggleClickListener(this);
	private View rootView;
	LiveTabListBuilder$MyAdapter adapter;

    int playingGroup;
	int playingChild;
    Competition competition;
	Context context;
	LiveListView listView;
	LayoutInflater inflater;
	View emptyView;
	View progressView;
	View tipView;
	LiveReserveDao alarmDao;

	TextView tipText;
	boolean tipArrowDown = true;

	Toast toast;

	PageActionListener callback;

	/**
	 * Cached data is shown first through loadLocal. After that, load() fetches from the network,
	 * which replaces it once results arrive.
	 */
	public LiveTabListBuilder(Context context,Competition info,LiveReserveDao db,ViewGroup parent) {
		this.competition = info;
		this.context = context;
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.livelist_tabview, parent,false);
		emptyView = rootView.findViewById(R.id.live_itemfail);
		emptyView.setOnClickListener(new RefreshClickListener(this));
		listView = new LiveListView(context,null);
		((FrameLayout)rootView).addView(listView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		progressView = rootView.findViewById(R.id.tb_loading);
		tipView = rootView.findViewById(R.id.tb_today);
		tipText = (TextView) rootView.findViewById(R.id.tb_todaytext);
		tipView.setOnClickListener(new TipCloseClickListener(this));
		alarmDao = db;
		adapter = new LiveTabListBuilder$MyAdapter(this);

		listView.setOnChildClickListener(new ChildClickListener(this));
		listView.setOnGroupClickListener(new GroupClickListener2(this));
		listView.setOnLoadingListener(new ListLoadingListener(this));
		listView.setAdapter(adapter);
		loadLocal();
		load();
	}

	/**
	 * Returns the local calendar day of a start time, stored as UTC midnight of that date. With
	 * UTC+8, 20:00 UTC on day D is 04:00 local on D+1. Adding the 28,800,000 ms offset moves it
	 * into D+1 before truncation. Raw offset ignores daylight saving.
	 */
	private long toDayMillis(String unixtime){
		long time = ParseUtil.parseLong(unixtime);
		//加上时区偏移，如果是北京，则是8
		int timeZoneOffset = TimeZone.getDefault().getRawOffset();
		//这里得到的是格式如yyyy-MM-dd 00:00:00的日期
		time += timeZoneOffset;
		// Integer division drops the time of day, so 86,400,000 ms is one bucket. Every match on
		// the same local date gets the same key.
		time = time / 1000 / 3600 /24;
		time = time * 1000 * 3600 * 24;
		return time;		
	}


	/**
	 * Always records the selection. The list only scrolls when isAnime is set, and then the row
	 * sits 28dp below the top. Callers catch any exception thrown here.
	 */
	private void selectPosition(int groupPos,int childPos,boolean isAnime){
		int flatPos = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPos, childPos));
		if(isAnime)
			listView.setSelectionFromTop(flatPos, (int) (28 * context.getResources().getDisplayMetrics().density));
		playingChild = childPos;
		playingGroup = groupPos;
	}

	/**
	 * Scrolls to the row just before the first PLAYING match, or to that match if it is the very
	 * first row. With nothing playing, it picks the last day whose first match has already started
	 * and uses the row before that day's first NOT_STARTED match. Otherwise it uses the first row.
	 * Positioning failures are swallowed and leave the list where it is.
	 */
	void scrollToPlaying(boolean isAnime) {
		if (dayTimes == null) {
			return;
		}

		// last item of a day that comes before any not started item
		int finishTopGroup = -1;
		int finishTopChild = -1;
		int lastGroup = -1;
		int lastChild = -1;
		for (int i = 0; i < dayTimes.size(); i++) {
			List<Match> listItems = itemsByDay.get(dayTimes.get(i));
			if (listItems == null) {
				continue;
			}
			boolean hasNotStart = false;
			for (int j = 0; j < listItems.size(); j++) {
				Match match = listItems.get(j);
				MatchStatus status = match.getStatus();
				if (status == MatchStatus.PLAYING) {
					if(lastGroup != -1 && lastChild != -1){
						try {
							selectPosition(lastGroup, lastChild,isAnime);
							return;
						} catch (Exception e) {
						}
					}
					else{
						try {
							selectPosition(i, j,isAnime);
							return;
						} catch (Exception e) {
						}
					}
				} else if (status == MatchStatus.NOT_STARTED) {
					hasNotStart = true;
				}
				if (hasNotStart == false) {
					finishTopGroup = i;
					finishTopChild = j;
				}
				lastGroup = i;
				lastChild = j;
			}
		}

		if (finishTopGroup != -1 && finishTopChild != -1) {
			try {
				selectPosition(finishTopGroup, finishTopChild,isAnime);
			} catch (Exception e) {
			}
			return;
		}

		try {
			selectPosition(0, 0,isAnime);
		} catch (Exception e) {
		}
	}


	/**
	 * Keeps dayTimes sorted and free of duplicates. With clear set, everything is emptied first,
	 * so a null feed leaves the list empty.
	 */
	final void addFeed(boolean clear, ScheduleResult feed){

		if(clear){			
			dayTimes.clear();
			itemsByDay.clear();
		}

		if (feed == null || feed.matches == null) {
			return;
		}
		for(int i = 0; i < feed.matches.size(); i++){
			Match item = feed.matches.get(i);
			long time = toDayMillis(item.startTime);
			if(!dayTimes.contains(time)){
				if(dayTimes.isEmpty())
					dayTimes.add(time);
				else if(dayTimes.get(0) > time)
					dayTimes.add(0,time);
				else if(dayTimes.get(dayTimes.size() - 1) < time)
					dayTimes.add(time);
				else{
					LogUtils.debug("~~~sort err~ live fragment");
					// A day strictly between the ends has exactly one gap. After insertion the
					// next comparison fails, so the day is added only once.
					for(int j = 0;j < dayTimes.size() - 1;j++){
						if(dayTimes.get(j) < time && dayTimes.get(j + 1) > time){
							dayTimes.add(j + 1, time);
						}
					}
				}
			}
			List<Match> listItems = itemsByDay.get(time);
			if(listItems == null){
				listItems = new ArrayList<Match>();
				itemsByDay.put(time, listItems);
			}

			listItems.add(item);
		}
	}

	/**
	 * Each direction has its own loading flag, so a second request in the same direction is
	 * dropped while one is running. Loading previous needs a feed first. The spinner appears only
	 * when no rows are shown.
	 */
	final void loadMore(boolean next) {
		if (next) {
			if (nextLoad.loading) {
				return;
			}
			nextLoad.loading = true;
		} else {
			if (prevLoad.loading || scheduleResult == null) {
				return;
			}
			prevLoad.loading = true;
		}
		if (itemsByDay.size() == 0) {
			progressView.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);
		LogUtils.info("~~~ loading begin:" + (next ? "next" : "previous") + ", id:" + competition.id);
		String page = next ? pageUrls.nextPage : pageUrls.prevPage;
		ThreadPool.add(new TabLoadTask(this, page, next));
	}

	/**
	 * Read or parse failures are ignored and the network load proceeds. Page links from the cache
	 * are cleared so cached data never drives paging.
	 */
	private void loadLocal() {
		ScheduleHandler scheduleHandler = new ScheduleHandler();
		String content = null;
		try {
			content = LiveTabCache.readCacheFile(competition.id);
		} catch (Exception e) {
		}
		ScheduleResult result = scheduleHandler.parse(content);
		if (result != null) {
			result.nextPage = null;
			result.prevPage = null;
			listView.updateLoadingState(false, false, true, true);
			listView.updateLoadingState(false, false, false, true);
			addFeed(true, result);
			refreshList();
			scrollToPlaying(true);
			LogUtils.error("~~~load from loacl ok:" + competition.id);
		}
	}

	/**
	 * Every group is a day header and is kept expanded after each data change.
	 */
	protected void refreshList() {
		adapter.notifyDataSetChanged();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}
	
	public void setCallback(PageActionListener cb) {
		callback = cb;
	}

	public Competition getChannel(){
		return competition;
	}

	/**
	 * Before any feed exists, this goes through the next-page path. Later calls start a full
	 * refresh, guarded by the loading flag so refreshes never overlap.
	 */
	public void load(){
		if(scheduleResult == null){
			loadMore(true);
		}
		else if(!refreshing){
			if(callback != null)
				callback.onRefresh(competition.id);
			refreshing = true;
			ThreadPool.add(new SecondaryLoader(this));
		}
	}

	public View getView() {
		return rootView;
	}
}
