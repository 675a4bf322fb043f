/*
 * Hosts the horizontal list of titbit clips on the detail page. setItems stores the list and the
 * playing position in package fields that DramaTitbitAdapter and TitbitItemClickListener read
 * directly. It then either refreshes the current adapter or installs a new one.
 */
package com.zalnera.androidphone.ui.detail.layout.titbit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.Episode;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;

import java.util.ArrayList;

public class DramaTitbitView extends LinearLayout {

    HListView listView;
    ArrayList<Episode> items;
    Context context;
    DetailViewCallback listener;
    /**
     * -1 matches no position, so no row is highlighted until setItems passes a real index.
     */
    int selectedIndex = -1;

    public DramaTitbitView(Context context, DetailViewCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        inflate(context, R.layout.drama_titbit_view, this);
        listView = (HListView) findViewById(R.id.titbit_horizontal_listview);
        // A transparent divider of zero width leaves no gap between clips.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerWidth(0);
        setBackgroundColor(0xFFFAFAFA);
    }


    public void setItems(ArrayList<Episode> items, int selectedIndex) {
        // A null list returns before selectedIndex is stored, so the previous list and highlight
        // both remain.
        if (items == null) {
            return;
        }
        this.selectedIndex = selectedIndex;
        // The adapter is reused only when the very same list instance is passed again (a reference
        // comparison). A different list with equal contents still gets a new adapter.
        if (listView.getAdapter() != null && this.items == items){//只有数组内容完全相同才不去调用HLISTVIEW
        	this.items = items;
        	((DramaTitbitAdapter) listView.getAdapter()).notifyDataSetChanged(); 
        }else{		
	        this.items = items;
	        DramaTitbitAdapter adapter = new DramaTitbitAdapter(this);
	    	listView.setAdapter(adapter);
        }
    }


}
