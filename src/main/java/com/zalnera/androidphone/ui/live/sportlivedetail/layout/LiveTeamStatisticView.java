/*
 * Shows the host and guest team icons and names, plus one row per statistic from a
 * "t_competition_schedule_team_statistics_1" block. Each row shows both values and two progress
 * bars sized by each side's share of the total. Row views are reused across binds: statisticViews
 * keeps them in order, each tagged with its TeamStatisticViewHolder. New rows are inflated when
 * more items arrive, and trailing rows are removed when fewer arrive. The team header fills only
 * if bindDetail has stored a match before bindItem runs.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.ScoreSummary;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveTeamStatisticView extends LinearLayout implements SportsItemBinder {

    private MatchSchedule matchInfo;

    private AsyncImageView hostImage;

    private AsyncImageView guestImage;

    private TextView hostNameView;

    private TextView guestNameView;

    /**
     * Row views in display order; the row at index i shows statistic i, and its tag holds the
     * holder with its child views.
     */
    private List<View> statisticViews = new ArrayList<View>();

    /**
     * Set from the bound match on each matching bindItem; may be null when the match has no host
     * info.
     */
    TeamDetail hostTeam;

    TeamDetail guestTeam;

    Context context;

    private Resources resources;

    public LiveTeamStatisticView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        int padding = resources.getDimensionPixelOffset(R.dimen.live_padding);
        // No top padding; the first row's top margin sets that gap instead.
        setPadding(padding, 0, padding, padding);

        inflate(context, R.layout.live_soccer_statistic, this);
        hostImage = (AsyncImageView) findViewById(R.id.hostimg);
        guestImage = (AsyncImageView) findViewById(R.id.guestimg);
        hostNameView = (TextView) findViewById(R.id.hostname);
        guestNameView = (TextView) findViewById(R.id.guestname);

        hostImage.setOnClickListener(new TeamStatisticFirstClickListener(this));
        guestImage.setOnClickListener(new TeamStatisticSecondClickListener(this));

    }

    @Override
    public void bindDetail(MatchSchedule match) {
        this.matchInfo = match;
    }

    @Override
    public void bindItem(SportBlock item) {
        // Blocks with any other tid are ignored, leaving the current rows as they are.
        if (item != null && "t_competition_schedule_team_statistics_1".equals(item.tid)) {
            if (matchInfo != null) {
                hostTeam = matchInfo.hostInfo;
                if (hostTeam != null) {
                    hostImage.setImageUrl(hostTeam.icon, R.drawable.team_default);
                    hostNameView.setText(hostTeam.name);
                }

                guestTeam = matchInfo.guestInfo;
                if (guestTeam != null) {
                    guestImage.setImageUrl(guestTeam.icon, R.drawable.team_default);
                    guestNameView.setText(guestTeam.name);
                }

            }

            List<?> statistics = item.items;
            if (statistics != null) {
                for (int i = 0; i < statistics.size(); i++) {

                    TeamStatisticViewHolder holder;
                    // Existing rows are reused through their stored holders; only indexes past the
                    // current row count inflate new views.
                    if (i < statisticViews.size()) {
                        holder = (TeamStatisticViewHolder) statisticViews.get(i).getTag();
                    } else {
                        View itemView = inflate(context, R.layout.live_soccer_statistic_item,
                                null);
                        holder = new TeamStatisticViewHolder(this);
                        holder.titleView = (TextView) itemView.findViewById(R.id.name);
                        holder.valueView = (TextView) itemView.findViewById(R.id.hostscore);
                        holder.homeBar = (ProgressBar) itemView.findViewById(R.id.hostbar);
                        holder.percentView = (TextView) itemView.findViewById(R.id.guestscore);
                        holder.awayBar = (ProgressBar) itemView.findViewById(R.id.guestbar);
                        itemView.setTag(holder);

                        statisticViews.add(itemView);
                        LayoutParams itemParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);

                        // The first row gets its own top margin. A reused row keeps the margin it
                        // was created with, which stays correct because its index does not change.
                        if (i == 0) {
                            itemParams.topMargin = resources
                                    .getDimensionPixelOffset(R.dimen.live_statistic_firstmargin);
                        } else {
                            itemParams.topMargin = resources
                                    .getDimensionPixelOffset(R.dimen.live_statistic_margin);
                        }
                        addView(itemView, itemParams);
                    }

                    // Each item must be a ScoreSummary for this cast to succeed.
                    ScoreSummary statis = (ScoreSummary) statistics.get(i);
                    holder.titleView.setText(statis.name);
                    holder.valueView.setText(Integer.toString(statis.homeScore));
                    holder.percentView.setText(Integer.toString(statis.guestScore));

                    // A float sum makes the division fractional. For example, 3 and 1 give 75 and
                    // 25, while 1 and 2 give 33 and 66 because the cast truncates. When both are
                    // 0, 0/0 is NaN, which casts to 0, so both bars are empty.
                    float sum = statis.homeScore + statis.guestScore;

                    int homePercent = (int) (statis.homeScore / sum * 100);
                    int guestPercent = (int) (statis.guestScore / sum * 100);

                    holder.homeBar.setProgress(homePercent);
                    holder.awayBar.setProgress(guestPercent);

                    // The side with the larger share gets the colored bar and the other the gray
                    // one; a tie colors the home bar.
                    if (homePercent < guestPercent) {
                        holder.homeBar.setProgressDrawable(resources
                                .getDrawable(R.drawable.live_statisticbar_left_gray));
                        holder.awayBar.setProgressDrawable(resources
                                .getDrawable(R.drawable.live_statisticbar_right));
                    } else {
                        holder.homeBar.setProgressDrawable(resources
                                .getDrawable(R.drawable.live_statisticbar_left));
                        holder.awayBar.setProgressDrawable(resources
                                .getDrawable(R.drawable.live_statisticbar_right_gray));
                    }

                }

                // remove item views
                if (statistics.size() < statisticViews.size()) {
                    // Walks with an index and removes each row at or past the new item count from
                    // both the layout and the list. iterator.remove keeps the walk valid while the
                    // list shrinks. For example, 5 rows with 3 items remove rows 3 and 4.
                    Iterator<View> iter = statisticViews.iterator();
                    for (int i = 0; iter.hasNext(); i++) {
                        View v = iter.next();
                        if (i >= statistics.size()) {
                            removeView(v);
                            iter.remove();
                        }
                    }
                }

            }
        }

    }

    /**
     * The match phase does not change this view.
     */
    @Override
    public void bindStatus(MatchStatus status) {

    }

}
