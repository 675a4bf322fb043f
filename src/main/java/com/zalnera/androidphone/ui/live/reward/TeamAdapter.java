/*
 * Two-column list adapter that shows the home team's players beside the guest team's players, row
 * by row, from the activity's playerList and guestPlayerList. Each row holds the player of each
 * team at the same index, and the shorter side leaves blank cells. Clicks go to
 * HomePlayerClickListener or GuestPlayerClickListener. These write the single selected player into
 * the activity's playerBundle and call notifyDataSetChanged. getView then rebuilds the highlight
 * from that bundle.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.reward.RewardRankItem;
import com.zalnera.androidphone.nubia.R;

class TeamAdapter extends BaseAdapter {
    Context context;
    final RewardActivity activity;   private LayoutInflater inflater;

     public TeamAdapter(RewardActivity rewardactivity, Context context)
    {
                super();
           activity = rewardactivity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Rows exist only when both lists are non-null and non-empty, and then the count is the larger
     * size. For example, 5 home and 3 guest players give 5 rows, while 5 home and 0 guest players
     * give none.
     */
    public int getCount() {
        int i = 0;

        if(activity.playerList != null && activity.playerList.size() > 0 && activity.guestPlayerList != null && activity.guestPlayerList.size() > 0)
        {
            if(activity.playerList.size() >= activity.guestPlayerList.size())
                 i = activity.playerList.size();
            else
                 return activity.guestPlayerList.size();
        }
        return i;
    }

    public Object getItem(int i) {
        // Items are not exposed through the adapter. getView reads both lists by position instead.
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        PlayerViewHolder playerviewholder;
        // All six views are inflated and looked up once per new row. Recycled rows reuse the
        // holder from their tag.
        if(convertView == null)
        {
            playerviewholder = new PlayerViewHolder(activity);
            convertView = inflater.inflate(R.layout.reward_player_listview_item, null);
           playerviewholder.homePlayerView = convertView.findViewById(R.id.home_player_view);
           playerviewholder.homeCheck = convertView.findViewById(R.id.home_check);
           playerviewholder.homeName = (TextView)convertView.findViewById(R.id.home_player_name);
           playerviewholder.guestPlayerView = convertView.findViewById(R.id.guest_player_view);
           playerviewholder.guestCheck = convertView.findViewById(R.id.guest_check);
           playerviewholder.guestName = (TextView)convertView.findViewById(R.id.guest_player_name);
            convertView.setTag(playerviewholder);
        } else
        {
            playerviewholder = (PlayerViewHolder)convertView.getTag();
        }
        if(position >= 0 && position < activity.playerList.size())
        {
            // Each bound half is reset to a transparent check and the normal title colour, because
            // a recycled row may still show another position's highlight.
            playerviewholder.homePlayerView.setVisibility(View.VISIBLE);
            final RewardRankItem player = (RewardRankItem)activity.playerList.get(position);
            playerviewholder.homeName.setText(player.playerName);
            playerviewholder.homeCheck.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
            playerviewholder.homeName.setTextColor(context.getResources().getColor(R.color.template_title));
            playerviewholder.homePlayerView.setOnClickListener(new HomePlayerClickListener(this, position, player, playerviewholder));
        } else
        {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the guest column stays
            // aligned when the home list is shorter.
            playerviewholder.homePlayerView.setVisibility(View.INVISIBLE);
        }
        if(position >= 0 && position < activity.guestPlayerList.size())
        {
            playerviewholder.guestPlayerView.setVisibility(View.VISIBLE);
            final RewardRankItem player = (RewardRankItem)activity.guestPlayerList.get(position);
            playerviewholder.guestName.setText(player.playerName);
            playerviewholder.guestCheck.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.transparent));
            playerviewholder.guestName.setTextColor(context.getResources().getColor(R.color.template_title));
            playerviewholder.guestPlayerView.setOnClickListener(new GuestPlayerClickListener(this, position, player, playerviewholder));
        } else
        {
            playerviewholder.guestPlayerView.setVisibility(View.INVISIBLE);
        }
        // A highlight needs a stored selection at this row with a non-empty team id. The team id
        // then picks the side, and any id other than homeTeamId highlights the guest half. The
        // if/else that follows is the body of this if.
        if(activity.playerSelected && position == activity.playerBundle.getInt("position") && !TextUtils.isEmpty(activity.playerBundle.getString("teamId")))
            if(activity.playerBundle.getString("teamId").equals(activity.homeTeamId))
            {
                playerviewholder.homeCheck.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reward_player_selected));
                playerviewholder.homeName.setTextColor(context.getResources().getColor(R.color.detail_blue));
            } else
            {
                playerviewholder.guestCheck.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reward_player_selected));
                playerviewholder.guestName.setTextColor(context.getResources().getColor(R.color.detail_blue));
            }
        return convertView;
    }
}
