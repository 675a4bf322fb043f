/*
 * Binds a list of user-center entries that mixes synced on-demand favorites with live-program
 * reservations, and supports a multi-select delete mode. reload pulls the entries from
 * UserCenterDataFiller and resets a position-keyed checked map. In edit mode a click toggles that
 * map; otherwise it opens the entry. deleteSelected removes each checked entry from its own store
 * and then reloads. The selection listener gets a count and an all-selected flag after toggles and
 * selectAll, and onDataChanged when a reload finds nothing. Rows are drawn through a reused view
 * holder, and live entries show a countdown.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.data.sync.SyncDataManager;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.CountDownTimerView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.history.HistoryFormatter;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.data.UserCenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteAdapter extends BaseEditActivity.BaseEditAdapter {

	private List<UsercenterItemData> favorites;
    /**
     * Holds a checked flag per list position. reload writes a false entry for every index, so the
     * keys run from 0 to size-1, which countChecked relies on.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
	/**
	 * Set through setHideTimer. When true, getView cancels the countdown of each row it binds.
	 */
	private boolean editMode2 = false;
	private LiveReserveDao favoriteDb;

	public FavoriteAdapter(Context context) {
		super(context);
		favoriteDb = new LiveReserveDao(context);
	}

	@Override
	public void onItemClick(View view, int position) {
		if (editMode) {
			if (view == null) {
				return;
			}
            // The row's tag is the holder that getView stored. Toggling the box and the map
            // together keeps the drawn state and the delete set in step. Example: with 5 entries
            // and 4 checked, checking the fifth reports (5, true).
            ChannelItemViewHolder holder = (ChannelItemViewHolder) view.getTag();
            boolean checked = holder.deleteCheckBox.isChecked();
            holder.deleteCheckBox.setChecked(!checked);
            checkedStates.put(position, !checked);
			if (selectionListener != null) {
				int count = countChecked();
				selectionListener.onSelectionChanged(count, count == favorites.size());
			}
		} else {
			UsercenterItemData item = getItemAt(position);
			if (item != null) {
				// Outside edit mode the payload type picks the screen to open. A payload of any
				// other type does nothing.
				if (item.data instanceof SyncItem) {
					UserCenterClickHandler.openChannelDetail(item , context, 6);
				} else if (item.data instanceof Program) {
					UserCenterClickHandler.openPlaybackRecord(item , context, 32);
				}
			}
		}
	}

	@Override
	public void setEditMode(boolean editMode) {
		super.setEditMode(editMode);
        // Every mode switch clears the selections, which also redraws the rows so the checkboxes
        // show or hide. selectAll returns early for an empty list, so no redraw happens then.
        selectAll(false);
	}

	public UsercenterItemData getItemAt(int position) {
	    return (favorites != null && position < favorites.size()) ? favorites.get(position) : null;
	}

	@Override
	public void selectAll(boolean select) {
		if (favorites == null || favorites.isEmpty()) {
			return;
		}
        for (int i = 0; i < favorites.size(); i++) {
            checkedStates.put(i, select);
        }
        notifyDataSetChanged();
		if (selectionListener != null) {
            selectionListener.onSelectionChanged(select ? favorites.size() : 0, select);
		}
	}

	@Override
	public boolean isAllSelected() {
		int count = countChecked();
        // Compares the count with the map size, which equals the number of entries after reload,
        // so an empty list never counts as all selected.
        return count > 0 && count == checkedStates.size();
	}

	@Override
	public void deleteSelected() {
		if (favorites == null || favorites.isEmpty()) {
			return;
		}
        ArrayList<UsercenterItemData> delItems = new ArrayList<UsercenterItemData>();
        // Checked entries are gathered before anything is removed, so the positions still match
        // the list while the map is read.
        for (int i = 0; i < favorites.size(); i++) {
            if (checkedStates.get(i)) {
                delItems.add(favorites.get(i));
            }
        }
		if (delItems == null || delItems.isEmpty()) {
			return;
		}

		for (UsercenterItemData item : delItems) {
			if (item.data instanceof SyncItem) {
				// Synced favorites are removed by program id. Live reservations have their alarm
				// cancelled, their stored row deleted and a cancel event sent.
				SyncDataManager.getInstance(context).removeFavorite(((SyncItem) item.data).programId);
			} else if (item.data instanceof Program) {
				Program program = (Program) item.data;
				LiveAlarmUtils.cancelAlarm(context, favoriteDb, program, 32);
				favoriteDb.deleteReserveItem(program);
				AccountManager.sendEventNoWarning(context, "live_alarm_cancel");
			}
		}
		// Reloading rebuilds the list from the stores just changed and resets every checkbox to
		// unchecked.
		reload();
	}

	public void setHideTimer(boolean b) {
		editMode2 = b;
	}

	private int countChecked() {
		int count = 0;
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                count++;
            }
        }
		return count;
	}

	@Override
	public void reload() {
		if (favorites == null) {
			favorites = new ArrayList<UsercenterItemData>();
		}
		favorites.clear();
		// Reuses the same list object and passes Integer.MAX_VALUE as the second argument.
		favorites.addAll(UserCenterDataFiller.loadSyncedItems(context, Integer.MAX_VALUE));
        checkedStates.clear();
        for (int i = 0; i < favorites.size(); i++) {
            checkedStates.put(i, false);
        }
        notifyDataSetChanged();
		if (selectionListener != null) {
			if (favorites.isEmpty()) {
				// The listener gets onDataChanged only when the reloaded list is empty.
				selectionListener.onDataChanged();
			}
		}

		favoriteDb.markAllRead();
	}

	@Override
	public int getCount() {
		return favorites != null ? favorites.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ChannelItemViewHolder holder;
		if (convertView == null) {
			// The view is inflated without a parent. The holder is stored as the tag so recycled
			// rows skip the view lookups; onItemClick reads the same tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, null);
            holder = new ChannelItemViewHolder();
			holder.iconView = (AsyncImageView) convertView.findViewById(R.id.favorite_item_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.favorite_item_title);
			holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.favorite_item_delete);
			holder.descView = (TextView) convertView.findViewById(R.id.favorite_list_item_desc);
			holder.totalView = (TextView) convertView.findViewById(R.id.favorite_list_item_total);
			holder.actView = (TextView) convertView.findViewById(R.id.favorite_list_item_act);
			holder.hintView = (ImageView) convertView.findViewById(R.id.favorite_item_hint);
			holder.liveInfoView = convertView.findViewById(R.id.favorite_live_info);
			holder.startTimeView = (TextView) convertView.findViewById(R.id.favorite_start_time_tv);
			holder.countDownView = (CountDownTimerView) convertView.findViewById(R.id.favorite_count_down_tv);
			convertView.setTag(holder);
        }else{
            holder = (ChannelItemViewHolder)convertView.getTag();
		}

		UsercenterItemData item = getItemAt(position);
		if (item != null) {
			LogUtils.info("tester --- > "+position);
			holder.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.deleteCheckBox.setChecked(checkedStates.get(position));
			// The checkbox takes no clicks or focus, so taps reach the list's item click, which
			// toggles the box through onItemClick.
			holder.deleteCheckBox.setClickable(false);
			holder.deleteCheckBox.setFocusable(false);
			holder.deleteCheckBox.setFocusableInTouchMode(false);
			// While timers are hidden via setHideTimer(true), the row is still bound and the
			// countdown is then stopped.
			if (item.data instanceof SyncItem) {
				// Each branch resets the visibility of the views the other branch changes, because
				// a recycled row may still carry the other layout.
				holder.actView.setVisibility(View.VISIBLE);
				holder.descView.setVisibility(View.VISIBLE);
				holder.liveInfoView.setVisibility(View.GONE);
				bindVodItem(holder, (SyncItem) item.data);
			} else if (item.data instanceof Program) {
				holder.actView.setVisibility(View.GONE);
				holder.descView.setVisibility(View.GONE);
				holder.totalView.setVisibility(View.GONE);
				holder.liveInfoView.setVisibility(View.VISIBLE);
				bindLiveItem(holder, (Program) item.data);
			}
			if (editMode2) {
				holder.countDownView.cancel();
			}
		}
		return convertView;
	}

	private void bindLiveItem(ChannelItemViewHolder holder, Program program) {
		holder.titleView.setText(program.getName());
		// The start text is parsed with the source pattern and reformatted for display. The same
		// source pattern feeds the status lookup below.
		String startText = DateUtils.stringToString(program.getStartText(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");
		holder.startTimeView.setText(startText);
		String status = ProgramStatus.getProgramStatus(program.getStartText(),
				program.getEndText(), "yyyy-MM-dd HH:mm:ss");
		// ProgramStatus.currentStatus is read right after getProgramStatus. At 0 the countdown
		// runs for start minus now in milliseconds; for example, a 10:30:00 start at 10:20:00
		// gives 600000.
		if (ProgramStatus.currentStatus == 0) {
			// A countdown still running on a recycled row is cancelled before it is restarted. The
			// prefix is set only when no countdown was running.
			if (holder.countDownView.isRunning()) {
				holder.countDownView.cancel();
			} else {
				holder.countDownView.setPrefix("直播倒计时\n");
			}
			Date startDate = ParseUtil.parseDate(program.getStartText(), "yyyy-MM-dd HH:mm:ss");
			holder.countDownView.setTotalTime(startDate.getTime() - new Date().getTime());
			holder.countDownView.start();
		} else {
			holder.countDownView.cancel();
			// Status 4 with tag "100" shows the competition review string instead of the status
			// text.
			if (ProgramStatus.currentStatus == 4
					&& "100".equals(program.getTag())) {
				holder.countDownView.setText(R.string.competition_review);
			} else {
				holder.countDownView.setText(status);
			}
		}
		// A non-empty description is loaded as the image URL. Otherwise tags "100" and "104"
		// choose their own default art, and any other tag gets the generic one.
		if (!TextUtils.isEmpty(program.getDesc())) {
			holder.iconView.setImageUrl(program.getDesc(), R.drawable.user_center_item_data_v_bg);
		} else {
			String tag = program.getTag();
			if ("100".equals(tag)) {
				holder.iconView.setImageResource(R.drawable.live_sports_default_bg);
			} else if ("104".equals(tag)) {
				holder.iconView.setImageResource(R.drawable.live_game_default_bg);
			} else {
				holder.iconView.setImageResource(R.drawable.user_center_item_data_v_bg);
			}
		}
	}

	private void bindVodItem(ChannelItemViewHolder holder, SyncItem item) {
		// property bit flags: 8 marks a paid item, 4 a VIP item
		if ((item.property & 8) != 0) {
			holder.hintView.setImageResource(R.drawable.corner_pay);
			holder.hintView.setVisibility(View.VISIBLE);
		} else if ((item.property & 4) != 0) {
			holder.hintView.setImageResource(R.drawable.corner_vip);
			holder.hintView.setVisibility(View.VISIBLE);
		} else {
			holder.hintView.setVisibility(View.GONE);
		}

		String descText = HistoryFormatter.getVideoSubtitle(context, item);

		holder.descView.setText(descText);
		// An updated value of 1 colours the subtitle orange; any other value uses the sub-title
		// colour.
		if (item.updated == 1) {
			holder.descView.setTextColor(context.getResources().getColor(R.color.default_orange_color));
		} else {
			holder.descView.setTextColor(context.getResources().getColor(R.color.model_sub_title));
		}
		holder.totalView.setVisibility(View.GONE);
		if (item.sortIndex > 0) {
		}

		if (TextUtils.isEmpty(item.act)) {
			// Empty text is set explicitly so a recycled row does not keep the act line of a
			// previous entry.
			holder.actView.setText("");
		} else {
			holder.actView.setText(context.getString(R.string.favorite_item_acts)+item.act);
		}
		holder.titleView.setText(item.name);
        holder.iconView.setImageUrl(item.picInfo, R.drawable.user_center_item_data_v_bg);
	}
}
