/*
 * Flattens grouped live page items into list rows and builds the matching row views. A comment
 * thread expands into its replies plus an optional show-all row, and a parade day expands into one
 * row per schedule item. countItems gives the row count of a group, extractItem builds the row
 * model at an index below that count, and createItemView or createParadeView picks the view class
 * for a group or for a row.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.model.ParadeItem;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentItemView;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeView;
import com.zalnera.androidphone.ui.live.layout.TVStationShowAllView;
import com.zalnera.androidphone.ui.live.layout.TVStationTitleView;
import com.zalnera.androidphone.ui.live.model.ChannelInfo2;
import com.zalnera.androidphone.ui.live.model.CommentHolder;
import com.zalnera.androidphone.ui.live.model.CommentReplyInfo;
import com.zalnera.androidphone.ui.live.model.CountInfo;
import com.zalnera.androidphone.ui.live.model.LiveItem;
import com.zalnera.androidphone.ui.live.model.ParadeDay;
import com.zalnera.androidphone.ui.live.model.ParadeInfo;

import java.util.List;

public class LiveItemFactory {
	
	public static int countItems(LiveItem item) {
		
		// Any other item type, or a thread or day with missing data, counts as 0 rows.
		int count = 0;
		
		if(item instanceof CommentReplyInfo){
			
			CommentReplyInfo thread = (CommentReplyInfo) item;
			if (thread != null && thread.getComment() != null) {
				CommentBean comment = thread.getComment();
				if(comment != null && comment.getReplys() != null) {
					List<CommentBean> replys = comment.getReplys();
					// Threads with more than five replies in total are capped at six rows: at most
					// five replies plus one show-all row. A reply count of 12 with 8 loaded
					// replies gives 6, a reply count of 12 with 3 loaded gives 4, and a reply
					// count of 4 gives just the loaded replies.
					if(comment.getReplyCount() > 5) {
						if(replys.size() > 5) {
							count = 6;
						} else {
							count = replys.size() + 1;
						}
					} else {
						count = replys.size();
					}
				}
			}
			
		} else if(item instanceof ParadeDay) {
			ParadeDay paradeDay = (ParadeDay) item;
			if (paradeDay != null && paradeDay.getDay() != null && paradeDay.getDay().getItems() != null) {
				count = paradeDay.getDay().getItems().size();
			}
		}
		
		return count;
	}
	
	/**
	 * Builds group header views. It returns null for types not listed here, including ParadeInfo
	 * and CommentHolder, which createParadeView handles.
	 */
	public static View createItemView(Context context, LiveItem item, LiveListView2 liveChatList) {
		
		View retView = null;
		
		if(item instanceof CommentReplyInfo) {
			retView = new TVStationCommentItemView(context, liveChatList);
		} else if(item instanceof CountInfo) {
			retView = new TVStationCommentTitleView(context, liveChatList);
		} else if(item instanceof ParadeDay) {
			retView = new TVStationParadeTitleView(context);
		} else if(item instanceof ChannelInfo2) {
			retView = new TVStationTitleView(context, liveChatList);
		} 
		
		return retView;
	}
	
	public static LiveItem extractItem(LiveItem item, int index) {
		
		LiveItem retItem = null;
		
		if(item instanceof CommentReplyInfo) {
			CommentReplyInfo thread = (CommentReplyInfo) item;
			CommentBean comment = thread.getComment();
			
			// The source thread's position is reset to -1 every time a row is extracted from it.
			thread.setPosition(-1);
			// The last row of a thread with more than five replies is the show-all holder. With 6
			// rows, index 5 gives a CommentHolder and indexes 0 to 4 give single replies, so index
			// must stay below countItems.
			if(countItems(item) - 1 == index && comment.getReplyCount() > 5) {
				CommentHolder view = new CommentHolder();
				view.setComment(comment);
				retItem = view;
			} else {
				CommentReplyInfo commentReply = new CommentReplyInfo();
				CommentBean reply = comment.getReplys().get(index);
				commentReply.setComment(comment);
				commentReply.setReply(reply);
				retItem = commentReply;
			}
		} else if(item instanceof ParadeDay) {
			ParadeDay paradeDay = (ParadeDay) item;
			// Each parade row copies the day's date and the group's time, name, count and label,
			// alongside the schedule item at the index.
			ParadeItem schedule = paradeDay.getDay().getItems().get(index);
			ParadeInfo paradeInfo = new ParadeInfo();
			paradeInfo.setDate(paradeDay.getDay().getParadeDate());
			paradeInfo.setSchedule(schedule);
			paradeInfo.setStartTime(paradeDay.getTime());
			paradeInfo.setSessionId(paradeDay.getName());
			paradeInfo.setStatus(paradeDay.getCount());
			paradeInfo.setTitle(paradeDay.getLabel());
			retItem = paradeInfo;
		}
		
		return retItem;
	}

	/**
	 * Keeps at most the first five characters, so "abcdefg" gives "abcde"; null and shorter labels
	 * come back as they are.
	 */
	public static String truncateToFive(String label) {
		if(label != null && label.length() > 5) {
			return label.substring(0, 5);
		}
		return label;
	}

	/**
	 * Builds row views for extracted items and returns null for any other type.
	 */
	public static View createParadeView(Context context, LiveItem paradeItem, LiveListView2 liveListView2) {
		
		View retView = null;
		
		if (paradeItem instanceof CommentReplyInfo) {
			retView = new TVStationCommentItemView(context, liveListView2);
		} else if (paradeItem instanceof ParadeInfo) {
			retView = new TVStationParadeView(context, liveListView2);
		} else if (paradeItem instanceof CommentHolder) {
			retView = new TVStationShowAllView(context, liveListView2);
		}
		
		return retView;
	}
	
}
