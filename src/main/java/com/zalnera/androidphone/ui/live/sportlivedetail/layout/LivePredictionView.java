/*
 * Shows the predicted lineups of both teams in a match, one column of player rows per side.
 * bindItem reacts only to blocks whose tid is the prediction tid, casts them to PredictionModule
 * and sets both team names. It then rebuilds each side's rows through updateHostLineup or
 * updateGuestLineup. Those methods build one row per player with createHostItem or createGuestItem
 * and summarise the formation in a lineup text. bindDetail and bindStatus ignore their input, so
 * this view depends only on the prediction block.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PredictionModule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamPlayer;

import java.util.Collections;
import java.util.List;

public class LivePredictionView extends RelativeLayout implements SportsItemBinder {

	Context context;
	private LayoutInflater inflater;

	private LinearLayout hostLayout, guestLayout;
	private TextView hostNameView, guestNameView, hostLineupView, guestLineupView;
	private PredictionModule prediction;
	private String numberFormat;

	public LivePredictionView(Context context) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Format string for shirt numbers, read once here and applied to every row through
		// String.format.
		numberFormat = context.getString(R.string.num_n);
		initViews();
	}
	
	private void initViews() {
		inflate(context, R.layout.live_prediction, this);
		hostLayout = (LinearLayout) findViewById(R.id.host);
		guestLayout = (LinearLayout) findViewById(R.id.guest);
		
		hostNameView = (TextView) findViewById(R.id.hostname);
		guestNameView = (TextView) findViewById(R.id.guestname);
		hostLineupView = (TextView) findViewById(R.id.hostlineup);
		guestLineupView = (TextView) findViewById(R.id.guestlineup);
	}

	/**
	 * Sorts the given list in place, so the model's own list order changes. A null list leaves the
	 * previous rows and lineup text untouched.
	 */
	private void updateHostLineup(int teamId, List<TeamPlayer> players) {
		if (players != null) {
			Collections.sort(players);

			// Clearing first means a repeated bind replaces the rows instead of appending to them.
			hostLayout.removeAllViews();

			int forward = 0;
			int midfielder = 0;
			int linebacker = 0;

			for (TeamPlayer p : players) {
				View item = createHostItem(p);
				hostLayout.addView(item);
				
				// Position codes 0 and any unknown codes are not counted, so they do not appear in
				// the formation string.
				switch (p.position) {
				case 1: //后卫
					linebacker++;
					break;
				case 2: //中场
					midfielder++;
					break;
				case 3: //前锋
					forward++;
					break;
					
				}
			}
			
			// Builds "defenders - midfielders - forwards", for example 4 players coded 1, 4 coded
			// 2 and 2 coded 3 give "4 - 4 - 2".
			StringBuffer sb = new StringBuffer();
			sb.append(linebacker).append(" - ").append(midfielder).append(" - ").append(forward);
			hostLineupView.setText(sb.toString());
		}
	}
	
	/**
	 * Mirrors updateHostLineup for the guest column, rows and lineup text.
	 */
	private void updateGuestLineup(int teamId, List<TeamPlayer> players) {
		if (players != null) {
			Collections.sort(players);
			guestLayout.removeAllViews();

			int forward = 0;
			int midfielder = 0;
			int linebacker = 0;
			
			for (TeamPlayer p : players) {
				View item = createGuestItem(p);
				guestLayout.addView(item);

				switch (p.position) {
				case 1: //后卫
					linebacker++;
					break;
				case 2: //中场
					midfielder++;
					break;
				case 3: //前锋
					forward++;
					break;
				}
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append(linebacker).append(" - ").append(midfielder).append(" - ").append(forward);
			guestLineupView.setText(sb.toString());
		}
	}

	/**
	 * Inflated without attaching, so the caller decides when to add it to hostLayout. A player
	 * entry without player data still returns a row, but it has default content and no click
	 * listener.
	 */
	private View createHostItem(TeamPlayer p) {
		View layout = inflater.inflate(R.layout.live_prediction_hostitem, hostLayout, false);
		if (p.player != null) {
			((AsyncImageView) layout.findViewById(R.id.avatar)).setImageUrl(p.player.photo,
					R.drawable.avatar_player);
			((TextView) layout.findViewById(R.id.name)).setText(p.player.name);
			// A shirt-number format failure is only logged, and the number view keeps its layout
			// text.
			try {
				((TextView) layout.findViewById(R.id.num)).setText(String.format(numberFormat,
						p.player.shirtNo));
			} catch (Exception e) {
				LogUtils.error("illegalFormatException");
			}
			String pos = null;
			// Codes outside 0 to 3 leave pos null.
			switch(p.position){
				case 0: //门将
					pos = context.getString(R.string.goalkeeper);
					break;
				case 1: //后卫
					pos = context.getString(R.string.linebacker);
					break;
				case 2: //中场
					pos = context.getString(R.string.midfielder);
					break;
				case 3: //前锋
					pos = context.getString(R.string.forward);
					break;
				default:
					break;				
			}
			(((TextView) layout.findViewById(R.id.pos))).setText(pos);
			layout.setOnClickListener(new PredictionOptionClickListener(this, p));
		}
		return layout;
	}

	/**
	 * Same as createHostItem but uses the guest row layout and the alternate click listener class.
	 */
	private View createGuestItem(TeamPlayer p) {
		View layout = inflater.inflate(R.layout.live_prediction_guestitem, guestLayout, false);
		if (p.player != null) {
			((AsyncImageView) layout.findViewById(R.id.avatar)).setImageUrl(p.player.photo,
					R.drawable.avatar_player);
			((TextView) layout.findViewById(R.id.name)).setText(p.player.name);
			try {
				((TextView) layout.findViewById(R.id.num)).setText(String.format(numberFormat,
						p.player.shirtNo));
			} catch (Exception e) {
				LogUtils.error("illegalFormatException");
			}
			String pos = null;
			switch(p.position){
				case 0: //门将
					pos = context.getString(R.string.goalkeeper);
					break;
				case 1: //后卫
					pos = context.getString(R.string.linebacker);
					break;
				case 2: //中场
					pos = context.getString(R.string.midfielder);
					break;
				case 3: //前锋
					pos = context.getString(R.string.forward);
					break;
				default:
					break;				
			}
			(((TextView) layout.findViewById(R.id.pos))).setText(pos);
			layout.setOnClickListener(new PredictionOptionClickListenerAlt(this, p));
		}
		return layout;
	}

	@Override
	public void bindDetail(MatchSchedule detail) {
		// Do nothing.
	}

	@Override
	public void bindItem(SportBlock item) {
		if (item == null)
			return;

		// A block with this tid must actually be a PredictionModule, otherwise the cast throws.
		if ("t_competition_schedule_team_prediction_1".equals(item.tid)) {
			prediction = (PredictionModule) item;
			
			// Without both teams nothing is updated, and the views keep any earlier content.
			if(prediction == null || prediction.hostTeam == null || prediction.guestTeam == null){
				return;
			}

			hostNameView.setText(prediction.hostTeam.name);
			guestNameView.setText(prediction.guestTeam.name);

			updateHostLineup(prediction.hostTeam.id, prediction.hostLineup);
			updateGuestLineup(prediction.guestTeam.id, prediction.guestLineup);
		}
	}

	@Override
	public void bindStatus(MatchStatus result) {
		// do nothing
	}

}
