/*
 * Adapts the activity's growing rewards list to list rows, recycling row views through a
 * RewardViewHolder kept as each view's tag.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.reward.RewardRecord;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.nubia.R;

class MyRewardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final MyRewardActivity activity;

	public MyRewardAdapter(MyRewardActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		// Reads the activity's list live, so calling notifyDataSetChanged after addAll is enough
		// to show a new page.
		if((activity.rewards==null)||(activity.rewards.size()<=0)) {
			return 0;
		} else {
			return activity.rewards.size();
		}
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		RewardViewHolder holder;
		// A new row view is inflated and its four text views are cached only when no recycled view
		// is passed in.
		if (null == view) {
			holder = new RewardViewHolder(activity);
			view = inflater.inflate(R.layout.my_reward_listview_item, null);
			holder.playerView = (TextView)view.findViewById(R.id.player);
			holder.teamView = (TextView)view.findViewById(R.id.team);
			holder.moneyView = (TextView)view.findViewById(R.id.money);
			holder.timeView = (TextView)view.findViewById(R.id.time);
			view.setTag(holder);
		} else {
			holder = (RewardViewHolder)view.getTag();
		}
		RewardRecord record = activity.rewards.get(i);
		holder.playerView.setText(record.playerName);
		holder.teamView.setText(record.teamName);
		holder.moneyView.setText(PriceFormatter.formatPrice(record.payAmount));
		// Parses createTime as a date with a time and keeps only the date part.
		holder.timeView.setText(DateUtils.stringToString(record.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		return view;
	}
}
