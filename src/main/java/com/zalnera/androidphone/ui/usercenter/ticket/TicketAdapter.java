/*
 * Backs the ticket list with an append-only list of tickets, created lazily on the first added
 * page. getView reuses rows through a TicketViewHolder in the view tag and fills name, validity
 * time and used time, picking the row background from the ticket status.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

class TicketAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<TicketItem> tickets;
	
	public TicketAdapter(Context context) {
		this.context = context;
	}
	
	public TicketItem getTicket(int index) {
		// Returns null for an index past the end or before any page was added.
		return (tickets != null && index < tickets.size()) ? tickets.get(index) : null;
	}
	
	/**
	 * Appends rather than replaces, so each page adds after the earlier ones; callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void addTickets(List<TicketItem> newTickets) {
		if (tickets == null) {
			tickets = new ArrayList<TicketItem>();
		}
		
		tickets.addAll(newTickets);
	}

	@Override
	public int getCount() {
		// Zero before the first addTickets call, which lets the list show its empty view.
		return tickets != null ? tickets.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getTicket(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are only stable while tickets are appended.
		return position;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		TicketViewHolder viewHolder = null;
		// A recycled view without a holder tag is treated like a missing one and a fresh row is
		// inflated.
		if (view == null || view.getTag() == null) {
			view = LayoutInflater.from(context).inflate(R.layout.movie_ticket_list_item, null);
			viewHolder = new TicketViewHolder();
			viewHolder.itemLayout = view.findViewById(R.id.ticket_item_layout);
			viewHolder.nameView = (TextView) view.findViewById(R.id.ticketNameTv);
			viewHolder.usedTimeView = (TextView) view.findViewById(R.id.ticketUsedTimeTv);
			viewHolder.timeView = (TextView) view.findViewById(R.id.ticketTimeTv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (TicketViewHolder) view.getTag();
		}
		
		TicketItem t = getTicket(position);
		if (t != null) {
			viewHolder.nameView.setText(t.ticketName);
			viewHolder.timeView.setText(context.getString(R.string.ticket_validate_time, t.validTime));
			// Same codes as the list screen: 1 used, 2 not used, any other value gets the expired
			// background.
			switch (t.status) {
			case 1:
				viewHolder.itemLayout.setBackgroundResource(R.drawable.ticket_used_bg);
				break;
			case 2:
				viewHolder.itemLayout.setBackgroundResource(R.drawable.ticket_can_use_bg);
				break;
			default:
				viewHolder.itemLayout.setBackgroundResource(R.drawable.ticket_over_time_bg);
				break;
			}
			
			viewHolder.usedTimeView.setText(context.getString(R.string.ticket_used_time, t.useTime));
			// The used-time text is always set but only visible for used tickets, so recycled rows
			// hide it for other statuses.
			viewHolder.usedTimeView.setVisibility(t.status == 1 ? View.VISIBLE : View.GONE);
		}
		
		return view;
	}

}
