/*
 * Feeds a pinned-section list of game schedules in which each ScheduleGroup is either a header (id
 * 0) or a program row (id 1), and that id doubles as the view type. getView inflates or reuses the
 * matching layout and fills in the title, cover and start time. It then hands each program row to
 * bindReserveState, which derives a status code from the program times and the LiveReserveDao and
 * picks colors and click listeners from it. Items only grow through addItems and are emptied by
 * clearItems, and each call refreshes the list.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.ItemRef;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView.PinnedSectionListAdapter;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.model.ScheduleGroup;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends BaseAdapter implements
		PinnedSectionListAdapter {

	static int alarmMode = 32;

	Context context;
	/**
	 * Backing list, never null, so getCount and the position lookups need no null check.
	 */
	private List<ScheduleGroup> items = new ArrayList<ScheduleGroup>();

	/**
	 * Reservation store, queried on every row bind to see whether the program's first episode is
	 * already reserved.
	 */
	LiveReserveDao reserveDao;

	public GameListAdapter(Context context) {
		this(context, null);
	}

	public GameListAdapter(Context context, List<ScheduleGroup> items) {
		this.context = context;
		if (items != null) {
			this.addItems(items);
		}
		this.reserveDao = new LiveReserveDao(context);
	}

	/**
	 * 设置预订状态
	 * 
	 * @param view
	 * @param program
	 */
	final void bindReserveState(View view, final Program program) {
		if (view != null && program != null) {
			// Only rows inflated as program rows carry a LiveItemHolder tag; header rows keep a
			// TextView tag and are not passed here.
			LiveItemHolder holder = (LiveItemHolder) view.getTag();
			if (holder != null) {

				if (holder.statusText != null) {
					final TextView statusText = holder.statusText;

					String statusString = ProgramStatus
							.getProgramStatus(program.startTime,
									program.endTime, "yyyy-MM-dd HH:mm:ss");

					// The numeric status is read from the static ProgramStatus.currentStatus
					// straight after getProgramStatus returns the text, so these two steps must
					// stay in this order.
					int status = ProgramStatus.currentStatus;

					final Episode episode = program.getFirstItem();
					// Without a first episode there is no channel to look up, so the row counts as
					// not reserved.
					boolean hasReserved = (episode != null) ? reserveDao
							.hasReserve(episode.channelId, program.startTime)
							: false;
					// A status 0 program that already has a reservation is shown as status 1 with
					// the reserved label, so it gets the reserved colors and ReserveClickListener2
					// instead of ReserveClickListener.
					if (status == 0 && hasReserved) {

						statusString = "已预订";
						status = 1;

					}

					statusText.setText(statusString);
					// Time and title colors are reset on every bind because rows are recycled;
					// only case 8 turns them orange, and without this reset a reused row would
					// stay orange.
					holder.timeText.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
					holder.titleText.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
					switch (status) {
					case 0:
						statusText.setTextColor(context.getResources()
								.getColor(R.color.category_tv_reserve_text));
						statusText.setBackgroundColor(context.getResources()
								.getColor(R.color.category_tv_reserve_text_bg));

						// Status 0 lets the label take the tap, and the row's own listener is
						// cleared so a recycled row drops one set by case 8.
						statusText.setOnClickListener(new ReserveClickListener(
								this, episode, program, statusText, view));
						view.setOnClickListener(null);
						break;
					case 1:
						statusText.setTextColor(context.getResources()
								.getColor(R.color.category_tv_reserved_text));
						statusText.setBackgroundColor(context.getResources()
								.getColor(R.color.default_bule_color));
						statusText
								.setOnClickListener(new ReserveClickListener2(
										this, episode, program, statusText,
										view));
						view.setOnClickListener(null);
						break;
					// Statuses 4 and 5 are drawn the same way in gray, with no listener on either
					// the label or the row.
					case 4:
						statusText.setTextColor(Color.GRAY);
						statusText.setBackgroundColor(context.getResources()
								.getColor(R.color.transparent));
						statusText.setOnClickListener(null);
						view.setOnClickListener(null);
						break;
					case 5:
						statusText.setTextColor(Color.GRAY);
						statusText.setBackgroundColor(context.getResources()
								.getColor(R.color.transparent));
						statusText.setOnClickListener(null);
						view.setOnClickListener(null);
						break;
					// Status 8 is the only case where the whole row opens the program, through
					// GameItemClickListener.
					case 8:
						statusText
								.setTextColor(context.getResources()
										.getColor(
												R.color.category_tv_live_text));
						statusText.setBackgroundColor(context.getResources()
								.getColor(R.color.default_orange_color));
						holder.timeText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
						holder.titleText.setTextColor(context.getResources().getColor(R.color.default_orange_color));
						statusText.setOnClickListener(null);
						// View.setOnClickListener marks a view clickable even when given null, so
						// clickable is switched off afterwards to let taps reach the row.
						statusText.setClickable(false);
						view.setOnClickListener(new GameItemClickListener(this,
								program));
						break;
					// Any other status code changes only the label text and the reset time and
					// title colors.
					default:
					}

				}

			}
		}
	}

	/**
	 * 清空所有项目
	 */
	public void clearItems() {
		items.clear();
		// Notifying at once makes an attached list drop its rows before any new data arrives.
		notifyDataSetChanged();
	}

	/**
	 * 添加项目
	 * 
	 * @param items
	 */
	public void addItems(List<ScheduleGroup> items) {
		if (items != null) {
			// New groups are appended after the existing ones, so loading again without clearItems
			// repeats rows; a null list is ignored.
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows, view type 0, stay pinned while scrolling.
		return viewType == 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay stable across clearItems or addItems.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The group id is returned as the view type and must be 0 or 1 to fit getViewTypeCount; a
		// null entry falls back to the header type.
		return (items.get(position) != null) ? items.get(position).id : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleGroup item = items.get(position);
		// Any id other than 0 or 1 returns convertView unchanged.
		switch (item.id) {
		case 0:
			TextView titleText = null;

			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.game_list_title_item, parent, false);
				titleText = (TextView) convertView.findViewById(R.id.title);
				// Header views keep the TextView itself as their tag, while program rows keep a
				// LiveItemHolder. Separate view types keep the two tags from being mixed on reuse.
				convertView.setTag(titleText);
			} else {
				titleText = (TextView) convertView.getTag();
			}

			titleText.setText(item.name);
			break;
		case 1:
			AsyncImageView coverImage = null;
			TextView timeText = null;
			TextView titleText2 = null;
			TextView statusText = null;

			LiveItemHolder holder;
			// The four child views are found once and stored in the holder, so a recycled row
			// skips findViewById.
			if (convertView == null) {
				holder = new LiveItemHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.game_list_item, parent, false);
				coverImage = (AsyncImageView) convertView.findViewById(R.id.aiv_icon);
				timeText = (TextView) convertView.findViewById(R.id.tv_time);
				titleText2 = (TextView) convertView.findViewById(R.id.tv_title);
				statusText = (TextView) convertView.findViewById(R.id.tv_status);

				holder.cover = coverImage;
				holder.timeText = timeText;
				holder.titleText = titleText2;
				holder.statusText = statusText;

				convertView.setTag(holder);
			} else {
				holder = (LiveItemHolder) convertView.getTag();
				coverImage = holder.cover;
				timeText = holder.timeText;
				titleText2 = holder.titleText;
				statusText = holder.statusText;
			}
			if (item.detail != null) {
				ArrayList<ItemRef> tags = item.detail.getTags();
				ItemRef refItem = null;
				// Only the first tag is used; it supplies the cover and an optional prefix, e.g.
				// tag title "Cup" and program title "Final" give "Cup: Final".
				if (tags != null && !tags.isEmpty())
					refItem = tags.get(0);
				
				if (refItem != null) {
					coverImage.setImageUrl(refItem.imageUrl,
							R.drawable.image_default_bg);

					if (!TextUtils.isEmpty(refItem.title))
						titleText2.setText(refItem.title + ": "
								+ item.detail.title);
					else
						titleText2.setText(item.detail.title);
				} else {
					// A null URL resets a recycled cover to the default background rather than
					// keeping the previous row's image.
					coverImage.setImageUrl(null, R.drawable.image_default_bg);
					titleText2.setText(item.detail.title);
				}
			}

			// The start time is cut to hours and minutes, e.g. a value ending in 19:35:00 shows as
			// 19:35.
			timeText.setText(DateUtils.stringToString(item.detail.startTime,
					"yyyy-MM-dd HH:mm:ss", "HH:mm"));

			bindReserveState(convertView, item.detail);

			break;

		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two types, header and program row, matching the ids that GameLiveActivity.buildItems
		// assigns.
		return 2;
	}

}
