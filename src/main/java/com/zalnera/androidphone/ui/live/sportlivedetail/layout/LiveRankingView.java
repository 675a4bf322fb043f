/*
 * Shows the standings of the two teams in a match, taken from the block whose tid is the score
 * tid. bindDetail must run before bindItem, because bindItem needs the stored match to know the
 * host and guest teams. bindItem picks the first group with styleType 1 and finds the table
 * holding each team; that search also stores each team's row. If both teams share a table, a
 * two-row layout shows them ordered by rank. Otherwise a grouped layout shows, per team, its own
 * row plus its neighbours above and below. columnType must be set before the layouts are first
 * built, since it decides which columns are hidden.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.GroupItem;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.ScheduleGroup;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamDetail;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.TeamRanking;

import java.util.Iterator;
import java.util.List;

/**
 * 积分榜View. 
 */
public class LiveRankingView extends LinearLayout implements SportsItemBinder {

	/**
	 * hostRow and guestRow are written as a side effect of findHostTable and findGuestTable, not
	 * assigned directly in bindItem.
	 */
	Context context;
	LayoutInflater inflater;
	Resources resources;

	List<ScheduleGroup> groups;
	private ScheduleGroup currentGroup;
	private MatchSchedule competition;

	private TeamDetail hostTeam, guestTeam;
	private TeamRanking hostRow, guestRow;
	private GroupItem hostTable, guestTable;

	private RankingPairHolder tableHolder;
	int columnType;
	private RankingExpandHolder groupHolder;

	private RankingDialog rankingDialog;

	public LiveRankingView(Context context) {
		this(context, null);
	}

	public LiveRankingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resources = getResources();
		inflater = LayoutInflater.from(this.context);
		setOrientation(VERTICAL);
		// Converts 12 dp to pixels, for example density 2.0 gives 24 px on each side.
		int padding = (int) (this.context.getResources().getDisplayMetrics().density * 12f);
		setPadding(padding, padding, padding, padding);
	}

	//查找某支球队在GroupItem中的积分记录
	private TeamRanking findRowByTeam(long teamId, GroupItem g) {
		// Matches by team id and returns the first matching row. It returns null for a null table,
		// null rows or no match.
		if (g != null && g.rows != null) {
			for (TeamRanking row : g.rows) {
				if (row.team != null && row.team.id == teamId) {
					return row;
				}
			}
		}
		return null;
	}
	
	//找到主队所在的GroupItem
	private GroupItem findHostTable(ScheduleGroup group) {
		// Scans the tables in order and stops at the first one containing the host team, leaving
		// that team's row in hostRow.
		if (group != null && group.data != null) {
			for (GroupItem table : group.data) {
				hostRow = findRowByTeam(hostTeam.id, table);
				if (hostRow != null) {
					return table;
				}
			}
		}
		return null;
	}

	//找到客队所在的GroupItem
	private GroupItem findGuestTable(ScheduleGroup group) {
		// Same search as findHostTable for the guest team, leaving the matching row in guestRow.
		if (group != null && group.data != null) {
			for (GroupItem table : group.data) {
				guestRow = findRowByTeam(guestTeam.id, table);
				if (guestRow != null) {
					return table;
				}
			}
		}
		return null;
	}
	
	private void applyColumnVisibility(View row) {
        // Type 1 hides the win-rate column. Type 2 hides draw and points and narrows the team name
        // to weight 0.4. Any other value leaves the row unchanged. The cast requires the team
        // name's parent to be a LinearLayout.
        if (columnType == 1) {
            row.findViewById(R.id.winrate).setVisibility(GONE);
        } else if (columnType == 2) {
            View name = row.findViewById(R.id.teamname);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) name.getLayoutParams();
            lp.weight = 0.4f;
            name.setLayoutParams(lp);
            row.findViewById(R.id.draw).setVisibility(GONE);
            row.findViewById(R.id.point).setVisibility(GONE);
        }
    }
	
	//添加积分榜
	private void addTableRows(GroupItem g, TeamDetail team, LinearLayout l) {
		//团队信息不存在不显示积分榜
		if (g == null || g.rows == null) {
			return;
		}
		if (team == null) {
			return;
		}
		if (l == null) {
			return;
		}

		//上中下积分榜记录
		TeamRanking top, center, bottom;
		
		top = null;
		center = null;
		bottom = null;
		
		// Takes only the first row with the team's id; the rows just before and after it become
		// the neighbours, and a missing team leaves all three null.
		for (int index = 0; index < g.rows.size(); index++) {
			TeamRanking row = g.rows.get(index);
			if (row.team == null || row.team.id != team.id) {
				continue;
			}
			center = row;
			if (index > 0) {
				top = g.rows.get(index - 1);
			}
			if (index < g.rows.size() - 1) {
				bottom = g.rows.get(index + 1);
			}
			break;
		}
		
		//存在记录
		if (top != null || center != null || bottom != null) {
			// rowIndex drives the alternating backgrounds. A team in the middle gets white, gray,
			// white. A team at index 0 has no top row, so it gets white then gray. A team in the
			// last row gets white then gray with no bottom row.
			int rowIndex = 0;
			//前一个球队积分榜
			if (top != null) {
				View row = inflater.inflate(R.layout.live_ranking_item, l, false);
				l.addView(row);
				row.setBackgroundResource(R.drawable.live_historyitem_white);
				applyColumnVisibility(row);
				RankingRowHolder h = new RankingRowHolder(this, row);
				h.bind(top);
				// Neighbour rows are drawn in gray text, while the team's own row keeps the
				// layout's colours.
				h.teamNameView.setTextColor(0xFF969696);
				h.winView.setTextColor(0xFF969696);
				h.drawView.setTextColor(0xFF969696);
				h.loseView.setTextColor(0xFF969696);
				h.pointView.setTextColor(0xFF969696);
				rowIndex++;
			}
			//本球队积分榜
			if (center != null) {
				View row = inflater.inflate(R.layout.live_ranking_item, l, false);
				l.addView(row);
				if (rowIndex == 0) {
					row.setBackgroundResource(R.drawable.live_historyitem_white);
				} else {
					row.setBackgroundResource(R.drawable.live_historyitem_gray);
				}
				applyColumnVisibility(row);
				RankingRowHolder h = new RankingRowHolder(this, row);
				h.bind(center);
				rowIndex++;
			}
			//后一个球队积分榜
			if (bottom != null) {
				View row = inflater.inflate(R.layout.live_ranking_item, l, false);
				l.addView(row);
				if (rowIndex == 1) {
					row.setBackgroundResource(R.drawable.live_historyitem_gray);
				} else {
					row.setBackgroundResource(R.drawable.live_historyitem_white);
				}
				applyColumnVisibility(row);
				RankingRowHolder h = new RankingRowHolder(this, row);
				h.bind(bottom);
				h.teamNameView.setTextColor(0xFF969696);
				h.winView.setTextColor(0xFF969696);
				h.drawView.setTextColor(0xFF969696);
				h.loseView.setTextColor(0xFF969696);
				h.pointView.setTextColor(0xFF969696);
			}
		}
	}

	private void initTableView() {
		// Inflates into this view itself; bindItem calls it only while tableHolder is null, so it
		// is built once.
		inflate(context, R.layout.live_ranking_table, this);
		tableHolder = new RankingPairHolder(this);
		tableHolder.firstView = findViewById(R.id.top);
		tableHolder.firstRow = new RankingRowHolder(this, tableHolder.firstView);
		tableHolder.secondView= findViewById(R.id.bottom);
		tableHolder.secondRow= new RankingRowHolder(this, tableHolder.secondView);
		// Column visibility is applied only here at build time, so later changes to columnType do
		// not affect these rows.
		applyColumnVisibility(findViewById(R.id.title));
        applyColumnVisibility(tableHolder.firstView);
        applyColumnVisibility(tableHolder.secondView);
	}
	
	private void initGroupView() {
		inflate(context, R.layout.live_ranking_grouptable, this);
		groupHolder = new RankingExpandHolder(this);
		groupHolder.titleView = (TextView) findViewById(R.id.hostgroup);
		groupHolder.firstContainer = (LinearLayout) findViewById(R.id.hosttable);
		groupHolder.subtitleView = (TextView) findViewById(R.id.guestgroup);
		groupHolder.secondContainer = (LinearLayout) findViewById(R.id.guesttable);
		groupHolder.firstDivider = findViewById(R.id.hostheader);
		groupHolder.secondDivider = findViewById(R.id.guestheader);
		applyColumnVisibility(groupHolder.firstDivider);
        applyColumnVisibility(groupHolder.secondDivider);
	}
	
	/**
	 * Compares references, so two null tables also count as the same and take the two-row branch.
	 */
	private boolean isSameTable() {
		return hostTable == guestTable;
	}

	/**
	 * True only when the chosen group holds more than one table.
	 */
	final boolean hasMultipleGroups() {
		return currentGroup != null && currentGroup.data != null
				&& currentGroup.data.size() > 1;
	}
	
	//找到积分榜主组
	private ScheduleGroup findPrimaryGroup() {
		if (groups != null) {
			for (ScheduleGroup g : groups) {
				// The first group with styleType 1 wins; later ones are ignored.
				if (g.styleType == 1) {
					return g;
				}
			}
		}
		return null;
	}

	/**
	 * Creates the dialog on first use and reuses it afterwards, then reports a "rankinglist" event
	 * through AccountManager on every call.
	 */
	public void showRankingDialog() {
		if (rankingDialog == null) {
			rankingDialog = new RankingDialog(this, context);
		}
		rankingDialog.show();
		AccountManager.sendEventNoWarning(context, "rankinglist");
	}

	/**
	 * 设置列类型.
	 * @param type 列类型
	 */
	public void setColumnType(int type) {
		columnType = type;
	}

	@Override
	public void bindDetail(MatchSchedule detail) {
		competition = detail;
	}

	@Override
	public void bindItem(SportBlock item) {
		if (item == null)
			return;

		if ("t_competition_score_1".equals(item.tid)) {
			// Unchecked cast: blocks with this tid are assumed to carry ScheduleGroup items.
			groups = (List<ScheduleGroup>) item.items;
			if (groups == null || competition == null || competition.hostInfo == null
					|| competition.guestInfo == null) {
				return;
			}
			hostTeam = competition.hostInfo;
			guestTeam = competition.guestInfo;
			// The order matters. The group must be found first, and the two table searches fill
			// hostRow and guestRow that the branches below read.
			currentGroup = findPrimaryGroup();
			hostTable = findHostTable(currentGroup);
			guestTable = findGuestTable(currentGroup);

			if (isSameTable()) {
				if (tableHolder == null) {
					initTableView();
				}
				if (hostRow != null && guestRow != null) {
					// A negative compareRank puts the host first; a tie or a positive result puts
					// the guest first.
					if (hostRow.compareRank(guestRow) < 0) {
						tableHolder.firstRow.bind(hostRow);
						tableHolder.secondRow.bind(guestRow);
					} else {
						tableHolder.firstRow.bind(guestRow);
						tableHolder.secondRow.bind(hostRow);
					}
                    tableHolder.firstView.setBackgroundResource(R.drawable.live_historyitem_white);
                    tableHolder.secondView.setBackgroundResource(R.drawable.live_historyitem_gray);
				}
			} else {
				if (groupHolder == null) {
					initGroupView();
				}
				if (hostTable != null) {
					groupHolder.titleView.setText(hostTable.name);
					// Clearing the containers prevents rows from piling up when the same block is
					// bound again.
					groupHolder.firstContainer.removeAllViews();
					addTableRows(hostTable, hostTeam, groupHolder.firstContainer);
				} else {
					// When a team has no table, its header, title and container are hidden and
					// left empty.
					groupHolder.firstDivider.setVisibility(GONE);
					groupHolder.titleView.setVisibility(GONE);
					groupHolder.firstContainer.setVisibility(GONE);
				}
				if (guestTable != null) {
					groupHolder.subtitleView.setText(guestTable.name);
					groupHolder.secondContainer.removeAllViews();
					addTableRows(guestTable, guestTeam, groupHolder.secondContainer);
				} else {
					groupHolder.secondDivider.setVisibility(GONE);
					groupHolder.subtitleView.setVisibility(GONE);
					groupHolder.secondContainer.setVisibility(GONE);
				}
			}
		}
	}

	@Override
	public void bindStatus(MatchStatus result) {
		// do nothing
	}

}
