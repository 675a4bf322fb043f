/*
 * Adapts credit-point records, carried as UserInfo objects, to rows of a list view. setRecords
 * fills the adapter's own list, getCount and getRecord read it, and getView fills a new or reused
 * row through a CreditRecordViewHolder kept in the view's tag. Each row shows a date, a title and
 * an amount, each read from a UserInfo getter.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.account.UserInfo;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分记录
 */
class CreditRecordAdapter extends BaseAdapter {

    private List<UserInfo> records = new ArrayList<UserInfo>();

    private Context context;

    public CreditRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a position at or past the end instead of throwing, so getItem gives null
     * for out-of-range indexes.
     */
    public UserInfo getRecord(int position) {
        if (position >= records.size()) {
            return null;
        }
        return records.get(position);
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the elements are copied into
     * this adapter's own list. No change notification is sent here, so callers call
     * notifyDataSetChanged afterwards.
     */
    public void setRecords(List<UserInfo> newRecords) {
        if (newRecords != null) {
            records.clear();
            records.addAll(newRecords);
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return getRecord(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CreditRecordViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.credit_point_record_item, null);
            viewHolder = new CreditRecordViewHolder(this);
            viewHolder.dateView = (TextView) view.findViewById(R.id.date);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.ioView = (TextView) view.findViewById(R.id.io);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CreditRecordViewHolder) view.getTag();
        }
        UserInfo record = records.get(i);
        if (record != null) {
            // The date is read from the user-name field and reformatted from a full date-time
            // pattern to the date part only, dropping hours, minutes and seconds.
            String date = record.getUserName();
            if (!TextUtils.isEmpty(date)) {
                viewHolder.dateView.setText(DateUtils.stringToString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            }
            String title = record.getToken();
            if (!TextUtils.isEmpty(title)) {
                viewHolder.titleView.setText(title);
            }
            String io = record.getEmail();
            if (!TextUtils.isEmpty(io)) {
                viewHolder.ioView.setText(io);
                // Records whose nick-name field equals "Add" get the first color; every other
                // record gets the second.
                viewHolder.ioView.setTextColor("Add".equals(record.getNickName()) ? 0xfffaa519 : 0xff25ba00);
            }
        }
        return view;
    }
}
