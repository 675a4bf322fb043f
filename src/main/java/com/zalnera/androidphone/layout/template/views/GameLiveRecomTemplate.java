/*
 * Shows a titled vertical list of up to maxItems live programs taken from a ChannelModule. Each
 * row shows a start time, the program title, the first tag's image and name, and a status button
 * driven by ProgramStatus and the local reservation database. bindData builds the layout once: the
 * title goes at child 0, the row list at child 1, then a divider. updateData then binds the title
 * and rows by those fixed indexes. filterUpcoming is a separate static helper that trims a list in
 * place.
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
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.page.ChannelModule;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.ItemRef;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameLiveRecomTemplate extends BaseView {

	ChannelModule moduleData;
	private ArrayList<Program> liveItems;
	LiveReserveDao database = null;
	/**
	 * This is a static field, so a change affects every instance, both in filterUpcoming and in
	 * the row count built by addLiveItems.
	 */
	public static int maxItems = 2;

	public GameLiveRecomTemplate(Context context, String pageName) {
		super(context, pageName);
		database = new LiveReserveDao(context);
		setOrientation(LinearLayout.VERTICAL);
	}
    /**
     * 如果有数据则进行伪分页,筛选
     * @param items
     */
    public static void filterUpcoming(List<Program> items) {
        // A null or empty list is returned untouched.
        if(items == null || items.isEmpty()) return;

        //伪分页
        List<Program> newtem = new ArrayList<Program>();
        for(Program obj: items) {
            // Collection stops at maxItems; with maxItems 2 and five eligible programs, only the
            // first two survive.
            if(newtem.size() >= maxItems) break;

            if(obj == null) continue;

            // A program is kept only if its live flag is set and its end date is absent or still
            // in the future.
            if((obj.getEndDate() == null ||
                    obj.getEndDate().compareTo(new Date()) > 0) && obj.live) {
                newtem.add(obj);
            }
        }

        // The caller's list is mutated in place, so any holder of that reference sees the trimmed
        // result.
        items.clear();
        items.addAll(newtem);
    }

	private void addTitle() {
		View v = new TemplateTitle(context);
		// The title is inserted at index 0 so that bindTitle can find it with getChildAt(0).
		addView(v, 0);

	}

	private void addLiveItems() {
		LinearLayout list = new LinearLayout(context);
		LinearLayout.LayoutParams llparam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		list.setLayoutParams(llparam);
		list.setOrientation(VERTICAL);
        // This must follow addTitle so the row list becomes child 1, which is where bindLiveItems
        // reads it.
        addView(list);

		// Rows are capped, so 5 programs with maxItems 2 produce 2 rows.
		int count = liveItems.size();
		if (count > maxItems) {
			count = maxItems;
		}
		for (int i = 0; i < count; i++) {
			View v = LayoutInflater.from(context).inflate(R.layout.template_banner_item3,this, false);

			GameLiveHolder holder = new GameLiveHolder();
			// titleView shows the formatted start time, subtitleView the tag name, timeView the
			// program title and countView the status button.
			holder.titleView = (TextView) v.findViewById(R.id.live_time);
			holder.subtitleView = (TextView) v.findViewById(R.id.live_name);
			holder.timeView = (TextView) v.findViewById(R.id.live_title);

			holder.posterView = (AsyncImageView) v.findViewById(R.id.aiv_icon);
			holder.countView = (TextView) v.findViewById(R.id.live_status);

			v.setTag(holder);
			list.addView(v);
		}
	}

	private void bindTitle() {
		TemplateTitle v = (TemplateTitle) getChildAt(0);
		if (v != null && v instanceof TemplateTitle) {
			v.setData(moduleData);
			v.setOnClickListener(new GameLiveRecomClickListener(GameLiveRecomTemplate.this));
		}
	}

	private void bindLiveItems() {
		ViewGroup list = (ViewGroup) getChildAt(1);
		if (null != list) {
			int count = list.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = list.getChildAt(i);
				// Rows beyond the current program count end the binding, and those rows are left
				// as they were.
				if (i >= liveItems.size()) {	
					return;
				}
				
				Program item = liveItems.get(i);                

				if (null == v || null == item) {
					continue;
				}
				GameLiveHolder holder = (GameLiveHolder) v.getTag();
				
				 if(!TextUtils.isEmpty(item.startTime)) {
	                 // Converts the stored "yyyy-MM-dd HH:mm:ss" form to "MM-dd HH:mm"; an empty
	                 // start time leaves the previous text.
	                 String startTime = DateUtils.stringToString(item.startTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
	                 holder.titleView.setText(startTime);
	             }
	              
	             holder.timeView.setText(item.title);        
                 
				List<ItemRef> tags = item.getTags();
				ItemRef tag = null;
				// Only the first tag feeds the poster and the name; with no tags, both views keep
				// their earlier content.
				if (null != tags && !tags.isEmpty()) {
					tag = tags.get(0);
				}
				if (null != tag) {
					holder.posterView.setImageUrl(tag.imageUrl, R.drawable.image_default_bg);
	                holder.subtitleView.setText(tag.title);
				}

				// 按钮点击
				bindLiveItem(v, item);
			}
		}
	}
	
	final void bindLiveItem(View itemView, final Program item) {

        if (itemView == null || item == null) return;

        GameLiveHolder itemHolder = (GameLiveHolder) itemView.getTag();
        if (itemHolder == null) {
            return;
        }
        final TextView yuView = itemHolder.countView;
        if (yuView == null) return;

        // The numeric state is read from the static ProgramStatus.currentStatus right after the
        // status text is computed. The switch below branches on that code, not on the text.
        String status = ProgramStatus.getProgramStatus(item.startTime, item.endTime, "yyyy-MM-dd HH:mm:ss");
        int currentStatus = ProgramStatus.currentStatus;

        // 数据库是否有预约
        final Episode episode = item.getFirstItem();
        boolean hasReserved = false;
        if (episode != null) {
            hasReserved = database.hasReserve(episode.channelId, item.startTime);
        }
        // State 0 with a stored reservation is promoted to state 1 and relabelled, so the button
        // offers cancel instead of reserve.
        if (currentStatus == 0 && hasReserved) {
            currentStatus = 1;
            status = "已预订";
        }
        yuView.setText(status);
        // This colour is reset on every bind because state 8 turns it orange, and a rebound row
        // would otherwise keep that colour.
        itemHolder.timeView.setTextColor(context.getResources().getColor(R.color.category_tv_now_play_label));
        switch (currentStatus) {
            // In state 0 only the button is clickable, and it opens a reservation; the row itself
            // ignores taps.
            case 0:
                yuView.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                yuView.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                yuView.setOnClickListener(new GameLiveReserveClickListener(GameLiveRecomTemplate.this, episode, item, yuView, itemView));
                itemView.setOnClickListener(null);
                break;
            // In state 1 the button cancels the reservation, and the row ignores taps.
            case 1:
                yuView.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                yuView.setBackgroundColor(context.getResources().getColor(R.color.default_bule_color));
                yuView.setOnClickListener(new GameLiveCancelClickListener(GameLiveRecomTemplate.this, episode, item, yuView, itemView));
                itemView.setOnClickListener(null);
                break;
            // States 4 and 5 share the same grey, transparent look with no click handling at all.
            case 4:
                yuView.setTextColor(Color.GRAY);
                yuView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                yuView.setOnClickListener(null);
                itemView.setOnClickListener(null);
                break;
            case 5:
                yuView.setTextColor(Color.GRAY);
                yuView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                yuView.setOnClickListener(null);
                itemView.setOnClickListener(null);
                break;
            // In state 8 the button is inert and a tap anywhere on the row opens the program
            // detail.
            case 8:
                yuView.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
                yuView.setBackgroundColor(context.getResources().getColor(R.color.default_orange_color));
                itemHolder.timeView.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                yuView.setOnClickListener(null);
                yuView.setClickable(false);
                itemView.setOnClickListener(new GameLiveDetailClickListener(GameLiveRecomTemplate.this, item));
                break;
            // Any other code keeps the colours and listeners from a previous bind.
            default:
                break;
        }

    }

	public void buildLayout() {
		// moduleData and liveItems must already be set, which bindData does before calling this.
		if (moduleData == null || liveItems == null || liveItems.isEmpty()) {
			LogUtils.error("module data is null");
		} else {
			addTitle();
			addLiveItems();
			addDivider();// down divider
		}
	}

	@Override
	public void bindData(BaseResult data) {
		if(data == null) {
			LogUtils.error("module data is null");
		} else {
			moduleData = (ChannelModule)data;
			// The list is cast without checking, and bindLiveItems reads each element as a
			// Program.
			liveItems = (ArrayList) moduleData.items;			
			if (moduleData != null && liveItems != null && !liveItems.isEmpty()) {
				moduleId = moduleData.moduleId;
				buildLayout();
				updateData(moduleData);
			} else {
				LogUtils.error("module dlist data is null");
			}			
		}		
	}

	@Override
	public void updateData(BaseResult data) {
		// The old moduleData is checked here, so nothing is bound until bindData has stored one;
		// the incoming data then replaces it.
		if (moduleData == null) {
			LogUtils.error("module data is null");
        } else {
        	moduleData = (ChannelModule) data;
			liveItems = (ArrayList) moduleData.items;
			if (moduleData == null || liveItems == null || liveItems.isEmpty()) {
				LogUtils.error("module data is null");
				// The whole template is hidden when the module brings no programs.
				setVisibility(View.GONE);
			} else {
				setModuleId(moduleData.moduleId);
				setVisibility(View.VISIBLE);

				bindTitle();
				bindLiveItems();
			}
        }

	}

}
