/*
 * Loads a channel's program sections in a background runnable and posts them to the game live
 * activity's handler. Yesterday's programs that are still running and the next five days'
 * remaining, permitted programs are grouped into an insertion-ordered map keyed by a weekday and
 * date label. The map is then sent as what 1, or what 2 is sent when nothing is left.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class LiveSectionLoader implements Runnable {

	/**
	 * A weak reference, so a pending load does not by itself keep a closed activity reachable.
	 */
	private final WeakReference<GameLiveActivity> activityRef;
	private final String channelId;
	/**
	 * Insertion order keeps the days in load order, yesterday first and then today onward.
	 */
	private Map<String, ArrayList<Program>> sectionsByDay = new LinkedHashMap();

	LiveSectionLoader(GameLiveActivity activity, String channelId) {
		activityRef = new WeakReference(activity);
		this.channelId = channelId;
	}

	public void run() {
		try {
			if (activityRef.get() != null
					&& !((GameLiveActivity) activityRef.get()).isFinishing()) {
				// 获取昨天的节目单
				ArrayList<Program> playLists = DataService
						.get(activityRef.get())
						.getSectionList(DateUtils
								.stringFrom(-1, "yyyy-MM-dd"), channelId);
				// From yesterday, only programs ending after now are kept, that is, those still
				// running.
				LiveListHelper.keepUpcoming(playLists);
				if (playLists != null && !playLists.isEmpty()) {
					Collections.sort(playLists);
					String keyYesterday = DateUtils.stringFrom(-1, "EEEE MM月dd日");
					sectionsByDay.put(keyYesterday, playLists);
				}
				// Day offsets 0 to 4 cover today and the next four days. Each day drops ended,
				// uncertain and restricted programs and is skipped if nothing remains.
				for (int day = 0; day < 5; day++) {
					playLists = DataService
							.get(activityRef.get())
							.getSectionList(
									DateUtils.stringFrom(day, "yyyy-MM-dd"),
									channelId);
					if (playLists != null && !playLists.isEmpty()) {
						playLists = (ArrayList<Program>) LiveListHelper.removeEnded(
								activityRef.get(), playLists);
						playLists = LiveListHelper.removeRestricted(
								activityRef.get(), playLists);
						if (playLists != null && !playLists.isEmpty()) {
							Collections.sort(playLists);
							String key = DateUtils.stringFrom(day,
									"EEEE MM月dd日");
							sectionsByDay.put(key, playLists);
						}
					}
				}
				if (!sectionsByDay.isEmpty()) {
					// The map is handed over as the message object itself, not copied.
					Message dataFetched = activityRef.get().handler.obtainMessage(1,
							sectionsByDay);
					activityRef.get().handler.sendMessage(dataFetched);
				} else {
					Message dataEmpty = activityRef.get().handler.obtainMessage(2);
					activityRef.get().handler.sendMessage(dataEmpty);
				}
			}
		} catch (Exception e) {
			// Any exception is only logged; if it occurs before sending, the activity receives no
			// message at all.
			LogUtils.error(e + "");
		}
	}
}
