/*
 * Shows a match's highlight clips as a horizontal list and keeps the clip that is currently
 * playing checked and scrolled into view. bindItem takes a VideoList block, then setItems copies
 * its VideoItems into Video objects in the videos field, refreshes the adapter and calls
 * scrollToPlaying. The playing clip is the block's cached featuredVideo or, when that is null, the
 * clip whose id matches the video held by the SportsDetailCallback's player. Without a
 * detailManager that lookup finds nothing, so unless the block already names a featured clip, no
 * item is checked. titbitData is the state every lookup reads.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsDetailCallback;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.VideoList;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;
import java.util.List;

public class LiveTitbitView extends HListView implements SportsItemBinder  {

	/**
	 * Video copies of the bound VideoItems, built in the same order, so list positions match
	 * indices in titbitData.videos.
	 */
	ArrayList<Video> videos;
	
	Context context;
	private TitbitAdapter adapter;
	
	SportsDetailCallback detailManager;
	VideoList titbitData;
	private boolean scrollReady;
	public LiveTitbitView(Context context) {
		this(context, null);
	}

	public LiveTitbitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new TitbitAdapter(this);
		setListAdapter(adapter);
		setChoiceMode(1);
		setDivider(new ColorDrawable(context.getResources().getColor(R.color.live_bg)));
		setDividerWidth(context.getResources().getDimensionPixelOffset(R.dimen.live_divider));
		setSelector(new ColorDrawable(Color.TRANSPARENT));
		float density = context.getResources().getDisplayMetrics().density;
		// Left inset of 12 dp in pixels; for example, a density of 2.0 gives 24 px.
		setPadding((int)(density*12), 0, 0, 0);
		setItemClickListener(new TitbitItemClickListener(LiveTitbitView.this));
		scrollReady = true;
	}

	
	/**
	 * Once found, the playing clip is cached in featuredVideo, so later calls reuse it without
	 * asking the player again. The list scrolls only when the clip is at or past the last visible
	 * position. For example, index 7 with last visible 4 scrolls item 7 to half the view width
	 * from the left over 1000, while index 2 with last visible 4 is only checked.
	 */
	final void scrollToPlaying() {
		if (titbitData == null || titbitData.videos == null) {
			return;
		}
		
		if (titbitData.featuredVideo == null) {
			titbitData.featuredVideo = findPlayingItem();
			if (titbitData.featuredVideo == null) {
				// No clip matches the player, so any earlier check is dropped rather than leaving
				// a stale item highlighted.
				clearChoices();
				adapter.notifyDataSetChanged();
				return;
			}
		}
		
		int index = titbitData.videos.indexOf(titbitData.featuredVideo);
		if (index != -1) {
			setItemChecked(index, true);
			if (getLastVisibleIndex() <= index) {
				smoothScrollToPositionFromLeft(index, getMeasuredWidth()/2, 1000);
			}			
		}
	}
	
	 private VideoItem findPlayingItem() {
		 if (detailManager != null) {
			 PlayItem play = detailManager.getVideoPlayer();
			 if (play != null && play.hasVideo()) {
				 return findItemByVid(play.video.vid);
			 }
		 }
		 return null;
	 }
	 
	 /**
	  * Linear scan that returns the first item whose videoId equals vid, or null when no data is
	  * bound or nothing matches.
	  */
	 VideoItem findItemByVid(long vid) {
		 if (titbitData != null && titbitData.videos != null) {
			 for (VideoItem item : titbitData.videos) {
				 if (item.videoId == vid) {
					 return item;
				 }
			 }
		 }
		 return null;
	 }
	 
	 
	 public void setDetailManager(SportsDetailCallback dm) {
		 if (dm != null) {
			 detailManager = dm;
			 // Each non-null call registers another TitbitPlayerListener; a null argument keeps
			 // the previous manager.
			 detailManager.getPlayerHolder().addListener(new TitbitPlayerListener(this));
		 }
	 }
	 
	@Override
	 public void bindDetail(MatchSchedule detail) {

	}
	 
	@Override
	 public void bindItem(SportBlock item) {
		 // Blocks of any other type are ignored and leave the current list as it is.
		 if (item != null && item instanceof VideoList) {
			 titbitData = (VideoList) item;
			 
			 setItems(titbitData.videos);
		 }

	}
	 
	@Override
	 public void bindStatus(MatchStatus status) {
		 
	}
	 
	 public void setItems(List<VideoItem> titbits) {
		 // A null or empty list leaves the previous videos and selection untouched.
		 if (titbits != null && titbits.size() > 0) {
			 videos = new ArrayList<Video>();
			 for (VideoItem item : titbits) {
				 Video v = new Video();
				 v.vid = item.videoId;
				 v.title = item.title;
				 v.forceTitle = true;
				 videos.add(v);
			 }
			 adapter.notifyDataSetChanged();
			 if (scrollReady) {
				 scrollToPlaying(); 
			 }
		 }
	 }

	
}
