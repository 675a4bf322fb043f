/*
 * Rebuilds a quarter-by-quarter score table from scratch on each bindItem call. The match stored
 * by bindDetail is used to pick and label the host and guest rows. Items from other blocks, and
 * blocks without items, are ignored and leave the previous table in place. Every cell is a centred
 * TextView in a TableLayout whose columns stretch to share the width. bindStatus does nothing, so
 * status changes never redraw the table.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.IntStatistics;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

import java.util.List;

/**
 * Basketball score by quarter: a header row with the quarter numbers and the total, then one row
 * per team of the "t_competition_schedule_team_basketballscore_1" block, host first. Built in
 * code, like LiveTeamStatisticView.
 */
public class LiveBasketStatisticView extends LinearLayout implements SportsItemBinder {

    private MatchSchedule matchInfo;
    private TableLayout table;
    Context context;

    public LiveBasketStatisticView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        table = new TableLayout(context);
        table.setStretchAllColumns(true);
        addView(table, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindDetail(MatchSchedule match) {
        this.matchInfo = match;
    }

    @Override
    public void bindItem(SportBlock item) {
        if (item == null || !"t_competition_schedule_team_basketballscore_1".equals(item.tid) || item.items == null) {
            return;
        }
        List<?> scores = item.items;
        // Cleared first so that rebinding replaces the rows instead of appending to them.
        table.removeAllViews();
        // The column count is the longest values array, so teams with fewer quarters get "-" in
        // the missing cells. Every item must be an IntStatistics, or the cast fails.
        int columns = 0;
        for (Object o : scores) {
            IntStatistics s = (IntStatistics) o;
            if (s.values != null && s.values.length > columns) {
                columns = s.values.length;
            }
        }
        // header: quarters 1..n, then the total
        TableRow header = new TableRow(context);
        // Blank corner cell above the team-name column.
        header.addView(cell(""));
        for (int i = 1; i <= columns; i++) {
            header.addView(cell(String.valueOf(i)));
        }
        header.addView(cell("总分"));
        table.addView(header);
        // Without a bound match, the first and second items are taken as host and guest. With a
        // match, rows are found by team id.
        IntStatistics host = findTeam(scores, matchInfo != null ? matchInfo.hostInfo : null, 0);
        IntStatistics guest = findTeam(scores, matchInfo != null ? matchInfo.guestInfo : null, 1);
        addTeamRow(host, matchInfo != null ? matchInfo.hostInfo : null, columns);
        addTeamRow(guest, matchInfo != null ? matchInfo.guestInfo : null, columns);
    }

    /**
     * The team's row by id; without a team, the row at the given index.
     */
    private IntStatistics findTeam(List<?> scores, TeamDetail team, int index) {
        if (team != null) {
            for (Object o : scores) {
                if (((IntStatistics) o).teamId == team.id) {
                    return (IntStatistics) o;
                }
            }
            // A team with no matching row returns null, and addTeamRow then leaves that team out.
            return null;
        }
        return index < scores.size() ? (IntStatistics) scores.get(index) : null;
    }

    private void addTeamRow(IntStatistics stats, TeamDetail team, int columns) {
        if (stats == null) {
            return;
        }
        TableRow row = new TableRow(context);
        // The name is empty when no match is bound.
        row.addView(cell(team != null ? team.name : ""));
        int total = 0;
        for (int i = 0; i < columns; i++) {
            // Negative or missing quarter values print "-" and add nothing to the total. For
            // example, values {20, 25, -1} with four columns give 20, 25, -, - and a total of 45.
            if (stats.values != null && i < stats.values.length && stats.values[i] >= 0) {
                row.addView(cell(String.valueOf(stats.values[i])));
                total += stats.values[i];
            } else {
                row.addView(cell("-"));
            }
        }
        row.addView(cell(String.valueOf(total)));
        table.addView(row);
    }

    private TextView cell(String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    @Override
    public void bindStatus(MatchStatus status) {
    }
}
