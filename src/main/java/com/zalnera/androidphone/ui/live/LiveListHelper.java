/*
 * Builds and filters live program lists. loadLiveList fetches yesterday's and today's TV
 * schedules, keeps yesterday's programs that run past midnight, appends today's, and drops ended
 * or uncertain entries. The other helpers drop restricted programs, keep only upcoming ones, and
 * open the live detail screen while marking a matching reservation as played.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.ScheduleList;
import com.zalnera.android.data.model.media.MediaGroup;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.helper.DetailDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class LiveListHelper {

	public static ArrayList<Program> loadLiveList(Context context) {
		// Returns null rather than an empty list when today's schedule is missing or nothing is
		// left after filtering.
		ArrayList<Program> ret = null;
		String today = com.zalnera.android.network.DateUtils.dateToString(new Date(), "yyyy-MM-dd");
		ArrayList<Program> yesterdayPrograms = null;
		// 调昨天的
		String yesterday = DateUtils.stringFrom(-1, "yyyy-MM-dd");
		ScheduleList listList = DataService.get(context).getMtbuTVList(yesterday, DataCommon.platform.toString());

		if (listList != null && listList.getPrograms() != null && !listList.getPrograms().isEmpty()) {
			// From yesterday, only programs whose start and end fall on different days are kept,
			// sorted, so shows still running from last night lead the list.
			yesterdayPrograms = sortUnsameDay(listList.getPrograms());
		}

		// 调今天的
		ScheduleList programList = DataService.get(context).getMtbuTVList(today, DataCommon.platform.toString());
		// If today's schedule is missing, yesterday's results are dropped as well and null is
		// returned.
		if (programList != null) {
			if (yesterdayPrograms != null) {
				yesterdayPrograms.addAll(programList.getPrograms());
			} else {
				yesterdayPrograms = programList.getPrograms();
			}
			// 去掉已经结束和不确定的直播
			yesterdayPrograms = (ArrayList<Program>) removeEnded(context, yesterdayPrograms);

			// 只显示有效的数据
			if (yesterdayPrograms != null && !yesterdayPrograms.isEmpty()) {
				ret = yesterdayPrograms;
			}

		}
		return ret;
	}
	
	/**
	 * Removes elements in place by index, stepping i back after each removal so the next element
	 * is not skipped. With statuses [ended, live], i goes to 0, removes the first element, returns
	 * to 0 and then checks live. Elements of other types keep an empty status and stay. The same
	 * list is returned, and null or empty input comes back unchanged.
	 */
	public static ArrayList<? extends BaseResult> removeEnded(Context context, ArrayList<? extends BaseResult> dataList) {

		if (dataList == null || dataList.isEmpty()) {
			return dataList;
		}

		for (int i = 0; i < dataList.size(); i++) {
			BaseResult rst = dataList.get(i);
			String status = "";
			if (rst instanceof Program) {
				status = ((Program) rst).getStatus();
			} else if (rst instanceof com.zalnera.android.data.model.program.Program) {
				status = ((com.zalnera.android.data.model.program.Program) rst).getStatus();
			}
			// These are the ended and uncertain labels that LiveStatusResolver produces.
			if (status.equals("已结束") || status.equals("不确定")) {
				dataList.remove(i--);
			}
		}

		return dataList;
	}	

	/**
	 * Keeps programs that span more than one calendar day and sorts them by their natural order
	 * into a new list, leaving the input unchanged.
	 */
	public static ArrayList<Program> sortUnsameDay(ArrayList<Program> plys) {
		ArrayList<Program> ret = new ArrayList<Program>();
		for (Program p : plys) {
			if (!Boolean.valueOf(DateUtils.isInSameDay(p.getStartDate(), p.getEndDate()))) {
				ret.add(p);
			}
		}
		Collections.sort(ret);
		return ret;

	}

	/**
	 * Builds a schedule item from the first episode's channel id and the program title, hiding it
	 * when weight is above zero, and starts LiveDetailActivity with the extras video, view_from 2
	 * and cid. If there is no first episode nothing happens, and any exception is logged and
	 * swallowed.
	 */
	public static void openLiveDetail(Context context, com.zalnera.android.data.model.program.Program program, LiveReserveDao dao, String tabName) {
		try {
			ScheduleItem channel = new ScheduleItem();
			Episode episode = program.getFirstItem();
			if (episode != null) {
				channel.setVid((long) ParseUtil.parseInt(episode.channelId));
				channel.setNowPlay(program.title);
				if(program.weight > 0){
					channel.setVisible(false);
				}
				Intent intent = new Intent(context, LiveDetailActivity.class);
				channel.setIndex(0);
				intent.putExtra("video", channel);
				intent.putExtra("view_from", 2);
				intent.putExtra("cid", tabName);
				context.startActivity(intent);

				// After the screen opens, a reservation for this channel and start time is marked
				// with the current time and state 1, and a play event is sent.
				if (dao.getReserveId(episode.channelId, program.startTime) > -1) {
					dao.updateReserve(episode.channelId, program.startTime, (new Date()).getTime(), 1);
					AccountManager.sendEventNoWarning(context, "live_alarm_play");
				}
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
	}
	
	/**
	 * Only programs with weight above zero are looked up, in one batch. Those whose entry requires
	 * a higher level than allowed are removed from the passed list itself, which is also returned.
	 * Programs without an entry stay.
	 */
	public static ArrayList<com.zalnera.android.data.model.program.Program> removeRestricted(Context context, ArrayList<com.zalnera.android.data.model.program.Program> programs) {

		if(programs != null){
			ArrayList<com.zalnera.android.data.model.program.Program> restricted = new ArrayList<com.zalnera.android.data.model.program.Program>();
			for(com.zalnera.android.data.model.program.Program p : programs){
				if(p.weight > 0){
					restricted.add(p);
				}
			}
			
			if(restricted.size() > 0){
				DetailDataProvider provider = new DetailDataProvider();
				MediaGroup mediaGroup = provider.getLiveDetailByItems(context, restricted);
				for(com.zalnera.android.data.model.program.Program p : restricted){
					p.provider = mediaGroup.findEntry(p.id);
					if(p.provider != null && p.provider.getRequiredLevel() > p.provider.getAllowedLevel()){
						programs.remove(p);
					}
				}
			}
		}

		return programs;
	}
	
	/**
	 * Keeps programs whose end is later than now, sorted, by clearing and refilling the same list,
	 * so callers holding that list see the result.
	 */
	public static void keepUpcoming(ArrayList<com.zalnera.android.data.model.program.Program> plys) {
		if (plys != null && !plys.isEmpty()) {
			ArrayList<com.zalnera.android.data.model.program.Program> upcoming = new ArrayList<com.zalnera.android.data.model.program.Program>();
			for (com.zalnera.android.data.model.program.Program p : plys) {
				if (p.getEndDate().compareTo(new Date()) > 0) {
					upcoming.add(p);
				}
			}
			Collections.sort(upcoming);
			plys.clear();
			plys.addAll(upcoming);
		}
	}
	
}
