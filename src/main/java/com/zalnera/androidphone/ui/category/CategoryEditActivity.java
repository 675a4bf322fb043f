/*
 * Lets the user edit the channel selection of one channel group. onCreate reads the group id from
 * the launching intent's channel_id extra and loads the group through CategoryDatabaseHelper. It
 * then shows the group's title, lists its channels with a CategoryEditAdapter and gives the OK
 * button a CategorySaveListener built from this activity.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.database.CategoryDatabaseHelper;
import com.zalnera.android.data.model.ChannelGroup;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.nubia.R;

import java.util.HashMap;

public class CategoryEditActivity extends BaseActivity {

	private TextView titleView;
	private ListView listView;
	private TextView okButton;
	private Intent intent;


	ChannelGroup channel;

	CategoryEditAdapter adapter;


	CategoryDatabaseHelper database;
	HashMap<String, Integer> selectedMap;


	private void initViews() {

		titleView = (TextView) this.findViewById(R.id.category_edit_title);
		listView = (ListView) this.findViewById(R.id.category_edit_listview);
		okButton = (TextView) this.findViewById(R.id.category_edit_ok);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_edit_activity);

		initViews();

		intent = getIntent();
		if (intent == null) {
			return;
		}


		database = new CategoryDatabaseHelper(this);
		channel = database.queryChannelGroup(intent.getStringExtra("channel_id"));
		// With no group or no channels, the views stay empty and the OK button gets no listener.
		if (channel == null || channel.channels == null || channel.channels.isEmpty()) return;

		titleView.setText(channel.getTitle());

		adapter = new CategoryEditAdapter(this, channel);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// This is the same map object the adapter holds, so any entries recorded through the
		// adapter are visible here.
		selectedMap = adapter.selectedMap;

		okButton.setOnClickListener(new CategorySaveListener(this));

	}
}
