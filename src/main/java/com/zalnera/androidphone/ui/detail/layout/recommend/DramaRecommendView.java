/*
 * Horizontal strip of recommended videos backed by an HListView and a DramaRecommendAdapter. The
 * package-private items, serial and channel fields are read by the adapter and its click
 * listeners. setData stores the data and then either refreshes the current adapter or builds a new
 * one.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.layout.horizontallistview.HListView;
import com.zalnera.androidphone.nubia.R;

import java.util.List;

public class DramaRecommendView extends LinearLayout{

    Context context;

	private HListView recommendList;
    List<VideoItem> items;
    ChannelDetail serial;
    SubjectInfo channel;
    private DramaRecommendAdapter adapter;

    public DramaRecommendView(Context context){
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        initViews();
    }

    private void initViews(){
        this.inflate(context, R.layout.drama_recommend_view, this);
        recommendList =  (HListView) findViewById(R.id.recommend_horizontal_listview);
        // A transparent divider with zero width means no line or gap is drawn between tiles.
        recommendList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        recommendList.setDividerWidth(0);
        setBackgroundColor(0xfffafafa);
    }


    public void setData(List<VideoItem> items, ChannelDetail serial, SubjectInfo channel) {
        // Any null argument makes the call a no-op, and the previous data stays on screen.
        if(items != null && serial != null && channel != null) {
            this.serial = serial;
            this.channel = channel;
            // Only the same list instance counts as unchanged. Passing that list again, even after
            // changing its contents, just notifies the existing adapter, while any other list gets
            // a fresh adapter.
            if(recommendList != null && recommendList.getListAdapter() != null && this.items == items) {
                this.items = items;
                ((DramaRecommendAdapter) recommendList.getListAdapter()).notifyDataSetChanged();
            } else {
                this.items = items;
                adapter = new DramaRecommendAdapter(this);
                recommendList.setListAdapter(adapter);
                
            }
        }
    }

}
