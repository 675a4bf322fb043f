/*
 * Turns one SportBlock into the view that shows it, choosing by the block's tid. Most tids get
 * their content view wrapped in a LiveModuleContainner with a titled header. The callback reaches
 * only the season and titbit views, and the schedule only the ranking view, where it may be null.
 * A null block or an unrecognised tid yields an empty View, so the caller always receives a
 * non-null view.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import android.content.Context;
import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveBasketStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveHistoryView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveMemoirView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainner;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePlayerStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LivePredictionView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveRankingView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSeasonView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveSupportView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTeamStatisticView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTitbitView;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveTopicGroupView;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

public class ModuleViewFactory {

    public static View createModuleView(Context context, SportBlock block, SportsDetailCallback callback,MatchSchedule schedule) {
        View result;
        // A null block is handled before any tid check, so block.tid is never read on null.
        if (block == null) {
            result = new View(context);
        }
        else if ("t_title_info".equals(block.tid)) {
            // The title block is shown without a container and gets the callback as its presenter.
            result = new LiveSeasonView(context);
            ((LiveSeasonView) result).setDetailPresenter(callback);
        }
        else if ("t_competition_score_1".equals(block.tid)) {
        	LiveRankingView rankingView = new LiveRankingView(context);
        	// Without a schedule, the ranking view keeps its default column type.
        	if(schedule != null){
        		rankingView.setColumnType(schedule.type);
        	}
            // The container's action opens the ranking dialog through RankingRefreshAdapter.
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(rankingView);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_ranking));
            ((LiveModuleContainner) result).setOnActionListener(new RankingRefreshAdapter(rankingView));
        }
        else if ("t_battle_info".equals(block.tid)) {
            // The battle block is shown bare, with no container, title or callback.
            result = new LiveSupportView(context);
        }
        else if ("t_titbit".equals(block.tid)) {
        	LiveTitbitView titbitView = new LiveTitbitView(context);
        	// Only the titbit view receives the callback, here as its detail manager; its
        	// container hides the action.
        	titbitView.setDetailManager(callback);
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(titbitView);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_titbit));
            ((LiveModuleContainner) result).setActionVisible(false);
        }
        else if ("t_competition_history_1".equals(block.tid)) {
        	LiveHistoryView history = new LiveHistoryView(context); 
            // The history container's action calls showHistory on the wrapped view through
            // HistoryRefreshAdapter.
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(history);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_history));
            ((LiveModuleContainner) result).setOnActionListener(new HistoryRefreshAdapter(history));
        }
        else if ("t_topic".equals(block.tid)) {
        	LiveTopicGroupView topic = new LiveTopicGroupView(context);
            // The topic and goal containers set neither an action listener nor action visibility,
            // so they keep the container's defaults.
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(topic);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_topic));
        }
        else if ("t_competition_schedule_team_prediction_1".equals(block.tid)) {
        	LivePredictionView prediction = new LivePredictionView(context); 
            // The prediction, team statistics, basketball score and player statistics containers
            // hide the action and register no listener.
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(prediction);
            ((LiveModuleContainner) result).setActionVisible(false);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_prediction));
        }
        else if ("t_competition_schedule_goal_1".equals(block.tid)) {
        	LiveMemoirView soccer = new LiveMemoirView(context);
            result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(soccer);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_memoir));
        }
        else if ("t_competition_schedule_team_statistics_1".equals(block.tid)) {
        	// Team statistics and basketball score blocks get separate views and separate title
        	// strings.
        	LiveTeamStatisticView teamStatistic = new LiveTeamStatisticView(context);
        	result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(teamStatistic);
            ((LiveModuleContainner) result).setActionVisible(false);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_statistics));
        }
        else if ("t_competition_schedule_team_basketballscore_1".equals(block.tid)) {
        	LiveBasketStatisticView bskstatistic = new LiveBasketStatisticView(context);
        	result = new LiveModuleContainner(context);
            ((LiveModuleContainner) result).setModuleView(bskstatistic);
            ((LiveModuleContainner) result).setActionVisible(false);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_statistics_bs));
        }
        else if ("t_competition_schedule_player_statistics_1".equals(block.tid)) {
        	LivePlayerStatisticView playerStatistic = new LivePlayerStatisticView(context);
        	result = new LiveModuleContainner(context);
        	((LiveModuleContainner) result).setModuleView(playerStatistic);
        	((LiveModuleContainner) result).setActionVisible(false);
            ((LiveModuleContainner) result).setTitle(context.getString(R.string.title_player_statistic));
        }
        else {
            // Any other tid, including 't_mask' and 't_competition_schedule_1', falls through to
            // an empty View.
            result = new View(context);
        }
        return result;
    }
}
