/*
 * Feeds an ExpandableListView with a detail page built from a list of DataHolder entries. Each
 * entry's numeric type picks a group header view and decides how many child rows follow and which
 * view each child row uses. getGroupView and getChildView create a view only when no recycled one
 * is given, then rebind it from the holder's data plus page state held in fields: program info,
 * episode list, current and selected episode, tab, page and text-column values. That state is set
 * through setters that only store values, so views show it the next time they are bound.
 * getChildrenCount, getChildType and getChild must agree: long lists are cut to a window or a
 * fixed size with one extra trailing "show all" child.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.android.data.model.ChannelDetail;
import com.zalnera.android.data.model.ChannelTreeNode;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.ExtendedVideo;
import com.zalnera.android.data.model.Option;
import com.zalnera.android.data.model.SubjectInfo;
import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidphone.ui.detail.listener.CommentDialogListener;
import com.zalnera.androidphone.ui.detail.listener.DetailActionListener;
import com.zalnera.androidphone.ui.detail.listener.DetailViewCallback;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;
import com.zalnera.androidphone.ui.detail.layout.ShowAllView;
import com.zalnera.androidphone.ui.detail.layout.brief.DramaBriefIntroView;
import com.zalnera.androidphone.ui.detail.layout.brief.MovieDetailIntroView;
import com.zalnera.androidphone.ui.detail.layout.brief.ShortDramaBriefIntroView;
import com.zalnera.androidphone.ui.detail.layout.category.CategoryRecommendView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentItemView;
import com.zalnera.androidphone.ui.detail.layout.comment.DramaCommentTitle;
import com.zalnera.androidphone.ui.detail.layout.comment.ShowAllCommentView;
import com.zalnera.androidphone.ui.detail.layout.recommend.DramaRecommendView;
import com.zalnera.androidphone.ui.detail.layout.recommend.ShortDramaRecommendView;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsDramaTitle;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsNumDramaView;
import com.zalnera.androidphone.ui.detail.layout.serials.SerialsTextDarmaView;
import com.zalnera.androidphone.ui.detail.layout.serials.ShortSerialsDramaView;
import com.zalnera.androidphone.ui.detail.layout.star.DramaStarView;
import com.zalnera.androidphone.ui.detail.layout.titbit.DramaSongView;
import com.zalnera.androidphone.ui.detail.layout.titbit.DramaTitbitView;
import com.zalnera.androidphone.ui.detail.layout.topic.DramaTopicRecommendView;
import com.zalnera.androidphone.ui.detail.layout.topic.DramaTopicVoteView;
import com.zalnera.androidphone.ui.detail.model.DataHolder;
import com.zalnera.androidphone.ui.detail.model.Topic;
import com.zalnera.androidphone.ui.detail.promotion.PromotionImageTextView;
import com.zalnera.androidphone.ui.detail.promotion.PromotionImageView;
import com.zalnera.androidphone.ui.detail.promotion.PromotionLoader;
import com.zalnera.androidphone.ui.detail.promotion.PromotionTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道详情适配器
 */
public class ChannelDetailAdapter extends BaseExpandableListAdapter {

	/**
	 * 数据
	 */
	private List<DataHolder> dataItems;
	/**
	 * 可见分集的开始
	 */
	private int visibleStart = 0;
	/**
	 * 可见分集的结束
	 */
	private int visibleEnd = 0;
	/**
	 * 频道、节目专辑信息
	 */
	private ChannelDetail programInfo;
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * Passed whole to the serial episode rows, the serial show-all row and the intro views. The
	 * type 4 group itself reads its own list from its DataHolder, not from this field.
	 */
	private ArrayList<ExtendedVideo> episodes;

	/**
	 * Starts at -1 until setSelectedEpisode is called, and is passed unchanged to the intro,
	 * serial, show-all and titbit views.
	 */
	private int selectedEpisode = -1;

	/**
	 * Starts at -1 until setSelectedTab is called, and is passed to the same views as
	 * selectedEpisode and to the song rows.
	 */
	private int selectedTab = -1;

	/**
	 * Read only by the serial title header (group types 4, 12 and 13).
	 */
	private int pageIndex;

	/**
	 * Passed to the recommendation rows and their show-all row next to programInfo.
	 */
	private SubjectInfo playInfo;

	/**
	 * Starts at -1 and is passed to the serial title, serial rows and the serial show-all row.
	 */
	private int currentIndex = -1;

	/**
	 * Used only by the text-style serial row (child type 27).
	 */
	private ArrayList<Episode> relatedList;

	/**
	 * The listeners below are handed to views only when those views are first built, so a recycled
	 * view keeps the listeners it was built with.
	 */
	private VideoActionListener callback;
	private DetailActionListener actionListener;

	private CommentDialogListener commentListener;

	private DetailViewCallback episodeListener;

	private DialogProvider viewConfig;

	/**
	 * Read only by the type 2 intro header.
	 */
	private Option topicInfo;

	private ExtendedVideo currentEpisode;

	/**
	 * Passed only to the topic vote row (child type 33) along with that group's Topic.
	 */
	private long topicId;

	/**
	 * Passed to the text-style serial row and the serial title header.
	 */
	private int textColumn;
	//专辑简介是否展开
	private boolean expanded;

	/**
	 * One-shot value: the show-all comment row clears it right after binding it.
	 */
	private CommentBean commentSummary;

	private PromotionLoader promotionHeader = null;
	
	/**
	 * 构造方法
	 * 
	 * @param context 上下文
	 * @param programInfo 频道、节目详情信息
	 * @param episodes 剧集信息
	 * @param dataItems 显示数据
	 * @param actionListener 接口
	 * @param callback 接口
	 * @param currentEpisode 当前的剧集
	 * @param episodeListener 接口
	 * @param viewConfig 视图配置
	 * @param commentListener 接口
	 */
	public ChannelDetailAdapter(Context context, ChannelDetail programInfo, ArrayList<ExtendedVideo> episodes,
			List<DataHolder> dataItems, DetailActionListener actionListener, VideoActionListener callback,
			ExtendedVideo currentEpisode, DetailViewCallback episodeListener, DialogProvider viewConfig,
			CommentDialogListener commentListener) {
		// The constructor keeps references to the lists it is given and makes no copies. Later
		// changes the caller makes to dataItems or episodes appear once the list redraws.
		this.context = context;
		this.programInfo = programInfo;
		this.episodes = episodes;
		this.dataItems = dataItems;
		this.actionListener = actionListener;
		this.callback = callback;
		this.currentEpisode = currentEpisode;
		this.episodeListener = episodeListener;
		this.viewConfig = viewConfig;
		this.commentListener = commentListener;
		
		promotionHeader = new PromotionLoader(context);
	}
	/**
	 * Every setter only stores its value and triggers no redraw. The new state appears when the
	 * list next asks for group or child views, for example after notifyDataSetChanged.
	 */
	public void setVisibleStart(int visibleStart) {
		this.visibleStart = visibleStart;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public void setCommentSummary(CommentBean commentSummary) {
		this.commentSummary = commentSummary;
	}
	public void setProgramInfo(ChannelDetail programInfo) {
		this.programInfo = programInfo;
	}
	public void setTopicInfo(Option topicInfo) {
		this.topicInfo = topicInfo;
	}
	public void setPlayInfo(SubjectInfo playInfo) {
		this.playInfo = playInfo;
	}
	public void setCurrentEpisode(ExtendedVideo currentEpisode) {
		this.currentEpisode = currentEpisode;
	}
	public void setRelatedList(ArrayList<Episode> relatedList) {
		this.relatedList = relatedList;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	
	public void setVisibleEnd(int visibleEnd) {
		this.visibleEnd = visibleEnd;
	}
	public void setEpisodes(ArrayList<ExtendedVideo> episodes) {
		this.episodes = episodes;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setSelectedEpisode(int selectedEpisode) {
		this.selectedEpisode = selectedEpisode;
	}

	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}


	public void setTextColumn(int textColumn) {
		this.textColumn = textColumn;
	}


	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
	/**
	 * Maps a child position to its data item only for group types 4, 6, 8 and 18. It returns null
	 * for other types, for null group data and for positions past the list end. For type 4 the
	 * position is shifted by visibleStart: with visibleStart 40, child 3 is list item 43.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 4){
			@SuppressWarnings("unchecked")
			ArrayList<ExtendedVideo> list = (ArrayList<ExtendedVideo>) getGroup(groupPosition);
			if(list != null && visibleStart + childPosition < list.size()) {
				return list.get(visibleStart + childPosition);
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 6){
			@SuppressWarnings("unchecked")
			ArrayList<VideoItem> list = (ArrayList<VideoItem>) getGroup(groupPosition);
			if(list != null && childPosition < list.size()) {
				return list.get(childPosition);
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 8){
			//评论
			CommentBean bean=(CommentBean) getGroup(groupPosition);
			// The children of a type 8 group are the replies of the group's own comment, not
			// further top-level comments.
			if(bean!=null){
				@SuppressWarnings("unchecked")
				ArrayList<CommentBean> list = (ArrayList<CommentBean>) bean.getReplys();
				if(list != null && childPosition < list.size()) {
					return list.get(childPosition);
				}
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 18){
			@SuppressWarnings("unchecked")
			ArrayList<Episode> list=(ArrayList<Episode>)dataItems.get(groupPosition).getData();
			if(list!=null&&childPosition<list.size()){
				return list.get(childPosition);
			}
		}
		return null;
	}

	/**
	 * Ids are just positions, which matches hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Each group type maps to one child view type. Three types add a trailing show-all row:
	 * comments (8), long serial lists (4) and short recommendations (6). It returns -1 for
	 * unlisted types, and getChildView turns -1 into an empty layout.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// 按分组类型决定子项视图类型
		if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==8){
			// This mirrors getChildrenCount. With more than 5 replies, the last child is the
			// show-all row. Example: replyCount 12 with 8 replies loaded gives 6 children;
			// children 0–4 are type 20 and child 5 is type 21.
			if(((CommentBean)dataItems.get(groupPosition).getData()).getReplyCount()>5&&getChildrenCount(groupPosition)-1 == childPosition){
				return 21;
			}else{
				return 20;
			}
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==4){
			// Up to 20 episodes, every child is an episode row. Past 20, the child just after the
			// visible window is show-all. Example: visibleStart 0 and visibleEnd 19 make child 20
			// match 0+20 == 19+1, giving type 25.
			if(((ArrayList<ExtendedVideo>)dataItems.get(groupPosition).getData()).size() <= 20){
				return 24;
			}else if(visibleStart + childPosition == visibleEnd + 1){
				return 25;
			}else{
				return 24;
			}
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==13){
			return 26;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==12){
			return 27;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==6){
			// This matches the 11-child cap in getChildrenCount: with more than 10 items, child 10
			// is the show-all row.
			if(((ArrayList<VideoItem>)dataItems.get(groupPosition).getData()).size() > 10 && childPosition == 10){
				return 23;
			}else{
				return 22;
			}
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==7){
			return 29;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==21){
			return 34;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==14){
			return 28;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==16){
			return 30;
		}else if(dataItems.get(groupPosition)!=null&&dataItems.get(groupPosition).getType()==17){
			return 31;
		}else if(getGroup(groupPosition)!= null&&dataItems.get(groupPosition).getType() == 18){
			return 32;
		}else if(getGroup(groupPosition)!= null&&dataItems.get(groupPosition).getType() == 19){
			return 33;
		}
		return -1;
	}

	@Override
	public int getChildTypeCount() {
		// The child types actually returned above are 20 to 34, plus -1.
		return 39;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Each case builds its view only when convertView is null and then always rebinds it, so a
		// recycled view shows the current position's data.
		switch (getChildType(groupPosition, childPosition)) {
		case 20:
			if(convertView == null) {
				convertView = new DramaCommentItemView(context,commentListener);
			}
			((DramaCommentItemView)convertView).bind((CommentBean)getChild(groupPosition, childPosition),
					(CommentBean)getGroup(groupPosition),-1);
			((DramaCommentItemView)convertView).applyMargins();
			((DramaCommentItemView)convertView).applyTheme();
			break;
		case 21:
			if(convertView == null) {
				convertView = new ShowAllCommentView(context,actionListener,commentListener);
			}
			((ShowAllCommentView)convertView).setReplyData((CommentBean)getGroup(groupPosition),commentSummary);
			// Clearing the field means only the first show-all bind after setCommentSummary gets
			// the summary. Later rebinds get null until it is set again.
			commentSummary = null;
			break;
		case 22:
			VideoItem video = (VideoItem)getChild(groupPosition, childPosition);
			if(convertView == null) {
				convertView = new ShortDramaRecommendView(context);
			}
			((ShortDramaRecommendView)convertView).bindData(video,programInfo,playInfo,childPosition);
			break;
		case 23:
			if(convertView == null) {
				convertView = new ShowAllView(context,callback,actionListener,episodeListener);
			}
			((ShowAllView)convertView).setRecommendData(((ArrayList<VideoItem>)getGroup(groupPosition)),programInfo,playInfo);
			break;
		case 24:
			ExtendedVideo item = (ExtendedVideo)getChild(groupPosition, childPosition);
			if(convertView == null) {
				convertView = new ShortSerialsDramaView(context,callback,episodeListener);
			}
			((ShortSerialsDramaView)convertView).setData(episodes,item,currentEpisode,programInfo,selectedEpisode,selectedTab);
			break;
		case 25:
			if(convertView == null) {
				convertView = new ShowAllView(context,callback,actionListener,episodeListener);
			}
			((ShowAllView)convertView).setSerialsData(programInfo,episodes,currentEpisode,currentIndex,selectedEpisode,selectedTab);
			break;
		case 26:
			if(convertView == null) {
				convertView = new SerialsNumDramaView(context,callback,episodeListener);
			}
			((SerialsNumDramaView)convertView).setData(((ArrayList<ExtendedVideo>)getGroup(groupPosition)),currentEpisode,programInfo,currentIndex,selectedEpisode,selectedTab);
			break;
		case 27:
			if(convertView == null) {
				convertView = new SerialsTextDarmaView(context,callback,episodeListener);
			}
			((SerialsTextDarmaView)convertView).setData(((ArrayList<ExtendedVideo>)getGroup(groupPosition)),currentEpisode,programInfo,relatedList,currentIndex,selectedEpisode,selectedTab,textColumn);
			break;
		case 28:
			if(convertView == null) {
				convertView = new DramaTitbitView(context,episodeListener);
			}
			((DramaTitbitView)convertView).setItems(((ArrayList<Episode>)getGroup(groupPosition)),selectedEpisode);
			break;
		case 29:
		// Child types 29 and 34 (groups 7 and 21) share one recommendation view bound with the
		// whole group list.
		case 34:
			if(convertView == null) {
				convertView = new DramaRecommendView(context);
			}
			((DramaRecommendView)convertView).setData(((ArrayList<VideoItem>)getGroup(groupPosition)),programInfo,playInfo);
			break;
		case 30:
			if(convertView == null) {
				convertView = new DramaStarView(context,actionListener);
			}
			((DramaStarView)convertView).setData(((ArrayList)getGroup(groupPosition)),programInfo);
			break;
		case 31:
			if(convertView == null) {
				// A new category view gets its items through setItems, and a recycled one is
				// refreshed through bindItems instead.
				convertView = new CategoryRecommendView(context,actionListener);
				((CategoryRecommendView)convertView).setItems(((ArrayList<ChannelTreeNode>)getGroup(groupPosition)));
			}else{
				((CategoryRecommendView)convertView).bindItems(((ArrayList<ChannelTreeNode>)getGroup(groupPosition)));
			}
			break;
		case 32:
			if(convertView == null) {
				convertView = new DramaSongView(context,episodeListener);
			}
			((DramaSongView)convertView).bind(((ArrayList<Episode>)getGroup(groupPosition)),
					(Episode)getChild(groupPosition, childPosition),childPosition,selectedTab);
			break;
		case 33:
			if(convertView == null) {
				convertView = new DramaTopicVoteView(context);
			}
			((DramaTopicVoteView)convertView).setTopic(topicId,(Topic)getGroup(groupPosition));
			break;
		// Unmapped or -1 child types get an empty LinearLayout, so a view is returned for every
		// position.
		default:
			if(convertView == null) {
				convertView = new LinearLayout(context);
			}
		}
		return convertView;
	}

	/**
	 * Groups with null data or a type not listed here have no children. Types 7, 12, 13, 14, 16,
	 * 17, 19 and 21 show their whole list in a single child view.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 按分组类型计算子项数量
		int count = 0;
		if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 8) {
			CommentBean bean = (CommentBean)getGroup(groupPosition);
			List<CommentBean> beans=bean.getReplys();
			if(beans!=null){
				if(bean.getReplyCount()>5){
					// With more than 5 replies, at most 5 reply rows are shown plus one show-all
					// row. Example: 3 replies loaded with replyCount 9 gives 4; 8 loaded gives 6.
					// A null reply list gives 0.
					count=beans.size()>5?6:beans.size()+1;
				}else{
					count=beans.size();
				}
				
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 4) {
			count = ((ArrayList<ExtendedVideo>)getGroup(groupPosition)).size();
			if(count > 20){
				// Past 20 episodes, only the window visibleStart..visibleEnd is shown, plus one
				// show-all row. Example: visibleStart 20 and visibleEnd 39 give 39+1-20+1 = 21
				// children.
				count = visibleEnd + 1 - visibleStart +1;
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 12) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 13) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 14) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 6) {
			ArrayList<VideoItem> list = (ArrayList<VideoItem>)getGroup(groupPosition);
			// Over 10 items, 10 rows are shown plus a show-all row, so 25 items give 11 children.
			if(list.size() > 10){
				count =11;
			}else{
				count = list.size();
			}
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 7) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 21) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 16) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 17) {
			count =1;
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 18) {
			count = ((ArrayList<Episode>)getGroup(groupPosition)).size();
		}else if(getGroup(groupPosition) != null && dataItems.get(groupPosition).getType() == 19) {
			count =1;
		}
		return count;
	}

	/**
	 * The returned payload's class depends on the holder type: a list, a CommentBean, a
	 * ChannelDetail, an Integer or a Promotion. It is null for a null list or null holder, and the
	 * other methods check for that before casting.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		if(dataItems == null || dataItems.get(groupPosition) == null){
			return null;
		}
		return dataItems.get(groupPosition).getData();
	}

	@Override
	public int getGroupCount() {
		// A null data list yields no groups rather than failing.
		return dataItems == null ? 0 :dataItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupType(int groupPosition) {
		// The holder type is used directly as the group view type. Unlike getGroup, this reads the
		// holder without a null check, so the holder at this position must be non-null.
		return dataItems.get(groupPosition).getType();
	}

	@Override
	public int getGroupTypeCount() {
		return 24;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		// Types without a case get an empty LinearLayout as their header.
		int type = getGroupType(groupPosition);
		switch (type) {
		case 2:
			if(convertView == null){
				convertView = new DramaBriefIntroView(context,actionListener);
			}
			((DramaBriefIntroView)convertView).bindData((ChannelDetail)dataItems.get(groupPosition).getData(),
					episodes,currentEpisode,topicInfo,expanded,selectedEpisode,selectedTab);
			break;
		case 11:
			if(convertView == null){
				convertView = new ShortDramaBriefIntroView(context,actionListener,callback,episodeListener);
			}
			((ShortDramaBriefIntroView)convertView).bindData((ChannelDetail)dataItems.get(groupPosition).getData(),
					episodes,currentEpisode,expanded,selectedEpisode,selectedTab);
			break;
		case 3:
			if(convertView == null){
				convertView = new MovieDetailIntroView(context,actionListener);
			}
			((MovieDetailIntroView)convertView).bindData((ChannelDetail)getGroup(groupPosition));
			break;
		case 15:
			if(convertView == null){
				convertView = new DramaCommentTitle(context,commentListener);
			}
			((DramaCommentTitle)convertView).bindCount((Integer)getGroup(groupPosition));
			break;
		case 8:
			if(convertView == null){
				convertView = new DramaCommentItemView(context,commentListener);
			}
			((DramaCommentItemView)convertView).bind((CommentBean)getGroup(groupPosition),
					(CommentBean)getGroup(groupPosition), groupPosition);
			break;
		case 4:
		case 12:
		case 13:
			if(convertView == null){
				// Types 4, 12 and 13 share one title header that takes the group's episode list
				// plus paging and selection state.
				convertView = new SerialsDramaTitle(context, viewConfig,actionListener,callback,episodeListener);
			}
			((SerialsDramaTitle)convertView).setData((ArrayList<ExtendedVideo>)getGroup(groupPosition),currentEpisode,
					programInfo,pageIndex,currentIndex,selectedEpisode,selectedTab,textColumn);
			break;
		case 6:
		case 7:
		case 16:
		case 18:
		case 19:
		case 21:
			if(convertView == null){
				convertView = new GroupTitle(context);
			}
			((GroupTitle)convertView).setRecommendTitle(programInfo,type);
			break;
		case 14:
			if(convertView == null){
				convertView = new GroupTitle(context);
			}
			((GroupTitle)convertView).setReplyCount((ArrayList<Episode>)getGroup(groupPosition));
			break;
		case 17:
			if(convertView == null){
				convertView = new GroupTitle(context);
			}
			((GroupTitle)convertView).setTitleForType(17);
			break;
		case 20:
			if(convertView == null){
				convertView = new DramaTopicRecommendView(context);
			}
			((DramaTopicRecommendView)convertView).setData((ArrayList<Topic>)getGroup(groupPosition));
			break;
		case 22:
			{
				Promotion promotion = (Promotion)getGroup(groupPosition);
				if(convertView == null){
					// The promotion's tid is given only when the view is built. A recycled
					// promotion view keeps its first tid, while bindData always gets the current
					// promotion.
					convertView = new PromotionImageView(context, promotion.tid);
				}
				final PromotionImageView header = (PromotionImageView) convertView;
				header.bindData(promotion);
			}
			break;
		case 23:
			{
				Promotion promotion = (Promotion)getGroup(groupPosition);
				if(convertView == null){
					convertView = new PromotionImageTextView(context, promotion.tid);
				}
				final PromotionImageTextView header = (PromotionImageTextView) convertView;

				header.bindData(promotion);
			}
			break;
		case 24:
			{
				Promotion promotion = (Promotion)getGroup(groupPosition);
				if(convertView == null){
					convertView = new PromotionTextView(context, promotion.tid);
				}
				final PromotionTextView header = (PromotionTextView) convertView;

				header.bindData(promotion);
			}
			break;
		default:
			if(convertView == null){
				convertView = new LinearLayout(context);
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they are not kept across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// No child row is selectable.
		return false;
	}

}
