/*
 * Renders each row of the controller's program list as a timeline entry with a day header, a
 * time-and-title line and a book button bound by the controller. Rows are styled by position. The
 * first row gets a blue dot and is checked against server time. Later rows get a gray dot and show
 * the header only where the day changes from the row above. Line spacing is set through
 * LineLinearLayout using pixel paddings computed once from screen density.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidphone.layout.LineLinearLayout;
import com.zalnera.androidphone.nubia.R;

import java.util.Date;

/**
 * 节目适配器
 * 
 */
class LiveScheduleAdapter extends BaseAdapter {
    final LiveBookingController controller;
    int sidePadding;//10dp
    int topPadding ;//8
    int bottomPadding ;//12
    int grayColor = 0xff969696;
    
	public LiveScheduleAdapter(LiveBookingController controller) {
			this.controller = controller;
			// Paddings are dp values converted to pixels and truncated; at density 2.0 they come
			// to 20, 16 and 24 pixels.
			float density = controller.context.getResources().getDisplayMetrics().density;
	        sidePadding = (int)(10 * density);
	        topPadding  = (int)(8  * density);
	        bottomPadding  = (int)(12 * density);

	}
	
	public ScheduleItem getScheduleItem(int position) {
            return controller.items.get(position);
    }
    
	@Override
	public int getCount() {
		return controller.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getScheduleItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = controller.inflater.inflate(R.layout.live_selectitem, parent, false);
		}
		
		// 绑定数据，创建一个格子的显示样式，属性的变化
        ScheduleItem item = getScheduleItem(position);
        // The row's start is its date plus the program's getVid string, parsed in the same format
        // the controller uses; only the first row acts on isPast.
        Date date = DateUtils.stringToDate(item.date + " "+ item.program.getVid(), "yyyy-MM-dd HH:mm:ss");
        boolean isPast = false;
        if(date!=null && date.getTime() < TimeSync.getServerTimeSeconds()*1000L){
        	isPast = true;
        }
        String day = "";
        if(date!=null){
	        // A result of 0 gives the today label and 1 the tomorrow label; any other result gives
	        // the yyyy-MM-dd part, and an unparsed start leaves the label empty.
	        int nIsWhat = DateUtils.isWhatToday(date.getTime());
	        if (nIsWhat == 0) {
	            day = "今天";
	        } else if (nIsWhat == 1) {
	            day = "明天";
	        }else{
	        	if(item.date.length()>=10){
	        		day = item.date.substring(0, 10);
	        	}
	        }
        }

        TextView contentTextView = (TextView) view.findViewById(R.id.content_text);
        
        // Made visible again here because a recycled view may have been hidden as the last row.
        view.findViewById(R.id.height).setVisibility(View.VISIBLE);
        
        String vid = item.program.getVid();
        // Shows the first six characters of the getVid value before the title; shorter or null
        // values show the title alone.
        if (vid!= null && vid.length() >= 6){
        	contentTextView.setText(item.program.getVid().substring(0, 6) + " " + item.program.getTitle());
        }else{
        	contentTextView.setText(item.program.getTitle());
        }
        
        TextView bookButton = (TextView) view.findViewById(R.id.book);
        controller.bindBookButton(item, bookButton);
        //  第一个
        if (position == 0) {
            // 如果只有一个格子要特殊页边距
        	if(getCount() ==1){
        		((LineLinearLayout)view).setLineParams(topPadding,bottomPadding,sidePadding,grayColor);
        	}else{
        		((LineLinearLayout)view).setLineParams(topPadding,bottomPadding,0,grayColor);
        	}
            // The first row always shows its day header, whatever the day of the row after it.
            view.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.day_text)).setText(day);
            ((ImageView) view.findViewById(R.id.day_image)).setImageResource(R.drawable.live_gray_roundbg);
            ((ImageView) view.findViewById(R.id.content_image)).setImageResource(R.drawable.live_blue_roundbg);
            
            // A first program that has already started hides its book button and uses blue text;
            // otherwise the button and white text are restored, which also resets recycled views.
            if (isPast) {
            	view.findViewById(R.id.book).setVisibility(View.GONE);
    			contentTextView.setTextColor(0xff00adef);
            } else {
            	view.findViewById(R.id.book).setVisibility(View.VISIBLE);
    			contentTextView.setTextColor(Color.WHITE);
            }
            
            
        } else{
        	// 显示最后一行灰线
        	if(getCount() == (position + 1)){
				// The last row hides the height view and passes sidePadding as the third line
				// parameter.
				view.findViewById(R.id.height).setVisibility(View.GONE);
				((LineLinearLayout)view).setLineParams(topPadding,0,sidePadding,grayColor);
			}else{
				((LineLinearLayout)view).setLineParams(topPadding,0,0,grayColor);
			}
            // 点阵图设置为灰色
        	((ImageView) view.findViewById(R.id.content_image)).setImageResource(R.drawable.live_gray_roundbg);
        	view.findViewById(R.id.book).setVisibility(View.VISIBLE);
            //判断是否同一天
            if(controller.isSameDay(item, getScheduleItem(position-1))){
            	// The header is hidden when this row's yyyy-MM-dd matches the row above; position
            	// is at least 1 here, so position - 1 is valid.
            	view.findViewById(R.id.day_layout).setVisibility(View.GONE);
            }else{
            	view.findViewById(R.id.day_layout).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.day_text)).setText(day);
            }
			contentTextView.setTextColor(Color.WHITE);
        }

		return view;
	}

}
