/*
 * Click handler for the home half of a player row. It mirrors the guest handler but stores the
 * home team's id and name, which TeamAdapter later compares with homeTeamId to choose the half to
 * highlight.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.view.View;

import com.zalnera.android.data.reward.RewardRankItem;
import com.zalnera.androidphone.nubia.R;

class HomePlayerClickListener implements View.OnClickListener {
     final TeamAdapter adapter;
     final int position;
     final RewardRankItem player;
     final PlayerViewHolder holder;

     HomePlayerClickListener(TeamAdapter adapter, int position, RewardRankItem player, PlayerViewHolder holder) {
          this.adapter = adapter;
          this.position = position;
          this.player = player;
          this.holder = holder;
     }
    public void onClick(View view)
    {
        adapter.activity.playerSelected = true;
        adapter.activity.playerBundle.clear();
        adapter.activity.playerBundle.putInt("position", position);
        adapter.activity.playerBundle.putString("teamId", adapter.activity.homeTeamId);
        adapter.activity.playerBundle.putString("teamName", adapter.activity.homeTeamName);
        adapter.activity.playerBundle.putString("playerId", player.playerId);
        adapter.activity.playerBundle.putString("playerName", player.playerName);
        holder.homeCheck.setBackgroundDrawable(adapter.context.getResources().getDrawable(R.drawable.reward_player_selected));
        holder.homeName.setTextColor(adapter.context.getResources().getColor(R.color.detail_blue));
        // Rebinding every row resets all halves to the unselected style. The highlight is then
        // applied again only to the stored position and team.
        adapter.notifyDataSetChanged();
    }

}
