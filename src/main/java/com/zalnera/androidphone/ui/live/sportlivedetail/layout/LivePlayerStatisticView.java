/*
 * Shows per-player stat tables for a match's two teams from a block whose tid equals
 * "t_competition_schedule_player_statistics_1". The first TeamStatistics goes to the host side,
 * the second to the guest side, and any later ones are ignored. On each side the team icon and
 * name come from the schedule stored by bindDetail, but only when the team ids match, so
 * bindDetail must run before bindItem for them to appear. The fixed player column is then filled
 * by bindStatRow with stat index 0, and the whole TeamStatistics goes to that side's
 * PlayerStatisticAdapter, which backs the side's horizontal list. bindStatRow fills one stat for
 * every player: it sets the row label, rewrites the existing cells, then adds or removes cells
 * until there is one per entry in item.rows.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamStatistics;

import java.util.HashMap;

// 球员统计view，篮球比赛显示球员数据
public class LivePlayerStatisticView extends LinearLayout implements SportsItemBinder {
    private AsyncImageView hostIcon;
    private TextView hostNameView;
    private AsyncImageView guestIcon;
    private TextView guestNameView;
    private HListView hostList;
    private PlayerStatisticAdapter hostAdapter;
    private LinearLayout hostPlayerList;
    private HListView guestList;
    private PlayerStatisticAdapter guestAdapter;
    private LinearLayout guestPlayerList;
    /**
     * Maps a stat index (0 to 12) to its row label. The same index selects the position in each
     * player's values array.
     */
    private HashMap<Integer, String> statLabels = new HashMap<Integer, String>();

    private Context context;
    private Resources resources;

    private MatchSchedule matchInfo;

    LayoutInflater inflater;

    public LivePlayerStatisticView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(this.context);
        initViews();
        statLabels.put(0, resources.getString(R.string.live_player));
        statLabels.put(1, resources.getString(R.string.live_player_prediction));
        statLabels.put(2, resources.getString(R.string.live_player_tiem));
        statLabels.put(3, resources.getString(R.string.live_player_shot));
        statLabels.put(4, resources.getString(R.string.live_player_threep));
        statLabels.put(5, resources.getString(R.string.live_player_penalty));
        statLabels.put(6, resources.getString(R.string.live_player_rebound));
        statLabels.put(7, resources.getString(R.string.live_player_assist));
        statLabels.put(8, resources.getString(R.string.live_player_foul));
        statLabels.put(9, resources.getString(R.string.live_player_st));
        statLabels.put(10, resources.getString(R.string.live_player_fault));
        statLabels.put(11, resources.getString(R.string.live_player_block));
        statLabels.put(12, resources.getString(R.string.live_player_point));
    }

    /**
     * Builds one player's cell for a stat. The literal string "null" is shown as "-", and the
     * background alternates by player position: even positions use live_bg and odd positions use
     * live_stastics.
     */
    private TextView createStatCell(String value, int index) {
        TextView tv = new TextView(context);
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it twice.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.live_statistic));
        tv.setTextColor(resources.getColor(R.color.live_title));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resources.getDimensionPixelOffset(R.dimen.live_statistic_itemwith),
                resources.getDimensionPixelOffset(R.dimen.live_statistic_itemheight));
        tv.setLayoutParams(lp);
        if ("null".equals(value)) {
            tv.setText("-");
        } else {
            tv.setText(value);
        }
        if (index % 2 == 1) {
            tv.setBackgroundColor(resources.getColor(R.color.live_stastics));
        } else {
            tv.setBackgroundColor(resources.getColor(R.color.live_bg));
        }
        return tv;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.live_padding);
        // Vertical padding is half the horizontal padding. For example, 24px on the sides gives
        // 12px at the top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2);

        inflate(context, R.layout.live_player_statistic, this);
        hostIcon = (AsyncImageView) findViewById(R.id.hosticon);
        hostNameView = (TextView) findViewById(R.id.hostname);
        guestIcon = (AsyncImageView) findViewById(R.id.guesticon);
        guestNameView = (TextView) findViewById(R.id.guestname);

        hostPlayerList = (LinearLayout) findViewById(R.id.hostplayerlist);
        hostList = (HListView) findViewById(R.id.hostlist);
        guestPlayerList = (LinearLayout) findViewById(R.id.guestplayerlist);
        guestList = (HListView) findViewById(R.id.guestlist);

        hostAdapter = new PlayerStatisticAdapter(this);
        hostList.setAdapter(hostAdapter);
        guestAdapter = new PlayerStatisticAdapter(this);
        guestList.setAdapter(guestAdapter);
    }

    final void bindStatRow(View view, TeamStatistics item, int index) {
        // Uses the views cached in the tag when one is set; otherwise it looks them up by id on
        // every call.
        StatisticHolder holder = (StatisticHolder) view.getTag();
        TextView labelView;
        LinearLayout valuesView;
        if (holder != null) {
            labelView = holder.title;
            valuesView = holder.row;
        } else {
            labelView = (TextView) view.findViewById(R.id.title);
            valuesView = (LinearLayout) view.findViewById(R.id.values);
        }
        labelView.setText(statLabels.get(index));
        // With null rows only the label is updated, and the existing cells keep their text.
        if (item.rows != null) {
            for (int i = 0; i < valuesView.getChildCount(); i++) {
                TextView valueView = (TextView) valuesView.getChildAt(i);
                String value = "-";
                // A missing player row or stat position shows "-" instead of throwing an index
                // error.
                if (i < item.rows.length && index < item.rows[i].values.length) {
                    value = item.rows[i].values[index];
                }
                // Index 1 is read as a number. "3" shows the yes string, while any other number,
                // or text that does not parse such as "-" or "null", shows "-".
                if (index == 1) {
                    try {
                        int status = Integer.parseInt(value);
                        switch (status) {
                        case 3:
                            valueView.setText(R.string.yes);
                            break;
                        default:
                            valueView.setText("-");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        valueView.setText("-");
                    }
                } else if ("null".equals(value)) {
                    valueView.setText("-");
                } else {
                    valueView.setText(value);
                }
            }

            // New cells go through createStatCell, which shows the raw value, or "-" for "null".
            // For example, 10 existing cells and 12 rows rewrites cells 0 to 9 and creates cells
            // 10 and 11.
            if (valuesView.getChildCount() < item.rows.length) {
                for (int i = valuesView.getChildCount(); i < item.rows.length; i++) {
                    String value = "-";
                    if (index < item.rows[i].values.length) {
                        value = item.rows[i].values[index];
                    }
                    TextView sv = createStatCell(value, i);
                    valuesView.addView(sv);
                }
            } else if (valuesView.getChildCount() > item.rows.length) {
                // Removes the surplus cells from the end. For example, 12 cells and 10 rows
                // removes 2 cells starting at position 10.
                valuesView.removeViews(item.rows.length, valuesView.getChildCount() - item.rows.length);
            }
        }
    }

    // 主队上场名单
    private void bindHostStats(TeamStatistics item) {
        if (item != null) {
            // When the id does not match the scheduled host team, or no schedule is bound yet, the
            // icon and name keep their current values.
            if (matchInfo != null && matchInfo.hostInfo != null && item.teamId == matchInfo.hostInfo.id) {
                hostIcon.setImageUrl(matchInfo.hostInfo.icon, R.drawable.team_default);
                hostNameView.setText(matchInfo.hostInfo.name);
            }

            // 标题
            bindStatRow(hostPlayerList, item, 0);

            // The adapter receives the whole TeamStatistics, not just the row bound above.
            hostAdapter.setStatistics(item);
        }
    }

    // 客队上场名单
    private void bindGuestStats(TeamStatistics item) {
        if (item != null) {
            // Mirrors the host side, comparing against the scheduled guest team.
            if (matchInfo != null && matchInfo.guestInfo != null && item.teamId == matchInfo.guestInfo.id) {
                guestIcon.setImageUrl(matchInfo.guestInfo.icon, R.drawable.team_default);
                guestNameView.setText(matchInfo.guestInfo.name);
            }

            // 标题
            bindStatRow(guestPlayerList, item, 0);

            guestAdapter.setStatistics(item);
        }
    }

    @Override
    public void bindDetail(MatchSchedule detail) {
        // Only stored here. It is used on the next bindItem and is not applied to views already
        // bound.
        matchInfo = detail;
    }

    @Override
    public void bindItem(SportBlock model) {
        /* 比赛技术统计 */
        if (model != null && model.items != null && "t_competition_schedule_player_statistics_1".equals(model.tid)) {
            // The position in the list decides the side: index 0 is the host, index 1 is the
            // guest, and further entries are skipped. Each element is assumed to be a
            // TeamStatistics.
            for (int i = 0; i < model.items.size(); i++) {
                TeamStatistics item = (TeamStatistics) model.items.get(i);
                if (i == 0) {
                    bindHostStats(item);
                } else if (i == 1) {
                    bindGuestStats(item);
                }
            }
        }
    }

    /**
     * Match status changes do not affect this view.
     */
    @Override
    public void bindStatus(MatchStatus status) {

    }

}
