/*
 * Groups a competition's matches into day sections for an expandable list, keeps that list filled
 * from a local cache and from paged network loads, and scrolls it to the live match. The
 * constructor inflates the root view, attaches a LiveListView and the nested adapter, shows cached
 * data through loadLocal, and then calls load. addFeed keeps dayTimes as the ascending group order
 * and itemsByDay as the rows for each day, and MyAdapter reads both fields directly. The loadMore
 * and load guards use the LoadState flags and the refreshing field to keep one request per
 * direction and one refresh at a time.
 */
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
import com.zalnera.androidphone.layout.QQListView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LiveTabListBuilder {

	/**
	 * Parsed schedule whose presence decides whether load does a first page load or a refresh;
	 * loadMore refuses to page backwards while it is null.
	 */
	ScheduleResult scheduleResult;
	ScheduleResult refreshResult;
	boolean initialized;
	boolean refreshing;
	/**
	 * Day keys produced by toDayMillis, kept in ascending order by addFeed; an index in this list
	 * is the adapter's group position.
	 */
	List<Long> dayTimes = new ArrayList<>();
	PageInfo pageUrls = new PageInfo();
	/**
	 * Matches for each day key, in the order addFeed received them.
	 */
	LongSparseArray<List<Match>> itemsByDay = new LongSparseArray<>();
	LoadState nextLoad = new LoadState();
	LoadState prevLoad = new LoadState();
	Handler handler = new LiveListHandler(this);
	View.OnClickListener itemClickListener = new ReserveToggleClickListener(this);
	private View rootView;
	MyAdapter adapter;

    /**
     * Group and child most recently chosen by selectPosition, recorded even when no scroll
     * happens.
     */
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
	 * Turns a start time in epoch milliseconds into a day key by shifting it by the zone's raw
	 * offset and rounding down to a whole day. For example, with an 8-hour offset, 100,000,000 +
	 * 28,800,000 = 128,800,000, which divides to 1 whole day of 86,400,000, giving the key
	 * 86,400,000. Only the raw offset is used, so daylight saving is not applied.
	 */
	private long toDayMillis(String unixtime){
		long time = ParseUtil.parseLong(unixtime);
		//加上时区偏移，如果是北京，则是8
		int timeZoneOffset = TimeZone.getDefault().getRawOffset();
		//这里得到的是格式如yyyy-MM-dd 00:00:00的日期
		time += timeZoneOffset;
		time = time / 1000 / 3600 /24;
		time = time * 1000 * 3600 * 24;
		return time;		
	}


	private void selectPosition(int groupPos,int childPos,boolean isAnime){
		// Converts the group and child pair into a flat position, which is needed because the
		// expandable list scrolls by flat index.
		int flatPos = listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPos, childPos));
		// Only scrolls when asked to, and leaves a 28dp gap above the row, scaled by screen
		// density.
		if(isAnime)
			listView.setSelectionFromTop(flatPos, (int) (28 * context.getResources().getDisplayMetrics().density));
		playingChild = childPos;
		playingGroup = groupPos;
	}

	/**
	 * Picks the row to show first. On the first live match found, it selects the row just before
	 * it (possibly in an earlier day), or the live row itself when it is first in the list. With
	 * no live match it uses the finished-top candidate, and otherwise the first row.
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
			// Reset for every day, so a day's not-started rows only stop the finished-top tracking
			// within that same day.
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
				// Until a not-started row is seen in this day, each row becomes the candidate, so
				// the final candidate is the last such row over all days. For example, with day 0
				// [finished, finished] and day 1 [not started], the candidate ends at (0,1).
				if (hasNotStart == false) {
					finishTopGroup = i;
					finishTopChild = j;
				}
				// Remembers the previous row so that a live match found next can be scrolled to
				// with one row of context above it.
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
	 * Merges a page of matches into the day groups; clear=true drops all existing groups first.
	 * Matches are appended as they come, with no check for duplicates, and each new day key is
	 * inserted so that dayTimes stays ascending.
	 */
	final void addFeed(boolean clear, ScheduleResult feed){

		if(clear){			
			dayTimes.clear();
			itemsByDay.clear();
		}

		// The clear above runs even when the feed is empty, so an empty feed with clear=true
		// empties the list.
		if (feed == null || feed.matches == null) {
			return;
		}
		for(int i = 0; i < feed.matches.size(); i++){
			Match item = feed.matches.get(i);
			long time = toDayMillis(item.startTime);
			if(!dayTimes.contains(time)){
				// The fast paths cover an empty list, a new earliest day (pages loaded backwards)
				// and a new latest day (pages loaded forwards).
				if(dayTimes.isEmpty())
					dayTimes.add(time);
				else if(dayTimes.get(0) > time)
					dayTimes.add(0,time);
				else if(dayTimes.get(dayTimes.size() - 1) < time)
					dayTimes.add(time);
				else{
					LogUtils.debug("~~~sort err~ live fragment");
					// Inserts between the two neighbours that bracket the key; after the insert
					// the next pair compares equal to the key, so it is added only once.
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
	 * Starts a page load in one direction; the matching LoadState flag blocks a second request in
	 * that direction while one is running. A previous-page load also needs an existing
	 * scheduleResult.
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
		// The spinner is shown only when there are no rows yet; otherwise the list's own loading
		// indicators are used.
		if (itemsByDay.size() == 0) {
			progressView.setVisibility(View.VISIBLE);
		}
		emptyView.setVisibility(View.GONE);
		LogUtils.info("~~~ loading begin:" + (next ? "next" : "previous") + ", id:" + competition.id);
		// Sends the stored page link for the chosen direction to a background task.
		String page = next ? pageUrls.nextPage : pageUrls.prevPage;
		ThreadPool.add(new TabLoadTask(this, page, next));
	}

	/**
	 * Shows the cached schedule for this competition before the network responds. A failed cache
	 * read leaves the content null, and that null is handed to the parser.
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
			// Cached page links are dropped, so paging only uses links from a network result.
			result.nextPage = null;
			result.prevPage = null;
			listView.updateLoadingState(false, false, true, true);
			listView.updateLoadingState(false, false, false, true);
			// clear=true makes the cache replace anything already shown.
			addFeed(true, result);
			refreshList();
			scrollToPlaying(true);
			LogUtils.error("~~~load from loacl ok:" + competition.id);
		}
	}

	/**
	 * Every group is expanded again after each change, so all days stay open, including newly
	 * added ones.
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
	 * Does a first load while scheduleResult is null; otherwise starts a background refresh, which
	 * the refreshing flag limits to one at a time.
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
	 * Maps the builder's data to the expandable list: groups are dayTimes entries, and children
	 * are that day's matches from itemsByDay. It also supplies the pinned date header for the
	 * list.
	 */
	static class MyAdapter extends BaseExpandableListAdapter
	  implements QQListView.QQHeaderAdapter{

	  final LiveTabListBuilder outer;

	  public MyAdapter(LiveTabListBuilder builder)
	  {
	    outer = builder;
	  }
  
	  /**
	   * The reservation is looked up by match id and the formatted start time, so a changed start
	   * time does not show as booked. The match is stored on the click target as its tag, for the
	   * shared click listener.
	   */
	  private void bindBookButton(ItemViewHolder holder, final Match match)
	  {
	    if (isUpcoming(match))
	    {
 
	      String reserveTime = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(match.startTime)));
	      if (outer.alarmDao.hasReserve(match.id, reserveTime))
	        holder.clockIcon.setImageResource(R.drawable.booked);
	      else
	        holder.clockIcon.setImageResource(R.drawable.book);
	      holder.clockIcon.setVisibility(View.VISIBLE);
	      holder.clockClick.setVisibility(View.VISIBLE);
	      holder.clockClick.setTag(match);
	      holder.clockClick.setOnClickListener(outer.itemClickListener);
	    }
	    else
	    {
	      holder.clockIcon.setVisibility(View.GONE);
	      holder.clockClick.setVisibility(View.GONE);
	    }
	  }

	  // starts within the next seven days
	  private boolean isUpcoming(Match match)
	  {
	    boolean upcoming = false;
	    if (match != null)
	    {
	      long startTime = ParseUtil.parseLong(match.startTime);
	      long timeToStart = startTime - System.currentTimeMillis();
	      // 604,800,000 ms is 7 × 24 × 3600 × 1000. The lower bound leaves out matches that have
	      // already started.
	      if ((timeToStart > 0L) && (timeToStart < 604800000L))
	        upcoming = true;
	    }
	    return upcoming;
	  }

	  @Override
	  public int getHeaderState(int groupPosition, int childPosition)
	  {
	    // Returns 2 on a group's last child, 1 on any other child, and 0 for a group outside the
	    // data.
	    if ((groupPosition >= 0) && (groupPosition < getGroupCount()))
	    {
	      int lastChild = getChildrenCount(groupPosition) - 1;
	      int state = 0;
	      if (childPosition == lastChild)
	        state = 2;
	      else
	        state = 1;
	      return state;
	    }
	    return 0;
	  }

	  @Override
	  public View createHeaderView(ExpandableListView parent)
	  {
	    return outer.inflater.inflate(R.layout.livelist_titleitem, parent, false);
	  }

	  @Override
	  public void configureHeader(View header, int groupPosition, int childPosition, int alpha)
	  {
	    // Draws the pinned header with the same binding as a group row, so both look the same.
	    getGroupView(groupPosition, true, header, outer.listView);
	  }

	  @Override
	  public boolean isGroupFixed(int groupPosition)
	  {
	    return true;
	  }

	  @Override
	  public boolean handleHeaderClick(View view, int anchor, int groupPosition, int childPosition)
	  {
	    return false;
	  }

	  /**
	   * Returns null when the group or child index is beyond the data, so callers must handle a
	   * missing match.
	   */
	  public Match getFeedItem(int groupPosition, int childPosition)
	  {
	    List<Match> matches = outer.itemsByDay.get(getGroupDate(groupPosition));
	    Match match = null;
	    if (matches != null)
	    {
	      int size = matches.size();
	      match = null;
	      if (size > childPosition)
	        match = matches.get(childPosition);
	    }
	    return match;
	  }

	  public boolean isGroupPinnable(int groupPosition)
	  {
	    return true;
	  }

	  /**
	   * Out-of-range positions give -1, which is never produced as a day key, so lookups with it
	   * find no matches.
	   */
	  public Long getGroupDate(int groupPosition)
	  {
	    Long date = Long.valueOf(-1L);
	    if ((outer.dayTimes.size() > groupPosition) && (groupPosition >= 0))
	      date = outer.dayTimes.get(groupPosition);
	    return date;
	  }

	  @Override
	  public Object getChild(int groupPosition, int childPosition)
	  {
	    return getFeedItem(groupPosition, childPosition);
	  }

	  @Override
	  public long getChildId(int groupPosition, int childPosition)
	  {
	    return childPosition;
	  }

	  @Override
	  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	  {
	    ItemViewHolder holder;
	    // Recycled rows keep their holder in the view tag, so the findViewById lookups run only
	    // once per row view.
	    if (convertView == null)
	      convertView = outer.inflater.inflate(R.layout.livelist_item, parent, false);
	    if (convertView.getTag() == null)
	    {
	      holder = new ItemViewHolder();
	      holder.raceText = ((TextView)convertView.findViewById(R.id.race));
	      holder.compete = convertView.findViewById(R.id.compete);
	      holder.markLayout = convertView.findViewById(R.id.mark_layout);
	      holder.statusText = ((TextView)convertView.findViewById(R.id.status_text));
	      holder.pkView = convertView.findViewById(R.id.pk);
	      holder.mark1 = ((TextView)convertView.findViewById(R.id.mark1));
	      holder.mark2 = ((TextView)convertView.findViewById(R.id.mark2));
	      holder.team1Name = ((TextView)convertView.findViewById(R.id.team1));
	      holder.team2Name = ((TextView)convertView.findViewById(R.id.team2));
	      holder.icon1 = ((AsyncImageView)convertView.findViewById(R.id.icon1));
	      holder.icon2 = ((AsyncImageView)convertView.findViewById(R.id.icon2));
	      holder.clockIcon = ((ImageView)convertView.findViewById(R.id.clock));
	      holder.timeText = ((TextView)convertView.findViewById(R.id.time));
	      holder.subTitleText = ((TextView)convertView.findViewById(R.id.sub_title));
	      holder.typeText = ((TextView)convertView.findViewById(R.id.type));
	      holder.clockClick = convertView.findViewById(R.id.clock_click);
	      holder.itemBg = ((AsyncImageView)convertView.findViewById(R.id.item_bg));
	      convertView.setTag(holder);
	    } 
	    else
	    {
	      holder = (ItemViewHolder)convertView.getTag();
	    }
	    Match match = getFeedItem(groupPosition, childPosition);
	    // Returns the row unbound, so it keeps whatever a recycled view showed before.
	    if (match == null)
	    {
	      LogUtils.error("group->" + groupPosition + ", count->" + getGroupCount());
	      return convertView;
	    }
    
	    // Each visual property is set on both branches because views are recycled and would
	    // otherwise keep a previous match's look.
	    if (!TextUtils.isEmpty(match.bgImg))
	    {
	      holder.itemBg.setImageUrl(match.bgImg);
	      holder.itemBg.setVisibility(View.VISIBLE);
	    }
	    else
	    {
	      holder.itemBg.setImageUrl(null);
	      holder.itemBg.setVisibility(View.GONE);
	    }
    
	    holder.timeText.setText(DateUtils.getTime(ParseUtil.parseLong(match.startTime), "HH:mm"));

	    MatchStatus status = match.getStatus();
	    if (match.isVersus)
	    {
	      holder.compete.setVisibility(View.VISIBLE);
	      holder.raceText.setVisibility(View.GONE);
	      holder.team1Name.setText(match.hostName);
	      holder.team2Name.setText(match.guestName);
	      holder.icon1.setImageUrl(match.hostIcon, R.drawable.team_default);
	      holder.icon2.setImageUrl(match.guestIcon, R.drawable.team_default);
	      holder.subTitleText.setText(match.round);
	      holder.typeText.setText(match.competitionName);
	      holder.clockClick.setVisibility(View.GONE);
      
	      int hostScore = ParseUtil.parseInt(match.hostScore);
	      int guestScore = ParseUtil.parseInt(match.guestScore);
      
	      if (status == MatchStatus.FINISHED)
	      {
	        holder.statusText.setText("已结束");
	        // Negative ints are packed ARGB colours.
	        holder.statusText.setTextColor(-6316129);
	        holder.mark1.setBackgroundResource(R.drawable.live_mark_gary);
	        holder.mark2.setBackgroundResource(R.drawable.live_mark_gary);
	        holder.markLayout.setVisibility(View.VISIBLE);
	        holder.pkView.setVisibility(View.GONE);
	        holder.clockIcon.setVisibility(View.GONE);
	        holder.typeText.setTextColor(-6908266);
	        convertView.setBackgroundColor(-657931);
	        // The trophy drawable goes on the side of the higher score; a draw, or scores that
	        // parse to the same value, clears both.
	        if (hostScore < guestScore)
	        {
	          holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	          holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.live_win, 0, 0, 0);
	        }
	        else if (hostScore > guestScore)
	        {
	          holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.live_win, 0);
	          holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
	        else
	        {
	          holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	          holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        }
	      }
	      else if (status == MatchStatus.PLAYING)
	      {
	        holder.statusText.setText("直播中");
	        holder.statusText.setTextColor(-350951);
	        holder.mark1.setBackgroundResource(R.drawable.live_mark_red);
	        holder.mark2.setBackgroundResource(R.drawable.live_mark_red);
	        holder.markLayout.setVisibility(View.VISIBLE);
	        holder.pkView.setVisibility(View.GONE);
	        holder.clockIcon.setVisibility(View.GONE);
	        holder.typeText.setTextColor(-350951);
	        convertView.setBackgroundColor(-328966);
	        holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	      }
	      else if (status == MatchStatus.NOT_STARTED)
	      {
	        holder.statusText.setText("");
	        holder.pkView.setVisibility(View.VISIBLE);
	        holder.markLayout.setVisibility(View.GONE);
	        holder.typeText.setTextColor(-16536840);
	        convertView.setBackgroundColor(-328966);
	        bindBookButton(holder, match);
	        holder.team1Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	        holder.team2Name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	      }
      
	      // Scores replace the status label when both are present. For a finished match with an
	      // empty host score, the finished label stays visible and the score box is hidden. A
	      // not-started match takes this branch, but its score box was already hidden above, so
	      // neither appears.
	      if (((!TextUtils.isEmpty(match.hostScore)) && (!TextUtils.isEmpty(match.guestScore))) || (status == MatchStatus.NOT_STARTED))
	      {
	        holder.mark1.setText(match.hostScore);
	        holder.mark2.setText(match.guestScore);
	        holder.statusText.setVisibility(View.GONE);
	      }
	      else
	      {
	        holder.statusText.setVisibility(View.VISIBLE);
	        holder.markLayout.setVisibility(View.GONE);
	      }
	    }
	    else
	    {
	      holder.compete.setVisibility(View.GONE);
	      holder.raceText.setVisibility(View.VISIBLE);
	      holder.subTitleText.setText(match.round);
      
	      if (status == MatchStatus.FINISHED)
	      {
	        holder.clockIcon.setVisibility(View.GONE);
	        holder.clockClick.setVisibility(View.GONE);
	        holder.raceText.setText(match.title + "(已结束)");
	        holder.raceText.setTextColor(-13487566);
	        convertView.setBackgroundColor(-657931);
	      }
	      else if (status == MatchStatus.PLAYING)
	      {
	        holder.clockIcon.setVisibility(View.GONE);
	        holder.clockClick.setVisibility(View.GONE);
	        holder.raceText.setText(match.title + "(直播中)");
	        holder.raceText.setTextColor(-350951);
	        convertView.setBackgroundColor(-328966);
	      }
	      else if (status == MatchStatus.NOT_STARTED)
	      {
	        bindBookButton(holder, match);
	        holder.raceText.setText(match.title);
	        holder.raceText.setTextColor(-13487566);
	        convertView.setBackgroundColor(-328966);
	      }
	    }
	    return convertView;
	  }
 
	  @Override
	  public int getChildrenCount(int groupPosition)
	  {
	    List<Match> matches = outer.itemsByDay.get(getGroupDate(groupPosition));
	    if (matches == null)
	      return 0;
	    return matches.size();
	  }

	  @Override
	  public Object getGroup(int groupPosition)
	  {
	    return getGroupDate(groupPosition);
	  }

	  @Override
	  public int getGroupCount()
	  {
	    return outer.dayTimes.size();
	  }

	  @Override
	  public long getGroupId(int groupPosition)
	  {
	    return groupPosition;
	  }

	  @Override
	  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	  {
	    if (convertView == null)
	      convertView = outer.inflater.inflate(R.layout.livelist_titleitem, parent, false);
	    TextView textView = (TextView)convertView.findViewById(R.id.text);

	    // The group date is a day key from toDayMillis, not the start of the local day.
	    long date = getGroupDate(groupPosition);
	    String dayLabel = "";
	    // Only today's header uses the highlighted background and white text; every other day gets
	    // the plain colours, so recycled headers are reset.
	    if (DateUtils.isToday(date))
	    {
	      dayLabel = "今天";
	      convertView.setBackgroundResource(R.drawable.live_pinned_date_bg);
	      textView.setTextColor(-1);
	    }
	    else
	    {
	      convertView.setBackgroundColor(-1315861);
	      textView.setTextColor(-13487566);
	    }
	    // Tomorrow and yesterday get a text label after the date; other days show the weekday
	    // instead.
	    if (DateUtils.isTomorrow(date))
	      dayLabel = "明天";
	    else
	    {
	      if (DateUtils.isYestoday(date))
	        dayLabel = "昨天";
	    }
	    if ((TextUtils.isEmpty(dayLabel)))
	    {
	      textView.setText(DateUtils.getTime(date, "yyyy-MM-dd EEEE"));
	    }
	    else
	    {
	      textView.setText(DateUtils.getTime(date, "yyyy-MM-dd ") + dayLabel);
	    }
	    return convertView;
	  }

	  @Override
	  public boolean hasStableIds()
	  {
	    return true;
	  }

	  @Override
	  public boolean isChildSelectable(int groupPosition, int childPosition)
	  {
	    return true;
	  }
	}
}
