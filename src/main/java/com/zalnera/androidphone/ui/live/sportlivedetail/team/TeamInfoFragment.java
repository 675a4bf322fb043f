/*
 * Shows a team's profile fields, or a no-data placeholder when no TeamInfo is set. It builds its
 * view once, reuses it on later onCreateView calls, and renders either from setTeamInfo once the
 * view exists or from onViewCreated. The website field becomes tappable only when it has text. A
 * tap opens it through WebsiteClickListener, which reads teamInfo and context from this fragment.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamInfo;

public class TeamInfoFragment extends Fragment {
	
	/**
	 * Unlike the other pages' setters, this one stores a null value, which switches the page to
	 * the placeholder.
	 */
	TeamInfo teamInfo;
	
	private View rootView;
	
	private TextView country;
	
	private TextView city;
	
	private TextView stadium;
	
	private TextView capacity;
	
	private TextView establish;
	
	private TextView address;
	
	private TextView website;
	
	private TextView profile;
	
	private TextView best;
	
	private View content;
	
	private View noDetailView;
	
	/**
	 * Captured from the inflater on the first view creation. WebsiteClickListener uses it to route
	 * the link.
	 */
	Context context;

	public void setTeamInfo(TeamInfo teamInfo) {
		this.teamInfo = teamInfo;
		// rootView is set together with every field that showTeamInfo touches, so checking it
		// guards the redraw.
		if (rootView != null) {
			showTeamInfo();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			context = inflater.getContext();
			rootView = inflater.inflate(R.layout.detail_team, container, false);
			country = (TextView) rootView.findViewById(R.id.country);
			city = (TextView) rootView.findViewById(R.id.city);
			stadium = (TextView) rootView.findViewById(R.id.stadium);
			capacity = (TextView) rootView.findViewById(R.id.capacity);
			establish = (TextView) rootView.findViewById(R.id.establish);
			address = (TextView) rootView.findViewById(R.id.address);
			website = (TextView) rootView.findViewById(R.id.website);
			profile = (TextView) rootView.findViewById(R.id.profile);
			best = (TextView) rootView.findViewById(R.id.best);
			content = rootView.findViewById(R.id.content);
			noDetailView = rootView.findViewById(R.id.no_detail);
			((TextView)noDetailView.findViewById(R.id.text)).setText("暂无相关数据");
			((ImageView)noDetailView.findViewById(R.id.no_net_image)).setImageResource(R.drawable.no_data);
		}
		// The root view is cached; detach it from its previous parent before reuse
		if (rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showTeamInfo();
	}

	private void showTeamInfo() {
		if (teamInfo != null) {
			content.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);
			country.setText(teamInfo.country);
			city.setText(teamInfo.city);
			stadium.setText(teamInfo.stadium);
			capacity.setText(teamInfo.capacity);
			establish.setText(teamInfo.establish);
			address.setText(teamInfo.address);
			website.setText(teamInfo.website);
			// An empty or null website gets no click handler.
			if (!TextUtils.isEmpty(teamInfo.website)) {
				website.setOnClickListener(new WebsiteClickListener(this));
			}
			// profile and best are parsed as HTML and shown as styled text.
			profile.setText(Html.fromHtml(teamInfo.profile));
			best.setText(Html.fromHtml(teamInfo.best));
		} else {
			content.setVisibility(View.GONE);
			noDetailView.setVisibility(View.VISIBLE);
		}
	}
	
}
