/*
 * Shows the head-to-head record of two teams and each team's recent form, filling text rows and a
 * three-part progress bar from the first element of a data block. bindItem reads one
 * CompetitionHistory, keeps its head-to-head record and two per-team summaries in fields, and
 * writes formatted win, draw and lose counts. In every row the draw text is set only when at least
 * one of the three records has a positive draw count. bindDetail only stores the schedule.
 * showHistory builds one dialog on its first call, passing this view, then shows it and sends the
 * "historical_data" event through AccountManager.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.CompetitionHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.HistorySummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

public class LiveHistoryView extends LinearLayout implements SportsItemBinder {
    private TextView hostNameView;
    private TextView guestNameView;
    private TextView winView;
    private TextView drawView;
    private TextView loseView;
    private MultiSectionProgress progressView;
    Context context;
    /**
     * Head-to-head record and the two per-team summaries from the last bindItem call. They keep
     * their old values when a later block is empty or its first element is null.
     */
    MatchHistory stats;
    HistorySummary hostHistory;
    HistorySummary guestHistory;
    private AgainstHistoryDialog dialog;
    MatchSchedule matchInfo;

    public LiveHistoryView(Context context) {
        this(context, null);
    }

    public LiveHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout as children, so the findViewById
        // lookups below must come after it.
        inflate(context, R.layout.live_againsthistory, this);
        setOrientation(VERTICAL);
        hostNameView = (TextView) findViewById(R.id.hostname);
        guestNameView = (TextView) findViewById(R.id.guestname);
        winView = (TextView) findViewById(R.id.win);
        loseView = (TextView) findViewById(R.id.lose);
        drawView = (TextView) findViewById(R.id.draw);
        progressView = (MultiSectionProgress) findViewById(R.id.progress);
        // The three colors are given in the same order as the win, draw and lose values that
        // bindItem passes to setProgress.
        progressView.setColors(R.color.live_red, R.color.live_dgray, R.color.default_bule_color);
    }

    public void showHistory() {
        // The dialog is created once and reused by every later call.
        if (dialog == null) {
            dialog = new AgainstHistoryDialog(this, context);
        }
        dialog.show();
        AccountManager.sendEventNoWarning(context, "historical_data");
    }

    @Override
    public void bindDetail(MatchSchedule detail) {
        matchInfo = detail;
    }

    @Override
    public void bindItem(SportBlock item) {
        // Only the first element of the block is read. A null block or an empty list leaves all
        // views as they were.
        if (item != null && item.items != null && item.items.size() > 0) {
            // The cast assumes the element is a CompetitionHistory; any other type throws
            // ClassCastException.
            CompetitionHistory history = (CompetitionHistory) item.items.get(0);
            if (history != null) {
                stats = history.gameHistory;
                hostHistory = history.hostHistory;
                guestHistory = history.guestHistory;
                if (stats != null) {
                    if (stats.hostInfo != null) {
                        hostNameView.setText(stats.hostInfo.name);
                    }
                    if (stats.guestInfo != null) {
                        guestNameView.setText(stats.guestInfo.name);
                    }
                    winView.setText(String.format(context.getString(R.string.win_n), stats.win));
                    // Each draw row uses this same test. For example, a 3-0-2 head-to-head record
                    // where neither team summary has a draw skips setText, so the draw view keeps
                    // its current text.
                    if (stats.flat > 0 || (hostHistory != null && hostHistory.flat > 0) || (guestHistory != null && guestHistory.flat > 0)) {
                        drawView.setText(String.format(context.getString(R.string.draw_n), stats.flat));
                    }
                    loseView.setText(String.format(context.getString(R.string.lose_n), stats.lose));
                    progressView.setProgress(stats.win, stats.flat, stats.lose);
                } else {
                    // Without a head-to-head record, the section and its bar are set to GONE.
                    // Nothing in bindItem makes them visible again on a later call.
                    findViewById(R.id.gameHistory).setVisibility(View.GONE);
                    progressView.setVisibility(View.GONE);
                }
                if (hostHistory != null) {
                    // This section becomes visible only when a summary exists. A missing summary
                    // leaves it at its current visibility.
                    findViewById(R.id.hostHistory).setVisibility(View.VISIBLE);
                    if (hostHistory.team != null && hostHistory.team.name != null) {
                        // The recent_history format string takes the team name as its argument.
                        // The label is skipped when the team or its name is null.
                        String hostRecent = String.format(context.getString(R.string.recent_history), hostHistory.team.name);
                        ((TextView) findViewById(R.id.hostrecent)).setText(hostRecent);
                    }
                    String hostWin = String.format(context.getString(R.string.win_n), hostHistory.win);
                    String hostDraw = String.format(context.getString(R.string.draw_n), hostHistory.flat);
                    String hostLose = String.format(context.getString(R.string.lose_n), hostHistory.lose);
                    ((TextView) findViewById(R.id.hostwin)).setText(hostWin);
                    // The draw count is shown under the same rule as the head-to-head row; only
                    // the null checks differ, because hostHistory is known to be non-null here.
                    if ((stats != null && stats.flat > 0) || (hostHistory.flat > 0) || (guestHistory != null && guestHistory.flat > 0)) {
                        ((TextView) findViewById(R.id.hostdraw)).setText(hostDraw);
                    }
                    ((TextView) findViewById(R.id.hostlose)).setText(hostLose);
                }

                if (guestHistory != null) {
                    // The guest block mirrors the host block, using the guest views and
                    // guestHistory.
                    findViewById(R.id.guestHistory).setVisibility(View.VISIBLE);
                    if (guestHistory.team != null && guestHistory.team.name != null) {
                        String guestRecent = String.format(context.getString(R.string.recent_history), guestHistory.team.name);
                        ((TextView) findViewById(R.id.guestrecent)).setText(guestRecent);
                    }
                    String guestWin = String.format(context.getString(R.string.win_n), guestHistory.win);
                    String guestDraw = String.format(context.getString(R.string.draw_n), guestHistory.flat);
                    String guestLose = String.format(context.getString(R.string.lose_n), guestHistory.lose);
                    ((TextView) findViewById(R.id.guestwin)).setText(guestWin);
                    if ((stats != null && stats.flat > 0) || (hostHistory != null && hostHistory.flat > 0) || (guestHistory.flat > 0)) {
                        ((TextView) findViewById(R.id.guestdraw)).setText(guestDraw);
                    }
                    ((TextView) findViewById(R.id.guestlose)).setText(guestLose);
                }
            }
        }
    }

    /**
     * Match status changes do not affect this view.
     */
    @Override
    public void bindStatus(MatchStatus status) {}

}
