/*
 * Panel listing videos that viewers of the current title also watched, with a heading chosen from
 * the serial's type. A ListView backed by ShortRecommendAdapter shows the items, serial and
 * channel fields, which setData fills before notifying that adapter. Taps on the header row go to
 * ShortRecommendClickListener, and setListener stores a VoidCallback in the package-visible
 * listener field.
 */
package com.zalnera.androidphone.ui.detail.layout.recommend;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailHelper;
import com.zalnera.androidphone.ui.detail.listener.VoidCallback;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class ShortRecommendDetailView extends LinearLayout{

    Context context;
    private ImageView closeButton;
    VoidCallback listener;

    ArrayList<VideoItem> items;
    ChannelDetail serial;
    SubjectInfo channel;
    private TextView titleText;
    private RelativeLayout serialLayout;
    private ListView serialCountList;
    private ShortRecommendAdapter adapter;

    public ShortRecommendDetailView(Context context){
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews(){
        this.inflate(context, R.layout.serial_drama_detail_view_short, this);
        serialLayout = (RelativeLayout) findViewById(R.id.serial_layout);
    	closeButton = (ImageView) findViewById(R.id.close);
    	titleText  = (TextView) findViewById(R.id.text);
    	serialLayout.setOnClickListener(new ShortRecommendClickListener(this));
    	serialCountList = (ListView) findViewById(R.id.serial_count_list);
    	// setOnClickListener marks the panel clickable even with a null listener, so taps on its
    	// background are consumed instead of reaching views beneath it.
    	setOnClickListener(null);
    	AppUtils.postLayoutToParent(closeButton);
    	// The adapter is attached once here with this view, so setData only has to notify it.
    	adapter = new ShortRecommendAdapter(this);
    	serialCountList.setAdapter(adapter);
    	// With pauseOnScroll false and pauseOnFling true, Universal Image Loader pauses loading
    	// only while the list is flinging.
    	serialCountList.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
    }


    public void setListener(VoidCallback listener) {
        this.listener = listener;
    }


	public void setData(ArrayList<VideoItem> items, ChannelDetail serial, SubjectInfo channel) {
		// Any null argument makes setData a no-op, and the earlier items and heading stay.
		if(items != null && serial != null && channel != null) {
			this.items = items;
			this.serial = serial;
			this.channel = channel;
			
			String type = serial.getType();
			// hasSeriesSet returns a number, and any non-zero value is treated as having episodes.
			boolean tvSeries = DetailHelper.hasSeriesSet(serial) != 0;
			// type "75099" counts as a film or a TV series depending on its episodes
			if("1".equals(type) || ("75099".equals(type) && !tvSeries)) {
				titleText.setText("喜欢这部电影的人还喜欢");
			}else if("2".equals(type) || ("75099".equals(type) && tvSeries)) {
				titleText.setText("喜欢这部电视剧的人还喜欢");
			}else if("3".equals(type)) {
				titleText.setText("喜欢这部动漫的人还喜欢");
			}else {
				titleText.setText("相同兴趣的人还看过以下内容");
			}
			// initViews sets the adapter, so once past the null checks this branch is the one that
			// refreshes the rows.
			if(serialCountList != null && serialCountList.getAdapter()!= null) {
				((ShortRecommendAdapter)serialCountList.getAdapter()).notifyDataSetChanged();
				// With more than ten rows the list jumps to position 10; for example, 25 rows open
				// at the eleventh row, while 10 or fewer keep the current scroll.
				if(serialCountList.getCount() > 10) {
					serialCountList.setSelection(10);
				}
			}
		}
		
	}
	
}
