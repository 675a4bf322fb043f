/*
 * Expandable-list adapter for the TV station feed. Each group is a LiveItem (channel info, parade
 * day, count, comment reply or other), and LiveItemFactory derives the children through countItems
 * and extractItem. Views come from the factory, are reused when convertView is one of the known
 * layout classes, and are filled through Bindable.bind. A CommentBean given to setCommentListener
 * is handed to the next show-all child that is bound and then cleared. Ids are positions and
 * nothing is selectable.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.zalnera.android.data.commentsv3.model.CommentBean;
import com.zalnera.androidphone.ui.live.layout.Bindable;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentItemView;
import com.zalnera.androidphone.ui.live.layout.TVStationCommentTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeTitleView;
import com.zalnera.androidphone.ui.live.layout.TVStationParadeView;
import com.zalnera.androidphone.ui.live.layout.TVStationShowAllView;
import com.zalnera.androidphone.ui.live.layout.TVStationTitleView;
import com.zalnera.androidphone.ui.live.model.ChannelInfo2;
import com.zalnera.androidphone.ui.live.model.CommentHolder;
import com.zalnera.androidphone.ui.live.model.CommentReplyInfo;
import com.zalnera.androidphone.ui.live.model.CountInfo;
import com.zalnera.androidphone.ui.live.model.LiveItem;
import com.zalnera.androidphone.ui.live.model.ParadeDay;
import com.zalnera.androidphone.ui.live.model.ParadeInfo;

import java.util.List;

/**
 * TV直播信息流 adapter
 */
public class TVStationAdapter extends BaseExpandableListAdapter {

    private List<LiveItem> groups;

    private Context context;

    private CommentBean commentInfo;

    LiveListView2 listener;

    public TVStationAdapter(Context context, List<LiveItem> groups , LiveListView2 listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * Every getter goes through here. Each call stamps a CommentReplyInfo with its current group
     * position, so the stored position stays right after the list changes.
     */
    public LiveItem getGroupItem(int groupPosition) {
        if (groups.get(groupPosition) instanceof CommentReplyInfo) {
            ((CommentReplyInfo) groups.get(groupPosition)).setPosition(groupPosition);
        }
        return groups.get(groupPosition);
    }

    /**
     * The child is derived from the group item on each call rather than stored, so counts, types
     * and binding all read the same factory result.
     */
    public LiveItem getChildItem(int groupPosition, int childPosition) {

        LiveItem groupItem = getGroupItem(groupPosition);

        return LiveItemFactory.extractItem(groupItem, childPosition);

    }

    public void setCommentListener(CommentBean commentBean) {
        this.commentInfo = commentBean;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Returns types 0 to 3, which must stay below getChildTypeCount. The list then hands back
        // a convertView of the same type. getChildItem may be evaluated up to three times.
        return getChildItem(groupPosition, childPosition) instanceof CommentReplyInfo ? 1 :
                getChildItem(groupPosition, childPosition) instanceof CommentHolder ? 2 :
                        getChildItem(groupPosition, childPosition) instanceof ParadeInfo ? 3 :
                                0;
    }

    @Override
    public int getChildTypeCount() {
        return 4;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View childView = convertView;
        // A recycled view is kept only if it is one of the three child view classes; any other
        // view is replaced by a new one from the factory.
        if(convertView == null || !(convertView instanceof TVStationCommentItemView || convertView instanceof TVStationParadeView || convertView instanceof TVStationShowAllView)) {
            childView = LiveItemFactory.createParadeView(context, (LiveItem) getChild(groupPosition, childPosition), listener);
        }
        // Comment rows are replies: indented and given the TV station colours before binding.
        if (childView instanceof TVStationCommentItemView) {
            ((TVStationCommentItemView) childView).applyMargins();
            ((TVStationCommentItemView) childView).applyTheme();
        }
        // The pending comment goes only to the first show-all row bound after setCommentListener.
        // Because it is cleared, later show-all rows receive null.
        if (childView instanceof TVStationShowAllView) {
            ((TVStationShowAllView)childView).setParentComment(commentInfo);
            commentInfo = null;
        }
        ((Bindable) childView).bind(getChildItem(groupPosition, childPosition));
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return LiveItemFactory.countItems(getGroupItem(groupPosition));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Types 0 to 4 match getGroupTypeCount of 5. The first matching instanceof check decides
        // the type, so the order matters for any item that matches more than one class.
        return getGroupItem(groupPosition) instanceof ChannelInfo2 ? 1 :
                getGroupItem(groupPosition) instanceof ParadeDay ? 2 :
                        getGroupItem(groupPosition) instanceof CountInfo ? 3 :
                                getGroupItem(groupPosition) instanceof CommentReplyInfo ? 4 :
                                    0;
    }

    @Override
    public int getGroupTypeCount() {
        return 5;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled view is kept only if it is one of the four group view classes; otherwise the
        // factory builds a view for this item.
        if (view == null ||!(view instanceof TVStationCommentItemView || view instanceof TVStationCommentTitleView
                || view instanceof TVStationParadeTitleView || view instanceof TVStationTitleView)) {
            view = LiveItemFactory.createItemView(context, getGroupItem(groupPosition), listener);
        }


        // A view that is not Bindable is replaced by an empty LinearLayout, so the row renders
        // blank instead of failing on the cast.
        if (view instanceof Bindable) {
            ((Bindable) view).bind(getGroupItem(groupPosition));
        } else {
            //安全检查
            view = new LinearLayout(context);
        }
        return view;

    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable, so child clicks are not reported through the list.
        return false;
    }
}
