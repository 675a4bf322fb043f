/*
 * Feeds the head-to-head and recent-form sections of the history dialog from data held on a
 * LiveHistoryView, read fresh on every call. Child counts and getItemAt share one rule, a header
 * at child 0 plus one row per match, so child n maps to list index n - 1. getChildType picks one
 * of three layouts, and getChildView inflates, caches and binds by that type, while getGroupView
 * binds each section title and its win, draw and lose counts.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.HistoricalMatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter for the three-section history list: group 0 shows stats, group 1 hostHistory and
 * group 2 guestHistory. Row 0 of each group is a header, and match rows follow it.
 */
class HistoryExpandableAdapter extends BaseExpandableListAdapter {

  /**
   * Holds every list, count and icon the adapter shows; the adapter keeps no data of its own.
   */
  final LiveHistoryView historyView;

  HistoryExpandableAdapter(LiveHistoryView historyView) {
    this.historyView = historyView;
  }

  // Child 0 of every group is a header row, so match rows start at index 1.
  public HistoricalMatch getItemAt(int groupPosition, int childPosition) {
    HistoricalMatch match = null;
    if (childPosition != 0) {
      switch (groupPosition) {
        case 0:
          if (historyView.stats != null && historyView.stats.history != null) {
            // With 4 matches, child 1 maps to get(0) and child 4 to get(3); getChildrenCount
            // reports 5, so the index stays in range while the list is unchanged.
            match = historyView.stats.history.get(childPosition - 1);
          }
          break;
        case 1:
          if (historyView.hostHistory != null && historyView.hostHistory.matches != null) {
            match = historyView.hostHistory.matches.get(childPosition - 1);
          }
          break;
        case 2:
          if (historyView.guestHistory != null && historyView.guestHistory.matches != null) {
            match = historyView.guestHistory.matches.get(childPosition - 1);
          }
          break;
        default:
          break;
      }
    }
    return match;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return getItemAt(groupPosition, childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  @Override
  public int getChildType(int groupPosition, int childPosition) {
    // Type 0 is the plain header of group 0, type 1 the team header with an icon for groups 1 and
    // 2, and type 2 any match row; getChildView branches on these exact values.
    if (childPosition == 0) {
      if (groupPosition == 0) {
        return 0;
      }
      return 1;
    }
    return 2;
  }

  @Override
  public int getChildTypeCount() {
    // Must equal the number of values getChildType returns, so the list hands back a convertView
    // only to a child of the same type.
    return 3;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition,
      boolean isLastChild, View convertView, ViewGroup parent) {

    View view;
    LiveHistoryViewHolder holder = null;
    // Only a freshly inflated view gets its layout and, for match rows, a holder in its tag; since
    // recycling keeps types apart, a recycled tag holds a holder exactly when the view is a match
    // row.
    if (convertView == null) {
      if (getChildType(groupPosition, childPosition) == 0) {
        view = View.inflate(historyView.context, R.layout.live_againsthistory_subtitle, null);
      } else if (getChildType(groupPosition, childPosition) == 1) {
        view = View.inflate(historyView.context, R.layout.live_againsthistory_subtitle_team, null);
      } else {
        view = View.inflate(historyView.context, R.layout.live_againsthistory_item, null);

        holder = new LiveHistoryViewHolder(historyView);
        holder.firstText = (TextView) view.findViewById(R.id.seasonname);
        holder.secondText = (TextView) view.findViewById(R.id.date);
        holder.thirdText = (TextView) view.findViewById(R.id.host);
        holder.fourthText = (TextView) view.findViewById(R.id.vs);
        holder.fifthText = (TextView) view.findViewById(R.id.guest);
        view.setTag(holder);
      }

      // Stripes rows by child index when they are inflated: even indexes, header included, get the
      // gray drawable and odd ones the white drawable.
      if (childPosition % 2 == 0) {
        view.setBackgroundResource(R.drawable.live_historyitem_gray);
      } else {
        view.setBackgroundResource(R.drawable.live_historyitem_white);
      }
    } else {
      view = convertView;
      // Header views carry no tag, so holder is null for types 0 and 1; it is used only in the
      // type 2 branch below.
      holder = (LiveHistoryViewHolder) view.getTag();
    }

    // Group 1's header shows the host team icon and group 2's the guest team icon, with a default
    // drawable as placeholder; with no matchInfo the icon is left as it was.
    if (getChildType(groupPosition, childPosition) == 1) {
      if (historyView.matchInfo != null) {
        switch (groupPosition) {
          case 1:
            ((AsyncImageView) view.findViewById(R.id.host))
                .setImageUrl(
                    historyView.matchInfo.hostInfo.icon,
                    R.drawable.team_default);
            break;
          case 2:
            ((AsyncImageView) view.findViewById(R.id.host))
                .setImageUrl(
                    historyView.matchInfo.guestInfo.icon,
                    R.drawable.team_default);
            break;
          default:
            break;
        }
      }
    } else if (getChildType(groupPosition, childPosition) == 2) {
      HistoricalMatch match = getItemAt(groupPosition, childPosition);

      // A missing match or team returns the row as it was bound before, so none of the name
      // lookups below run on null.
      if (match == null || match.hostInfo == null || match.guestInfo == null) {
        return view;
      }

      holder.firstText.setText(match.competitionName);
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      holder.secondText.setText(format.format(new Date(match.date)));
      switch (groupPosition) {
        case 0:
          holder.thirdText.setText(match.hostInfo.name);
          holder.fifthText.setText(match.guestInfo.name);
          // Group 0 shows the match as played, host name, host:guest score, guest name; hostScore
          // 2 and guestScore 1 give 2:1.
          holder.fourthText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
          break;
        case 1:
          // hostHistory is non-null here because getItemAt returns a match only when it and its
          // matches exist. Rows are told from the tracked team's side: if it was the home team the
          // label reads host and the score stays host:guest, otherwise the label reads guest, the
          // opponent is the home team and the score flips, so a 1:3 away result shows 3:1.
          if (historyView.hostHistory.team != null && historyView.hostHistory.team.id == match.hostInfo.id) {
            holder.thirdText.setText(R.string.host);
            holder.fifthText.setText(match.guestInfo.name);
            holder.fourthText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
          } else {
            holder.thirdText.setText(R.string.guest);
            holder.fifthText.setText(match.hostInfo.name);
            holder.fourthText.setText(String.format("%d:%d", match.guestScore, match.hostScore));
          }
          break;
        case 2:
          // Same rule as group 1, with guestHistory.team as the tracked team.
          if (historyView.guestHistory.team != null && historyView.guestHistory.team.id == match.hostInfo.id) {
            holder.thirdText.setText(R.string.host);
            holder.fifthText.setText(match.guestInfo.name);
            holder.fourthText.setText(String.format("%d:%d", match.hostScore, match.guestScore));
          } else {
            holder.thirdText.setText(R.string.guest);
            holder.fifthText.setText(match.hostInfo.name);
            holder.fourthText.setText(String.format("%d:%d", match.guestScore, match.hostScore));
          }
          break;
        default:
          break;
      }
    }

    return view;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Each section reports its matches plus one header, so 5 matches give 6 children; a section
    // without data reports 0 and shows no header either.
    switch (groupPosition) {
      case 0:
        if (historyView.stats != null && historyView.stats.history != null) {
          return historyView.stats.history.size() + 1;
        }
        break;
      case 1:
        if (historyView.hostHistory != null && historyView.hostHistory.matches != null) {
          return historyView.hostHistory.matches.size() + 1;
        }
        break;
      case 2:
        if (historyView.guestHistory != null && historyView.guestHistory.matches != null) {
          return historyView.guestHistory.matches.size() + 1;
        }
        break;
      default:
        break;
    }
    return 0;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return null;
  }

  @Override
  public int getGroupCount() {
    return 3;
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded,
      View convertView, ViewGroup parent) {
    View view;
    LiveHistoryCompactHolder holder;
    if (convertView == null) {
      convertView = View.inflate(historyView.context, R.layout.live_againsthistory_title, null);
      // A clickable group row consumes its own taps, so touching a title does not make the list
      // collapse or expand that section.
      convertView.setClickable(true);

      holder = new LiveHistoryCompactHolder(historyView);
      holder.firstText = (TextView) convertView.findViewById(R.id.recent);
      holder.secondText = (TextView) convertView.findViewById(R.id.win);
      holder.thirdText = (TextView) convertView.findViewById(R.id.draw);
      holder.fourthText = (TextView) convertView.findViewById(R.id.lose);
      convertView.setTag(holder);
      view = convertView;
    } else {
      view = convertView;
      holder = (LiveHistoryCompactHolder) convertView.getTag();
    }

    // Counters are made visible on every bind because a recycled row may come from group 0, which
    // hides them.
    holder.secondText.setVisibility(View.VISIBLE);
    holder.thirdText.setVisibility(View.VISIBLE);
    holder.fourthText.setVisibility(View.VISIBLE);
    switch (groupPosition) {
      case 0:
        String title = historyView.context.getString(R.string.against_history);
        // With no stats a fixed suffix is added to the title; the counters stay hidden for this
        // group either way.
        if (historyView.stats == null) {
          title += " (\u65e0)";
        }
        holder.firstText.setText(title);
        holder.secondText.setVisibility(View.GONE);
        holder.thirdText.setVisibility(View.GONE);
        holder.fourthText.setVisibility(View.GONE);
        break;
      case 1:
       // Counts come from win, flat and lose through format strings; the title is set only when a
       // team is known, and without hostHistory the row keeps what it was bound with before.
       if (historyView.hostHistory != null) {
          if (historyView.hostHistory.team != null) {
            holder.firstText.setText(String.format(historyView.context.getString(R.string.recent_history), historyView.hostHistory.team.name));
          }
          holder.secondText.setText(String.format(historyView.context.getString(R.string.win_n), historyView.hostHistory.win));
          holder.thirdText.setText(String.format(historyView.context.getString(R.string.draw_n), historyView.hostHistory.flat));
          holder.fourthText.setText(String.format(historyView.context.getString(R.string.lose_n), historyView.hostHistory.lose));
        }
        break;
      case 2:
        if (historyView.guestHistory != null) {
          if (historyView.guestHistory.team != null) {
            holder.firstText.setText(String.format(historyView.context.getString(R.string.recent_history), historyView.guestHistory.team.name));
          }
          holder.secondText.setText(String.format(historyView.context.getString(R.string.win_n), historyView.guestHistory.win));
          holder.thirdText.setText(String.format(historyView.context.getString(R.string.draw_n), historyView.guestHistory.flat));
          holder.fourthText.setText(String.format(historyView.context.getString(R.string.lose_n), historyView.guestHistory.lose));
        }
        break;
      default:
        break;
    }

    return view;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Rows are display only, so no child is selectable.
    return false;
  }
}
