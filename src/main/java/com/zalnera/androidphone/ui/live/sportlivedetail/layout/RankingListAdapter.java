/*
 * Flattens ranking sections into one list of groups for an expandable list and draws each group
 * and its rows in one of two styles. setData must run before the list asks for views, since
 * getGroupType and the view methods index into the lists it builds; getGroupCount returns 0 until
 * then. A group's style comes from its owning section: styleType 1 gives a standings table (column
 * header plus ranked team rows), any other value gives a match list whose header sums the scores
 * of its matches. Column layout follows rankingView.columnType, and badge colours and title
 * visibility follow rankingView.hasMultipleGroups().
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.GroupItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.ScheduleGroup;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamRanking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RankingListAdapter extends BaseExpandableListAdapter {
    final LiveRankingView rankingView;
    /**
     * Sections exactly as passed to setData; indexed through groupIndexMap to find a group's style
     * and its section title.
     */
    private List<ScheduleGroup> sections;
    /**
     * Maps each flattened group to the index of its section. If two groups from different sections
     * are equal under GroupItem's equals and hashCode, they share one entry and the later section
     * wins.
     */
    private Map<GroupItem, Integer> groupIndexMap;
    /**
     * Groups of all sections in order, section by section; positions in this list are the
     * expandable list's group positions.
     */
    private List<GroupItem> groups;

    RankingListAdapter(final LiveRankingView rankingView) {
        this.rankingView = rankingView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Throws if the group's rows are null or childPosition is out of range; the list stays in
     * bounds because it asks getChildrenCount first.
     */
    public TeamRanking getRankingItem(int groupPosition, int childPosition) {
        return getGroupItem(groupPosition).rows.get(childPosition);
    }

    public GroupItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Rebuilds the flattened groups and the index map; a null argument leaves the previous data in
     * place, and a section whose data is null adds no groups. Example: section A with 2 items and
     * section B with 1 item give groups [A0, A1, B0] mapped to indices 0, 0, 1.
     */
    public void setData(List<ScheduleGroup> data) {
        if (data != null) {
            sections = data;
            groupIndexMap = new HashMap<GroupItem, Integer>();
            groups = new ArrayList<GroupItem>();

            for (int headerIndex = 0; headerIndex < data.size(); ++headerIndex) {
                ScheduleGroup section = data.get(headerIndex);
                if (section.data != null) {
                    for (GroupItem item : section.data) {
                        groups.add(item);
                        groupIndexMap.put(item, headerIndex);
                    }
                }
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getRankingItem(groupPosition, childPosition);
    }

    /**
     * Ids are plain positions, consistent with hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Rows take their group's type, so row views are recycled only among rows of the same style.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getGroupType(groupPosition);
    }

    /**
     * Types are 0 for standings rows and 1 for match rows; the list's recycler needs every
     * returned type to lie in 0 to count minus one.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Type 0 is a standings row. Column adjustments are made only when a row is first
        // inflated; recycled rows keep the layout they were built with.
        if (getChildType(groupPosition, childPosition) == 0) {
            RankingRowHolder rowHolder;
            if (convertView == null) {
                convertView = View.inflate(rankingView.context, R.layout.live_ranking_item, null);
                rowHolder = new RankingRowHolder(rankingView, convertView);
                convertView.setTag(rowHolder);
                // columnType 1 hides the win-rate column; columnType 2 widens the team name to
                // weight 0.4 and hides the draw and point columns, matching the header built in
                // getGroupView.
                if (rankingView.columnType == 1) {
                    rowHolder.winRateView.setVisibility(View.GONE);
                } else if (rankingView.columnType == 2) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowHolder.teamNameView.getLayoutParams();
                    layoutParams.weight = 0.4f;
                    rowHolder.teamNameView.setLayoutParams(layoutParams);
                    rowHolder.drawView.setVisibility(View.GONE);
                    rowHolder.pointView.setVisibility(View.GONE);
                }
            } else {
                rowHolder = (RankingRowHolder) convertView.getTag();
            }
            // Backgrounds alternate by row index within the group, white for row 0, gray for row
            // 1, and so on.
            if (childPosition % 2 == 0) {
                convertView.setBackgroundResource(R.drawable.live_historyitem_white);
            } else {
                convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
            }
            TeamRanking item = getRankingItem(groupPosition, childPosition);
            // An order that is not an integer, null included, falls back to 0 and gets the default
            // gray badge, while the raw order text is still shown.
            int order = 0;
            try {
                order = Integer.parseInt(item.order);
            } catch (Exception e) {
                LogUtils.warn("invalid ranking order");
            }
            // Badge colour is red for 1 and orange for 2. For 3 it is yellow only when the ranking
            // view has a single group; with several groups case 3 falls through to the default
            // gray.
            switch (order) {
                case 1:
                    rowHolder.rankingView.setBackgroundColor(rankingView.resources.getColor(R.color.live_red));
                    break;
                case 2:
                    rowHolder.rankingView.setBackgroundColor(rankingView.resources.getColor(R.color.default_orange_color));
                    break;
                case 3:
                    if (!rankingView.hasMultipleGroups()) {
                        rowHolder.rankingView.setBackgroundColor(rankingView.resources.getColor(R.color.live_yellow));
                        break;
                    }
                default:
                    rowHolder.rankingView.setBackgroundColor(rankingView.resources.getColor(R.color.live_dgray));
                    break;
            }
            rowHolder.rankingView.setText(item.order);
            if (item.team != null) {
                rowHolder.teamNameView.setText(item.team.name);
            }
            rowHolder.winView.setText(item.win);
            rowHolder.drawView.setText(item.flat);
            rowHolder.loseView.setText(item.lose);
            rowHolder.pointView.setText(item.score);
            rowHolder.winRateView.setText(item.winRate);
        } else {
            RankingTextHolder textHolder;
            if (convertView == null) {
                convertView = rankingView.inflater.inflate(R.layout.live_ranking_item2, parent, false);
                textHolder = new RankingTextHolder(rankingView);
                textHolder.rankView = (TextView) convertView.findViewById(R.id.date);
                textHolder.nameView = (TextView) convertView.findViewById(R.id.host);
                textHolder.scoreView = (TextView) convertView.findViewById(R.id.score);
                textHolder.trendView = (TextView) convertView.findViewById(R.id.guest);
                convertView.setTag(textHolder);
            } else {
                textHolder = (RankingTextHolder) convertView.getTag();
            }
            TeamRanking item = getRankingItem(groupPosition, childPosition);
            textHolder.rankView.setText(item.matchStartDate);
            if (item.team != null) {
                textHolder.nameView.setText(item.team.name);
            }
            if (item.guestTeam != null) {
                textHolder.trendView.setText(item.guestTeam.name);
            }
            // The score reads host:guest only when both sides are non-empty, so "2" and "1" give
            // "2:1"; otherwise the row shows "vs".
            if (!TextUtils.isEmpty(item.score) && !TextUtils.isEmpty(item.guestScore)) {
                textHolder.scoreView.setText(item.score + ":" + item.guestScore);
            } else {
                textHolder.scoreView.setText("vs");
            }
            // Every row but the last uses the middle background, and the last row uses the bottom
            // background.
            if (childPosition < getChildrenCount(groupPosition) - 1) {
                convertView.setBackgroundResource(R.drawable.live_ranking_item_mid);
            } else {
                convertView.setBackgroundResource(R.drawable.live_ranking_item_bottom);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        GroupItem group = getGroupItem(groupPosition);
        // A null rows list counts as no children, so such a group shows only its header.
        return group.rows != null ? group.rows.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Finds the group's section through groupIndexMap: styleType 1 maps to type 0 (standings), any
     * other value to type 1 (matches). This needs setData to have run and the group to be in the
     * map.
     */
    @Override
    public int getGroupType(int groupPosition) {
        GroupItem group = groups.get(groupPosition);
        ScheduleGroup section = sections.get(groupIndexMap.get(group));
        return section.styleType == 1 ? 0 : 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Type 0 header: group name plus the column titles of the standings table.
        if (getGroupType(groupPosition) == 0) {
            RankingDetailHolder groupHolder;
            if (convertView == null) {
                convertView = rankingView.inflater.inflate(R.layout.live_ranking_grouptitle, parent, false);
                groupHolder = new RankingDetailHolder(rankingView);
                groupHolder.titleView = (TextView) convertView.findViewById(R.id.groupname);
                View header = convertView.findViewById(R.id.header);
                groupHolder.secondDivider = header.findViewById(R.id.teamname);
                groupHolder.thirdDivider = header.findViewById(R.id.draw);
                groupHolder.firstDivider = header.findViewById(R.id.winrate);
                groupHolder.fourthDivider = header.findViewById(R.id.point);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (RankingDetailHolder) convertView.getTag();
            }
            // Unlike rows, the header applies its column changes on every bind, using the same
            // rules: columnType 1 hides win rate, columnType 2 widens the team name and hides draw
            // and point.
            if (rankingView.columnType == 1) {
                groupHolder.firstDivider.setVisibility(View.GONE);
            } else if (rankingView.columnType == 2) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) groupHolder.secondDivider.getLayoutParams();
                layoutParams.weight = 0.4f;
                groupHolder.secondDivider.setLayoutParams(layoutParams);
                groupHolder.thirdDivider.setVisibility(View.GONE);
                groupHolder.fourthDivider.setVisibility(View.GONE);
            }
            groupHolder.titleView.setText(getGroupItem(groupPosition).name);
            // Hides the group name when the ranking view reports a single group.
            if (!rankingView.hasMultipleGroups()) {
                groupHolder.titleView.setVisibility(View.GONE);
            }
        } else {
            RankingDetailHolder groupHolder;
            if (convertView == null) {
                convertView = rankingView.inflater.inflate(R.layout.live_ranking_grouptitle2, parent, false);
                groupHolder = new RankingDetailHolder(rankingView);
                groupHolder.titleView = (TextView) convertView.findViewById(R.id.groupname);
                groupHolder.firstValueView = (TextView) convertView.findViewById(R.id.hostname);
                groupHolder.secondValueView = (TextView) convertView.findViewById(R.id.guestname);
                groupHolder.thirdValueView = (TextView) convertView.findViewById(R.id.score);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (RankingDetailHolder) convertView.getTag();
            }
            // Shows the section title only above the section's first group, compared by identity
            // with section.data.get(0), so each section name appears once.
            GroupItem group = getGroupItem(groupPosition);
            ScheduleGroup section = sections.get(groupIndexMap.get(group));
            if (section.data.get(0) == group) {
                groupHolder.titleView.setText(section.groupTypeName);
                groupHolder.titleView.setVisibility(View.VISIBLE);
            } else {
                groupHolder.titleView.setVisibility(View.GONE);
            }
            // Totals are kept from the side of the first row's host team. A row whose host id
            // matches adds score to the host total and guestScore to the guest total; any other
            // row adds them the other way round. Example: row 0 A 2:1 B and row 1 B 3:0 A give A
            // 2+0=2 and B 1+3=4, shown as 2:4.
            int hostScore = 0;
            int guestScore = 0;
            // With no rows, the header's team names and score are not updated.
            if (group.rows != null && group.rows.size() > 0) {
                TeamDetail hostTeam = null;
                TeamDetail guestTeam = null;
                // Scores are summed from the point of view of the first match's host team
                for (int childIndex = 0; childIndex < group.rows.size(); ++childIndex) {
                    TeamRanking ranking = group.rows.get(childIndex);
                    if (childIndex == 0) {
                        hostTeam = ranking.team;
                        guestTeam = ranking.guestTeam;
                        // If the first row lacks either team, the loop stops with both totals at
                        // 0, and the header shows whichever team name was present.
                        if (hostTeam == null || guestTeam == null) {
                            break;
                        }
                    }
                    if (ranking.team != null && ranking.team.id == hostTeam.id) {
                        hostScore += ParseUtil.parseInt(ranking.score);
                        guestScore += ParseUtil.parseInt(ranking.guestScore);
                    } else {
                        hostScore += ParseUtil.parseInt(ranking.guestScore);
                        guestScore += ParseUtil.parseInt(ranking.score);
                    }
                }

                groupHolder.firstValueView.setText(hostTeam != null ? hostTeam.name : null);
                groupHolder.secondValueView.setText(guestTeam != null ? guestTeam.name : null);
                groupHolder.thirdValueView.setText(hostScore + ":" + guestScore);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
