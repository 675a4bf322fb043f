package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.schedule.ScheduleHandler;
import com.zalnera.android.data.schedule.model.Competition;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.data.schedule.model.MatchStatus;
import com.zalnera.android.data.schedule.model.ScheduleResult;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.layout.QQListView$QQHeaderAdapter;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Date;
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
	MyAdapter adapter;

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
		adapter = new MyAdapter(this);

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

	/**
	 * Group positions index dayTimes and child positions index that day's match list. Group headers
	 * can be pinned at the top while scrolling.
	 */
	static class MyAdapter extends BaseExpandableListAdapter
	  implements QQListView$QQHeaderAdapter{

	  final LiveTabListBuilder outer;

	  public MyAdapter(LiveTabListBuilder builder)
	  {
	    outer = builder;
	  }
  
	  /**
	   * The reminder button shows only for matches starting within the next week. A reservation is
	   * keyed by match id plus the formatted start time. The match is stored in the view tag so one
	   * shared listener serves all rows.
	   */
	  private void bindBookButton(ItemViewHolder paramItemViewHolder, final Match paramMatch)
	  {
	    if (isUpcoming(paramMatch))
	    {
 
	      String str = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(paramMatch.startTime)));
	      if (outer.alarmDao.hasReserve(paramMatch.id, str))
	        paramItemViewHolder.clockIcon.setImageResource(R.drawable.booked);
	      else
	        paramItemViewHolder.clockIcon.setImageResource(R.drawable.book);
	      paramItemViewHolder.clockIcon.setVisibility(View.VISIBLE);
	      paramItemViewHolder.clockClick.setVisibility(View.VISIBLE);
	      paramItemViewHolder.clockClick.setTag(paramMatch);
	      paramItemViewHolder.clockClick.setOnClickListener(outer.itemClickListener);
	    }
	    else
	    {
	      paramItemViewHolder.clockIcon.setVisibility(View.GONE);
	      paramItemViewHolder.clockClick.setVisibility(View.GONE);
	    }
	  }

	  // starts within the next seven days
	  private boolean isUpcoming(Match paramMatch)
	  {
	    boolean bool1 = false;
	    if (paramMatch != null)
	    {
	      long l1 = ParseUtil.parseLong(paramMatch.startTime);
	      long l3 = l1 - System.currentTimeMillis();
	      // 604,800,000 ms is 7 × 24 × 3600 × 1000. Matches already started or starting now give
	      // false, as does a null match.
	      if ((l3 > 0L) && (l3 < 604800000L))
	        bool1 = true;
	    }
	    return bool1;
	  }

	  @Override
	  public int getHeaderState(int paramInt1, int paramInt2)
	  {
	    // Returns 0 for an out-of-range group, 2 on the last child of a group, and 1 for any other
	    // child.
	    if ((paramInt1 >= 0) && (paramInt1 < getGroupCount()))
	    {
	      int i = getChildrenCount(paramInt1) - 1;
	      int j = 0;
	      if (paramInt2 == i)
	        j = 2;
	      else
	        j = 1;
	      return j;
	    }
	    return 0;
	  }

	  @Override
	  public View createHeaderView(ExpandableListView paramExpandableListView)
	  {
	    return outer.inflater.inflate(R.layout.livelist_titleitem, paramExpandableListView, false);
	  }

	  @Override
	  public void configureHeader(View paramView, int paramInt1, int paramInt2, int paramInt3)
	  {
	    // The pinned header is drawn by the group-view code, so it matches the inline date rows.
	    getGroupView(paramInt1, true, paramView, outer.listView);
	  }

	  @Override
	  public boolean isGroupFixed(int paramInt)
	  {
	    return true;
	  }

	  @Override
	  public boolean handleHeaderClick(View paramView, int paramInt1, int paramInt2, int paramInt3)
	  {
	    return false;
	  }

	  /**
	   * Returns null for an unknown group or for an index past the end of that day's list.
	   */
	  public Match getFeedItem(int paramInt1, int paramInt2)
	  {
	    List<Match> localList = (List)outer.itemsByDay.get(getGroupDate(paramInt1));
	    Match localMatch = null;
	    if (localList != null)
	    {
	      int i = localList.size();
	      localMatch = null;
	      if (i > paramInt2)
	        localMatch = (Match)localList.get(paramInt2);
	    }
	    return localMatch;
	  }

	  public boolean isGroupPinnable(int paramInt)
	  {
	    return true;
	  }

	  public Long getGroupDate(int paramInt)
	  {
	    // -1 marks an out-of-range position. Lookups with it find no list, so counts become 0 and
	    // items become null.
	    Long localLong = Long.valueOf(-1L);
	    if ((outer.dayTimes.size() > paramInt) && (paramInt >= 0))
	      localLong = (Long)outer.dayTimes.get(paramInt);
	    return localLong;
	  }

	  @Override
	  public Object getChild(int paramInt1, int paramInt2)
	  {
	    return getFeedItem(paramInt1, paramInt2);
	  }

	  @Override
	  public long getChildId(int paramInt1, int paramInt2)
	  {
	    return paramInt2;
	  }

	  /**
	   * Rows are recycled. Each branch sets visibility, colours and drawables explicitly, because a
	   * reused row still carries the previous match's settings.
	   */
	  @Override
	  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
	  {
	    ItemViewHolder localItemViewHolder2;
	    if (paramView == null)
	      paramView = outer.inflater.inflate(R.layout.livelist_item, paramViewGroup, false);
	    if (paramView.getTag() == null)
	    {
	      localItemViewHolder2 = new ItemViewHolder();
	      localItemViewHolder2.raceText = ((TextView)paramView.findViewById(R.id.race));
	      localItemViewHolder2.compete = paramView.findViewById(R.id.compete);
	      localItemViewHolder2.markLayout = paramView.findViewById(R.id.mark_layout);
	      localItemViewHolder2.statusText = ((TextView)paramView.findViewById(R.id.status_text));
	      localItemViewHolder2.pkView = paramView.findViewById(R.id.pk);
	      localItemViewHolder2.mark1 = ((TextView)paramView.findViewById(R.id.mark1));
	      localItemViewHolder2.mark2 = ((TextView)paramView.findViewById(R.id.mark2));
	      localItemViewHolder2.team1Name = ((TextView)paramView.findViewById(R.id.team1));
	      localItemViewHolder2.team2Name = ((TextView)paramView.findViewById(R.id.team2));
	      localItemViewHolder2.icon1 = ((AsyncImageView)paramView.findViewById(R.id.icon1));
	      localItemViewHolder2.icon2 = ((AsyncImageView)paramView.findViewById(R.id.icon2));
	      localItemViewHolder2.clockIcon = ((ImageView)paramView.findViewById(R.id.clock));
	      localItemViewHolder2.timeText = ((TextView)paramView.findViewById(R.id.time));
	      localItemViewHolder2.subTitleText = ((TextView)paramView.findViewById(R.id.sub_title));
	      localItemViewHolder2.typeText = ((TextView)paramView.findViewById(R.id.type));
	      localItemViewHolder2.clockClick = paramView.findViewById(R.id.clock_click);
	      localItemViewHolder2.itemBg = ((AsyncImageView)paramView.findViewById(R.id.item_bg));
	      paramView.setTag(localItemViewHolder2);
	    } 
	    else
	    {
	      localItemViewHolder2 = (ItemViewHolder)paramView.getTag();
	    }
	    Match localMatch = getFeedItem(paramInt1, paramInt2);
	    // With no match, the recycled view is returned unchanged.
	    if (localMatch == null)
	    {
	      LogUtils.error("group->" + paramInt1 + ", count->" + getGroupCount());
	      return paramView;
	    }
    
	    if (!TextUtils.isEmpty(localMatch.bgImg))
	    {
	      localItemViewHolder2.itemBg.setImageUrl(localMatch.bgImg);
	      localItemViewHolder2.itemBg.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      // Clearing the URL keeps a recycled row from showing the previous match's background.
	      localItemViewHolder2.itemBg.setImageUrl(null);
	      localItemViewHolder2.itemBg.setVisibility(View.GONE);
	    }
    
	    localItemViewHolder2.timeText.setText(DateUtils.getTime(ParseUtil.parseLong(localMatch.startTime), "HH:mm"));

	    MatchStatus localMatchStatus = localMatch.getStatus();
	    if (localMatch.isVersus)
	    {
	      localItemViewHolder2.compete.setVisibility(View.VISIBLE);
	      localItemViewHolder2.raceText.setVisibility(View.GONE);
	      localItemViewHolder2.team1Name.setText(localMatch.hostName);
	      localItemViewHolder2.team2Name.setText(localMatch.guestName);
	      localItemViewHolder2.icon1.setImageUrl(localMatch.hostIcon, R.drawable.team_default);
	      localItemViewHolder2.icon2.setImageUrl(localMatch.guestIcon, R.drawable.team_default);
	      localItemViewHolder2.subTitleText.setText(localMatch.round);
	      localItemViewHolder2.typeText.setText(localMatch.competitionName);
	      // Hidden here for every status. For NOT_STARTED, bindBookButton may show it again.
	      localItemViewHolder2.clockClick.setVisibility(View.GONE);
      
	      int i = ParseUtil.parseInt(localMatch.hostScore);
	      int j = ParseUtil.parseInt(localMatch.guestScore);
      
	      if (localMatchStatus == MatchStatus.FINISHED)
	      {
	        localItemViewHolder2.statusText.setText("已结束");
	        // Negative ints are packed ARGB colours. Visibility 0 is VISIBLE and 8 is GONE.
	        localItemViewHolder2.statusText.setTextColor(-6316129);
	        localItemViewHolder2.mark1.setBackgroundResource(R.drawable.live_mark_gary);
	        localItemViewHolder2.mark2.setBackgroundResource(R.drawable.live_mark_gary);
	        localItemViewHolder2.markLayout.setVisibility(0);
	        localItemViewHolder2.pkView.setVisibility(8);
	        localItemViewHolder2.clockIcon.setVisibility(8);
	        localItemViewHolder2.typeText.setTextColor(-6908266);
	        paramView.setBackgroundColor(-657931);
	        // The win marker goes on the left of team 2 or on the right of team 1, whichever scored
	        // higher. A draw shows no marker.
	        if (i < j)
	        {
	          localItemViewHolder2.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	          localItemViewHolder2.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_win, 0, 0, 0);
	        }
	        else if (i > j)
	        {
	          localItemViewHolder2.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_win, 0);
	          localItemViewHolder2.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
	        else
	        {
	          localItemViewHolder2.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	          localItemViewHolder2.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
	      }
	      else if (localMatchStatus == MatchStatus.PLAYING)
	      {
	        localItemViewHolder2.statusText.setText("直播中");
	        localItemViewHolder2.statusText.setTextColor(-350951);
	        localItemViewHolder2.mark1.setBackgroundResource(R.drawable.live_mark_red);
	        localItemViewHolder2.mark2.setBackgroundResource(R.drawable.live_mark_red);
	        localItemViewHolder2.markLayout.setVisibility(0);
	        localItemViewHolder2.pkView.setVisibility(8);
	        localItemViewHolder2.clockIcon.setVisibility(8);
	        localItemViewHolder2.typeText.setTextColor(-350951);
	        paramView.setBackgroundColor(-328966);
	        localItemViewHolder2.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        localItemViewHolder2.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	      }
	      else if (localMatchStatus == MatchStatus.NOT_STARTED)
	      {
	        localItemViewHolder2.statusText.setText("");
	        localItemViewHolder2.pkView.setVisibility(0);
	        localItemViewHolder2.markLayout.setVisibility(8);
	        localItemViewHolder2.typeText.setTextColor(-16536840);
	        paramView.setBackgroundColor(-328966);
	        bindBookButton(localItemViewHolder2, localMatch);
	        localItemViewHolder2.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        localItemViewHolder2.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	      }
      
	      // Scores are shown when both are present, or when the match has not started; in that case
	      // the mark layout is already hidden and the PK view shows instead. Otherwise the status text
	      // replaces the scores.
	      if (((!TextUtils.isEmpty(localMatch.hostScore)) && (!TextUtils.isEmpty(localMatch.guestScore))) || (localMatchStatus == MatchStatus.NOT_STARTED))
	      {
	        localItemViewHolder2.mark1.setText(localMatch.hostScore);
	        localItemViewHolder2.mark2.setText(localMatch.guestScore);
	        localItemViewHolder2.statusText.setVisibility(8);
	      }
	      else
	      {
	        localItemViewHolder2.statusText.setVisibility(0);
	        localItemViewHolder2.markLayout.setVisibility(8);
	      }
	    }
	    else
	    {
	      localItemViewHolder2.compete.setVisibility(View.GONE);
	      localItemViewHolder2.raceText.setVisibility(View.VISIBLE);
	      localItemViewHolder2.subTitleText.setText(localMatch.round);
      
	      if (localMatchStatus == MatchStatus.FINISHED)
	      {
	        localItemViewHolder2.clockIcon.setVisibility(View.GONE);
	        localItemViewHolder2.clockClick.setVisibility(View.GONE);
	        localItemViewHolder2.raceText.setText(localMatch.title + "(已结束)");
	        localItemViewHolder2.raceText.setTextColor(-13487566);
	        paramView.setBackgroundColor(-657931);
	      }
	      else if (localMatchStatus == MatchStatus.PLAYING)
	      {
	        localItemViewHolder2.clockIcon.setVisibility(View.GONE);
	        localItemViewHolder2.clockClick.setVisibility(View.GONE);
	        localItemViewHolder2.raceText.setText(localMatch.title + "(直播中)");
	        localItemViewHolder2.raceText.setTextColor(-350951);
	        paramView.setBackgroundColor(-328966);
	      }
	      else if (localMatchStatus == MatchStatus.NOT_STARTED)
	      {
	        bindBookButton(localItemViewHolder2, localMatch);
	        localItemViewHolder2.raceText.setText(localMatch.title);
	        localItemViewHolder2.raceText.setTextColor(-13487566);
	        paramView.setBackgroundColor(-328966);
	      }
	    }
	    return paramView;
	  }
 
	  @Override
	  public int getChildrenCount(int paramInt)
	  {
	    List<Match> localList = (List)outer.itemsByDay.get(getGroupDate(paramInt));
	    if (localList == null)
	      return 0;
	    return localList.size();
	  }

	  @Override
	  public Object getGroup(int paramInt)
	  {
	    return getGroupDate(paramInt);
	  }

	  @Override
	  public int getGroupCount()
	  {
	    return outer.dayTimes.size();
	  }

	  @Override
	  public long getGroupId(int paramInt)
	  {
	    return paramInt;
	  }

	  @Override
	  public View getGroupView(int paramInt, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
	  {
	    if (paramView == null)
	      paramView = outer.inflater.inflate(R.layout.livelist_titleitem, paramViewGroup, false);
	    TextView localTextView = (TextView)paramView.findViewById(R.id.text);

	    // Only today changes the header colours. Tomorrow and yesterday change just the label.
	    long l1 = getGroupDate(paramInt);
	    String str1 = "";
	    if (DateUtils.isToday(l1))
	    {
	      str1 = "今天";
	      paramView.setBackgroundResource(R.drawable.live_pinned_date_bg);
	      localTextView.setTextColor(-1);
	    }
	    else
	    {
	      paramView.setBackgroundColor(-1315861);
	      localTextView.setTextColor(-13487566);
	    }
	    if (DateUtils.isTomorrow(l1))
	      str1 = "明天";
	    else
	    {
	      if (DateUtils.isYestoday(l1))
	        str1 = "昨天";
	    }
	    // Without a relative label, the weekday name comes from the date pattern instead.
	    if ((TextUtils.isEmpty(str1)))
	    {
	      localTextView.setText(DateUtils.getTime(l1, "yyyy-MM-dd EEEE"));
	    }
	    else
	    {
	      localTextView.setText(DateUtils.getTime(l1, "yyyy-MM-dd ") + str1);
	    }
	    return paramView;
	  }

	  @Override
	  public boolean hasStableIds()
	  {
	    return true;
	  }

	  @Override
	  public boolean isChildSelectable(int paramInt1, int paramInt2)
	  {
	    return true;
	  }
	}
}
