/*
 * Shows a titled box of up to two live programs. bindData takes a ChannelModule whose items are
 * BannerItem objects. renderModule then builds the title, a list of empty rows and a divider, and
 * updateData fills those rows with time, title, team or subtitle text and a status label.
 * bindStatus asks ProgramStatus for each program's state, turns status 0 into 1 when the local
 * LiveReserveDao holds a reservation, and picks label colours and click listeners by state. The
 * static buildItem and filterValidItems convert schedule Match objects into BannerItem entries and
 * choose which matches qualify.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BannerItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 直播banner view
 */
public class BannerTemplate2 extends BaseView {
  
    /**
     * Opened in the constructor and queried by bindStatus for each bound row, to see whether the
     * row's channel and start time are reserved.
     */
    LiveReserveDao database = null;
    private ArrayList<BannerItem> items;
    private ChannelModule moduleData;
    /**
     * Caps the rows addItemViews builds; updateData adds no rows, so an update with more items
     * shows only this many.
     */
    private static int maxItemCount = 2;
    
    public BannerTemplate2(Context context, String pageName) {
		super(context, pageName);
		
		database = new LiveReserveDao(context);
		
		setOrientation(LinearLayout.VERTICAL);
	}

	
    /**
     * Copies teams, times, match flag and channel id from the match, and returns null for a null
     * match. The link is always a native app link whose csid parameter is the match's channel id.
     */
    public static BannerItem buildItem(Match match) {

        if (match == null) return null;
        BannerItem item = new BannerItem();
        item.homeTeam =  match.homeTeam;
        item.guestTeam =  match.guestTeam;
        item.startTime =  match.startTime;
        item.endTime =  match.endTime;
        item.isMatch =  match.isMatch;
        
        // Match entries prefer matchTitle and fall back to the plain title when it is empty; other
        // entries use the plain title only.
        if ( item.isMatch ) {
        	item.title =  match.matchTitle ;
        	if ( TextUtils.isEmpty(item.title) ) {
        		item.title = match.title;
        	}
        } else {
        	item.title = match.title;
        }
        
        item.channelId =  match.channelId;

        item.linkType = "native";
        item.link = "app://aph.ixraren.com/v4/player/halfscreen?type=live&csid="+match.channelId +"&activity=sports" ;
        
        return item;
    }
    
    /**
     * Returns null for a null or empty list, otherwise a new list of at most two matches in input
     * order. A match is skipped when it is null, not valid, already ended (endTime at or before
     * now in epoch milliseconds) or not starting today. Example: in five matches where the first
     * has ended and the next two qualify, those two are kept and the last two are never examined.
     */
    public static List<Match> filterValidItems(List<Match> items ) {

        if (items == null || items.isEmpty())
            return null;

        List<Match> result = new ArrayList<Match>();
        Iterator<Match> iter = items.iterator();
        while (iter.hasNext()) {
            // Now is read again on each pass, so each match is judged against the moment it is
            // examined.
            long curTime = new Date().getTime();
            Match item = iter.next();
                // The limit is checked before filtering, so scanning stops as soon as two matches
                // are kept.
                if (result.size() >= 2) {
                    break;
                }
                
                /// 过滤,去掉已经过时的;去掉不是今天的
                if (item == null
                        || ParseUtil.parseLong(item.endTime) <= curTime
                        || !item.isValid
                        || !DateUtils2.isToday(ParseUtil.parseLong(item.startTime)))
                    continue;

                result.add(item);
        }
        return result;
    }
	
	
	/**
	 * 绑定直播节目,时间都是 yyyy-MM-dd HH:mm:ss
	 */
	final void bindStatus(View view, BannerItem item) {
        if (view == null || item == null) return;
        
        String pid = item.channelId;

        // Items without a channel id keep whatever label and listeners the row already had.
        if ( TextUtils.isEmpty(pid) )
        	return ;
        
        // The tag is the TextViewsHolder set in addItemViews, so view must be one of those rows.
        TextViewsHolder holder = (TextViewsHolder) view.getTag();
        TextView countDownTV = holder.countView;
        
        // getProgramStatus returns the label text and also stores the numeric state in the static
        // ProgramStatus.currentStatus, which is read right after this call.
        String bip_status = ProgramStatus.getProgramStatus(
        		formatTime(item.startTime),
                formatTime(item.endTime),
                "yyyy-MM-dd HH:mm:ss");
        
        int status = ProgramStatus.currentStatus;
        String statusText = bip_status;
        
        // Reservations are keyed by channel id plus the start time, in the same formatted string
        // the status lookup receives.
        Boolean hasReserve = database.hasReserve(pid, formatTime(item.startTime));
        // Only status 0 is upgraded: with a reservation it is handled as status 1 and shows the
        // fixed reserved label instead of the lookup's text.
        if(status==0 && hasReserve){
            status = 1;
            statusText = "已预订";
        }

        // Each case sets label text, colours and listeners, and any other status leaves the row
        // untouched. Cases 4 and 5 grey the label and clear both listeners. Case 8 removes the
        // label listener and gives the row a BannerPlayClickListener. Cases 0 and 1 give the label
        // a reserve listener and the row an item listener.
        switch (status) {
            default:
                break;
            case 8:
                countDownTV.setText(statusText);
                countDownTV.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
                countDownTV.setBackgroundColor(context.getResources().getColor(R.color.default_orange_color));
                countDownTV.setOnClickListener(null);
                view.setOnClickListener(new BannerPlayClickListener(this, item, pid));
                break;
            case 0:
            	
                countDownTV.setText(statusText);
                countDownTV.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                countDownTV.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                countDownTV.setOnClickListener(new BannerReserveClickListener(this, pid, item, countDownTV, view));
                view.setOnClickListener(new BannerItemClickListener(this, item));
                break;
            case 4:
                countDownTV.setText(statusText);
                countDownTV.setTextColor(Color.GRAY);
                countDownTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                countDownTV.setOnClickListener(null);
                view.setOnClickListener(null);
                break;
            case 1:
                countDownTV.setText(statusText);
                countDownTV.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                countDownTV.setBackgroundColor(context.getResources().getColor(R.color.default_bule_color));
                countDownTV.setOnClickListener(new BannerReserveClickListener2(this, pid, item, countDownTV, view));
                view.setOnClickListener(new BannerClickListener(this, item));
                break;
            case 5:
                countDownTV.setText(statusText);
                countDownTV.setTextColor(Color.GRAY);
                countDownTV.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                countDownTV.setOnClickListener(null);
                view.setOnClickListener(null);
                break;
        }
    }
	
	
    /**
     * Turns a time string in epoch milliseconds into the yyyy-MM-dd HH:mm:ss pattern that
     * getProgramStatus and hasReserve receive; 0L is passed to the parser as its fallback.
     */
    final String formatTime(String time) {
        return DateUtils2.formatDate(ParseUtil.parseLong(time, 0L), "yyyy-MM-dd HH:mm:ss");
    }

	/**
	 * 添加标题
	 */
	private void addTitle() {
		View view = new TemplateTitle(context);
		// Index 0 is what bindTitle reads back.
		addView(view, 0);
	}
	
	/**
	 * 添加节目列表结构
	 */
	private void addItemViews() {
		
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		listLayout.setOrientation(LinearLayout.VERTICAL);
		addView(listLayout);
		
		// Example: three items build two rows, one item builds one row.
		int count = items.size() > maxItemCount ? maxItemCount : items.size();
		for (int a = 0; a < count; a++) {
			// Inflating against this with attachToRoot false gives the row its layout params from
			// the XML without attaching it here; it is added to listLayout below.
			View itemView = LayoutInflater.from(context).inflate(R.layout.template_banner_item2, this, false);
			
			
			TextViewsHolder holder = new TextViewsHolder();
			holder.nameView = (TextView) itemView.findViewById(R.id.live_time);
			holder.valueView = (TextView) itemView.findViewById(R.id.live_title);
			holder.timeView = (TextView) itemView.findViewById(R.id.live_versus);
			holder.countView = (TextView) itemView.findViewById(R.id.live_status);
			// bindItemViews and bindStatus read the text views back from this tag.
			itemView.setTag(holder);
			
			
			listLayout.addView(itemView);
		}
	}
	
	
	/**
	 * 绑定标题信息
	 */
	private void bindTitle() {
		// Child 0 is the title inserted by addTitle.
		TemplateTitle titleView = (TemplateTitle) getChildAt(0);
		if (titleView != null && (titleView instanceof TemplateTitle)) {
			titleView.setData(moduleData);
			titleView.setMoreTitleVisibility(View.VISIBLE);
			titleView.setMoreTitle(getContext().getString(R.string.template_title_default_more));
			titleView.setMoreIconVisibility(View.VISIBLE);
			titleView.setOnClickListener(new BannerSportsClickListener(this));
		}
	}
	
	/**
	 * 绑定节目列表信息
	 */
	private void bindItemViews() {
		// Child 1 is the row list, because renderModule adds the title at index 0 and the list
		// right after it.
		ViewGroup listLayout = (ViewGroup) this.getChildAt(1);

		if (listLayout == null) return;
		
		int childCount = listLayout.getChildCount();
		for (int a = 0; a < childCount; a++) {
			View itemView = listLayout.getChildAt(a);
            // Rows beyond the current item count are hidden.
            if (a >= items.size()) {
                if (itemView != null) itemView.setVisibility(View.GONE);
                continue;
            }
			BannerItem item = null;
	        item = items.get(a);

			if (itemView == null || item == null) continue;
			itemView.setVisibility(View.VISIBLE);
			
			TextViewsHolder holder = (TextViewsHolder) itemView.getTag();
			// time
			if (!TextUtils.isEmpty(item.startTime)) {
			    // Only hours and minutes are shown; an empty startTime leaves the row's previous
			    // text in place.
			    String time = DateUtils2.formatDate(ParseUtil.parseLong(item.startTime, 0L), "HH:mm");
			    holder.nameView.setText(time);
			}
			// title
			holder.valueView.setText(item.title);
			// Reset to visible first, since an earlier bind may have hidden it.
			holder.timeView.setVisibility(View.VISIBLE);
			if ( item.isMatch ) {
				if ( TextUtils.isEmpty(item.homeTeam) || TextUtils.isEmpty(item.guestTeam) ){
					holder.timeView.setVisibility(View.GONE);
				} else {
					// Joined without spaces, so teams A and B give AVSB.
					holder.timeView.setText(item.homeTeam +"VS"+ item.guestTeam);
				}
			} else {
				if ( !TextUtils.isEmpty(item.subTitle) ) {
					holder.timeView.setText(item.subTitle);
				} else {
					holder.timeView.setVisibility(View.GONE);
				}
			}

			
			bindStatus(itemView, item);
		}
	}
	
	
	public void renderModule() {
		if (moduleData == null || items == null || items.isEmpty()) {
			LogUtils.error("module data is null");
			return;
		}

		// Order matters: title, list and divider become children 0, 1 and 2, the indexes bindTitle
		// and bindItemViews rely on.
		addTitle();
		addItemViews();
		addDivider();
	}

	@Override
	public void bindData(BaseResult module) {
		if (module == null) {
			LogUtils.error("module data is null");
			return;
		}
		this.moduleData = (ChannelModule) module;
		
		// The cast expects the module's items to be an ArrayList of BannerItem.
		this.items = (ArrayList<BannerItem>) this.moduleData.items;
		if(items == null || items.isEmpty()){
		    LogUtils.error("module dlist data is null");
		    return;
		}
		
		this.moduleId = this.moduleData.id;
		// renderModule builds the empty rows and updateData fills them; updateData only proceeds
		// once moduleData has been set here.
		renderModule();
		updateData(moduleData);
	}

	@Override
	public void updateData(BaseResult data) {
        // A call before bindData has set moduleData only logs, so rows are never filled before
        // they are built.
        if(moduleData == null){
            LogUtils.error("module data is null");
            return;
        }
        moduleData = (ChannelModule) data;
        items = (ArrayList<BannerItem>) moduleData.items;
        if (items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            // An update with no items hides the whole banner until a later update brings items.
            setVisibility(View.GONE);
            return ;
        }
		setVisibility(View.VISIBLE);
		setModuleId((((ChannelModule)data).id));
		bindTitle();
		bindItemViews();
	}
}
