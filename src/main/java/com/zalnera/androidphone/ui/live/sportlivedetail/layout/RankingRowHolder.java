/*
 * Binds one team row of a ranking table. The constructor looks up seven text views in the given
 * row view, and bind fills them from a TeamRanking and colours the position cell, taking colours
 * from the owning LiveRankingView's resources.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamRanking;

class RankingRowHolder {
    final LiveRankingView owner;
    TextView rankingView;
    TextView teamNameView;
    TextView winView;
    TextView drawView;
    TextView loseView;
    TextView pointView;
    TextView winRateView;

    public RankingRowHolder(LiveRankingView owner, View view) {
        this.owner = owner;
        rankingView = (TextView) view.findViewById(R.id.ranking);
        teamNameView = (TextView) view.findViewById(R.id.teamname);
        winView = (TextView) view.findViewById(R.id.win);
        drawView = (TextView) view.findViewById(R.id.draw);
        loseView = (TextView) view.findViewById(R.id.lose);
        pointView = (TextView) view.findViewById(R.id.point);
        winRateView = (TextView) view.findViewById(R.id.winrate);
    }

    void bind(TeamRanking value) {
        // A missing or non-numeric order, such as null or "abc", fails to parse, logs a warning
        // and stays 0, which falls to the grey default.
        int order = 0;
        try {
            order = Integer.parseInt(value.order);
        } catch (Exception e) {
            LogUtils.warn("invalid ranking order");
        }
        // Positions 1, 2 and 3 get red, orange and yellow, so "2" is orange and "12" is grey; the
        // raw order string is shown as text either way.
        switch (order) {
            case 1:
                rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_red));
                break;
            case 2:
                rankingView.setBackgroundColor(owner.resources.getColor(R.color.default_orange_color));
                break;
            case 3:
                rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_yellow));
                break;
            default:
                rankingView.setBackgroundColor(owner.resources.getColor(R.color.live_dgray));
                break;
        }
        rankingView.setText(value.order);
        // With no team, the name text is left as it was, which on a reused row is the previous
        // team's name.
        if (value.team != null) {
            teamNameView.setText(value.team.name);
        }
        winView.setText(value.win);
        // The draw column shows the flat field.
        drawView.setText(value.flat);
        loseView.setText(value.lose);
        pointView.setText(value.score);
        winRateView.setText(value.winRate);
    }
}
