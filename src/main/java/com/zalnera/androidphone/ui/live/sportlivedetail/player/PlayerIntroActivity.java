/*
 * Shows a player's profile: it takes the PlayerInfo passed in the intent, shows its name and photo
 * at once, then asks PlayerDetailApi for full details with an IntroHandler, whose reply arrives in
 * updatePlayer. The header views are set directly, while the two-row list below comes from
 * PlayerIntroAdapter, which reads intro and inflater from this activity.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.api.PlayerDetailApi;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.PlayerInfo;

public class PlayerIntroActivity extends Activity {

	private ListView listView;
	
	private View backButton;
	
	private TextView cnameView;
	private TextView enameView;
	
	private AsyncImageView playerIcon;
	private TextView shirtNoView;
	
	private AsyncImageView teamIcon;
	
	private PlayerIntroAdapter adapter;
	
	private Handler handler;
	
	/**
	 * The current player, replaced by updatePlayer and read by the adapter and holder on every
	 * bind.
	 */
	PlayerInfo intro;
	
	LayoutInflater inflater;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_player);
		
		inflater = LayoutInflater.from(this);
		
		// Views must exist before loadPlayer, which writes to the name and photo views.
		initViews();
		loadPlayer();
	}
	
	private void initViews() {
		listView = (ListView) findViewById(R.id.list);
		
		backButton = findViewById(R.id.back);
		cnameView = (TextView) findViewById(R.id.cname);
		enameView = (TextView) findViewById(R.id.ename);
		playerIcon = (AsyncImageView) findViewById(R.id.playericon);
		shirtNoView = (TextView) findViewById(R.id.shirtno);
		teamIcon = (AsyncImageView) findViewById(R.id.teamicon);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		adapter = new PlayerIntroAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private void loadPlayer() {
		// The extra is keyed by PlayerInfo's simple class name; without it nothing is fetched and
		// the screen stays empty.
		intro = (PlayerInfo) getIntent().getSerializableExtra(PlayerInfo.class.getSimpleName());
		if (intro != null) {
			cnameView.setText(intro.name);
			playerIcon.setImageUrl(intro.photo, R.drawable.avatar_player);
			handler = new IntroHandler(this);
			PlayerDetailApi.fetchPlayerDetail(intro.playerId, handler);
		}
	}
	
	public void updatePlayer(PlayerInfo info) {
		if (info != null) {
			this.intro = info;
			cnameView.setText(info.name);
			enameView.setText(info.englishName);
			shirtNoView.setText(info.shirtNo);
			playerIcon.setImageUrl(info.photo);
			teamIcon.setImageUrl(info.icon, R.drawable.team_default);
			// Rebinds both list rows from the new intro.
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
	}
}
