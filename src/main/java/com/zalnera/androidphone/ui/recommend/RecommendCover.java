/*
 * Header view showing an endlessly scrolling gallery of recommendation covers, with a title,
 * subtitle and dot indicator. setItems filters the list, hands it to RecommendCoverAdapter and
 * centers the selection. The selection listener then calls showItemAt to refresh the captions.
 * Auto-scroll is a loop of handler message 8: startAutoScroll arms it, scrollNext advances the
 * gallery and re-arms it, and touch and window visibility pause it. Clicks reach the static
 * handleClick, which maps a cover's recType to a web page, category screen, download or detail
 * screen.
 */
package com.zalnera.androidphone.ui.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppRecommendItem;
import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.Caption;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.android.download.launcher.AppDownloadLauncher;
import com.zalnera.android.download.launcher.DownloadRequest;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class RecommendCover extends RelativeLayout {
    /**
     * Prefix for the statistics tags that CoverItemClickListener builds.
     */
    String pageTag;
	/**
	 * Read only when the adapter is first created, so later calls do not resize an existing
	 * adapter.
	 */
	private float imageRatio;
	Gallery gallery;
	private SwitchPoint switchPoint;
	private TextView nameView;
	private TextView subNameView;
	private View introView;
	
	private final Handler handler = new RecommendCoverHandler(this);
	
	private RecommendCoverAdapter adapter;
	
	/**
	 * The filtered list shared with the adapter and the listeners. The setItems path makes it
	 * non-null.
	 */
	ArrayList<? extends BaseResult> items;

	private View contentLayout;
	
	
	/**
	 * True while no scroll message is pending. CoverTouchListener reads it to decide whether to
	 * resume.
	 */
	volatile boolean autoScrollIdle = true;
	CoverType coverType = CoverType.RECOMMEND;
    final Context context;

	
	public RecommendCover(Context context) {
		super(context);
		this.context = context;
		initViews();
		
	}
	
	public RecommendCover(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public RecommendCover(Context context, CoverType coverType) {
		super(context);
		this.context = context;
        this.coverType = coverType;
		initViews();
    }
	/**
	 * Positions come from an endless adapter, so they are folded into the list. For example, with
	 * size 4, position 10 shows item 2.
	 */
	void showItemAt(int position) {
		if (items == null || items.isEmpty()) {
			return;
		}
		final int size = items.size();
		position = position % size;
		LogUtils.debug("position:" + position);
		// The Java remainder keeps its sign, so only a negative position can fail this check. For
		// example, -1 % 4 is -1.
		if (position < 0 || position >= size)
			return;
		
		BaseResult bm = items.get(position);
		String name = "";
		String nameSub = "";
		if(bm instanceof Cover) {
			name = ((Cover) bm).getTitle();
		} else if(bm instanceof ChannelItem) {
			name = ((ChannelItem) bm).title;
			nameSub = ((ChannelItem) bm).subtitle;
		}
		
		nameView.setText(name);
		// Cover items never set a subtitle, so for them the subtitle view is always hidden.
		if(TextUtils.isEmpty(nameSub)) {
			subNameView.setVisibility(GONE);
		} else {
			subNameView.setVisibility(VISIBLE);
			subNameView.setText(nameSub);
		}
		
		if (switchPoint != null)
			switchPoint.setSelectedPoint(position);
	}
	
    /**
     * Dispatches on the recType string. "1" opens a web page, "2" a category, "3" starts an app
     * download, "4", "5" and "7" open a channel or live detail screen, "8" downloads or installs a
     * recommended app, and "6" or any other value does nothing.
     */
    public static void handleClick(Context context, int index, Cover cv, String cid) {
    	
    	// On a mobile network, opening the page is deferred to a dialog. Exceptions from parsing
    	// or starting the activity are only logged.
    	if ("1".equals(cv.getRecType())) {// 网页
			try {
				if(NetworkUtils.isMobileNetwork(context)) {
				    AppUtils.showUnicomDialog(context,new OpenUrlClickListener(cv,context));
				}else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cv.getRecTypeInfo()));        
		            context.startActivity(intent);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString(), e);
			}
		} else if ("2".equals(cv.getRecType())) {// 分类
			Intent intent = new Intent(context, CategoryWebActivity.class);
			Caption catption = new Caption();
			// The category screen receives the rec type in subtitle and the rec-type info in hint.
			catption.subtitle = cv.getRecType();
			catption.hint = cv.getRecTypeInfo();
			catption.setText(cv.getTitle());
			intent.putExtra("_type", catption);
			context.startActivity(intent);
		} else if ("3".equals(cv.getRecType())) {//app
			AppDetail app = new AppDetail();
			app.setAppId(cv.recId);
			app.setDescription(cv.recIcon);
			app.setAppName(cv.getTitle());
			app.setDownloadUrl(cv.getRecTypeInfo());
			app.code = "app";
			AppDownloadLauncher.startDownload(context, app);
		} else if ("4".equals(cv.getRecType())) {
			// A "live" vtype goes to the live screen with cid. The show_player values differ by
			// recType: type 4 uses 0 for both screens, type 5 uses 1 for live and 2 for channel,
			// and type 7 uses 1 for both.
			if ("live".equals(cv.getVtype())) {
				startLiveDetail(context, cv,0, cid);
				return;
			}
			startChannelDetail(context, cv,0);
		} else if ("5".equals(cv.getRecType())) {
			if ("live".equals(cv.getVtype())) {
				startLiveDetail(context, cv,1, cid);
				return;
			}
			startChannelDetail(context, cv,2);
		} else if ("6".equals(cv.getRecType())) {
			// type 6 has no action
		} else if ("7".equals(cv.getRecType())) {
			if ("live".equals(cv.getVtype())) {
				startLiveDetail(context, cv,1, cid);
				return;
			}
			startChannelDetail(context, cv,1);
		} else if ("8".equals(cv.getRecType())) {
     	   Object o  = cv.getExtra();
           if (o != null) {
               // The extra must be an AppRecommendItem, or the cast throws.
               AppRecommendItem mAppItem = (AppRecommendItem)o;
               AppDetail app = new AppDetail();
               app.setAppName(mAppItem.getName());
               app.setAppId("" + mAppItem.getId());
               app.setDescription(mAppItem.getIcon());
               app.setDownloadUrl(mAppItem.getDownload());
               app.code = "app";
               DownloadInfo info = AppDownloadLauncher.getDownloadInfoBySid(context, app.getAppId());
               if (info != null && info.mControl == 3) {
                   //在下载项里面已提交的下载，直接安装
                   AppDownloadLauncher.installOrOpenDownloaded(context, info.mId, "2");
               } else {
                   AppDownloadLauncher.startDownload(context, new DownloadRequest().setAppInfo(app));
                   AppDownloadLauncher.sendRecommendStat(context, "click", mAppItem.getRemark(), app.getAppId());
                   DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(), "aphone", mAppItem.getRemark(), app.getAppId()));
               }
               // Logged in both branches with a 1-based suffix. For example, index 2 gives
               // "aps_hot_horizontal3".
               BipManager.onEvent(context,"aps_hot_horizontal"+(index+1), BipManager.EventType.tk, null);
           }
        }
    }

	/**
	 * Opens channel detail for the cover's video id, passing show_player through unchanged.
	 */
	private static void startChannelDetail(Context context, Cover cv, int show) {
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("detail", new ChannelInfo(cv.getVid()));
		intent.putExtra("view_from", 0);
		
		intent.putExtra("show_player", show);
		context.startActivity(intent);
	}

	/**
	 * Wraps the video id and title in a ScheduleItem for the live detail screen.
	 */
	private static void startLiveDetail(Context context, Cover cv, int show, String cid) {
		ScheduleItem video = new ScheduleItem();
		video.setVid(cv.getVid());
		video.setNowPlay(cv.getTitle());
		
		Intent intent = new Intent(context, LiveDetailActivity.class);
		intent.putExtra("video", video);
		intent.putExtra("view_from", 0);
		intent.putExtra("cid", cid);
		intent.putExtra("show_player", show);
		context.startActivity(intent);
	}

	/**
	 * Called by RecommendCoverHandler for message 8. Advancing and then re-arming forms a 3-second
	 * loop, and with an empty adapter the chain stops here.
	 */
	final void scrollNext() {
		if (gallery.getCount() > 0) {
			AppUtils.advanceGallery(gallery);
			startAutoScroll();
		}
	}

	/**
	 * The content is hidden and the intro made invisible until setItems runs. Listeners are
	 * attached only after every view is found.
	 */
	private void initViews(){
		addView(inflate(getContext(), R.layout.recommend_listview_header, null));
		
		contentLayout = findViewById(R.id.layout);
		setContentVisible(false);

		gallery = (Gallery) findViewById(R.id.myGallery);
		switchPoint = (SwitchPoint) findViewById(R.id.switcherbtn_container);
		nameView = (TextView) findViewById(R.id.recomm_name);
		subNameView = (TextView) findViewById(R.id.recomm_name_sub);
		introView = findViewById(R.id.recomm_intr);
		introView.setVisibility(View.INVISIBLE);
		
		gallery.setOnTouchListener(new CoverTouchListener(this));
		gallery.setOnItemSelectedListener(new CoverItemSelectedListener(this));
		gallery.setOnItemClickListener(new CoverItemClickListener(this));
	}

	/**
	 * Resizes the indicator to the item count and shows the caption for the current selection, or
	 * for position 0 when nothing is selected yet.
	 */
	private void updateSelection(){
		if(items == null || items.isEmpty()){
			return;
		}
		if (switchPoint != null)
			switchPoint.setCoverPoints(items.size());
		
		if (gallery != null) {
			int index = 0;
			if(gallery.getSelectedItemPosition() != AdapterView.INVALID_POSITION)
				index = gallery.getSelectedItemPosition();
			showItemAt(index);
		}
	}
	
	public void setImageRatio(float ratio) {
		imageRatio = ratio;
	}
	
	public void setPageTag(String pageTag) {
		this.pageTag = pageTag;
	}
	
	/**
	 * Drops null items and any ChannelItem outside its server-time window, where a zero bound
	 * means open. For example, startTime 0, endTime 100 and a server time of 150 skip the item.
	 */
	public void setItems(ArrayList<? extends BaseResult> items){

		setContentVisible(true);
		
		ArrayList<BaseResult> tmp = new ArrayList<BaseResult>();
		if(items != null) {
			for(int i=0; i<items.size(); i++) {
				BaseResult bm = items.get(i);
				if(bm != null) {
					if(bm instanceof ChannelItem) {
						long startTime = ((ChannelItem) bm).startTime;
						long endTime = ((ChannelItem) bm).endTime;
						if( (startTime != 0 && TimeSync.getServerTimeSeconds() < startTime) 
								|| (endTime != 0 && endTime < TimeSync.getServerTimeSeconds()) )
							continue;
					}
					tmp.add(bm);
				}
			}
		}
		this.items = tmp;
		// This runs before the adapter is set or updated, so on the first call the selection is
		// invalid and item 0 is shown.
		updateSelection();
		
		if(adapter == null) {
			adapter = new RecommendCoverAdapter(getContext(), this.items, gallery, imageRatio);
			gallery.setAdapter(adapter);
		} else {
			adapter.setItems(this.items);
		}

		if(this.items!=null&&!this.items.isEmpty()){
			// 初始偏向中间
			gallery.setSelection((Integer.MAX_VALUE/(this.items.size()*2))*this.items.size());
		}
		
		if (introView != null) {
			introView.setVisibility(View.VISIBLE);
		}
		
		// Content, intro and auto-scroll are enabled even when the filtered list is empty.
		startAutoScroll();
	}
	
	public void setContentVisible(boolean visible) {
		if(contentLayout != null) {
			contentLayout.setVisibility(visible ? VISIBLE : GONE); 
		}
	}

	public boolean isAutoScrollIdle() {
		return autoScrollIdle;
	}


	/**
	 * Clearing first keeps at most one scroll message pending. The context must be an Activity,
	 * and the timer is armed only when it is not finishing and the window is visible.
	 */
	public void startAutoScroll() {
		stopAutoScroll();
		if(!((Activity) context).isFinishing() && getWindowVisibility() == VISIBLE) {
			autoScrollIdle = false;
			handler.sendEmptyMessageDelayed(8, 3000L);
		}
	}

	/**
	 * Marks the timer idle and removes any pending scroll message.
	 */
	public void stopAutoScroll() {
		autoScrollIdle = true;
		handler.removeMessages(8);
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if(visibility == VISIBLE) {
			startAutoScroll();
		} else {
			stopAutoScroll();
		}
	}

}
