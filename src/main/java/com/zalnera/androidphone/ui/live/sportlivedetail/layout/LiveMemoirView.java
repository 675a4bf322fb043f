/*
 * Draws a match event timeline from a block whose tid equals "t_competition_schedule_goal_1". Each
 * event becomes one row, inflated from the host layout when event.type is 1 and from the guest
 * layout otherwise, and the row is added to the events container. bindEvent fills a row with the
 * minute and one labelled icon, or two labels for a substitution (event code 6): the player going
 * off, then the player coming on. A negative event code marks the end of the match. It adds no
 * row, but after the loop it shortens the timeline's bottom margin and appends an end marker.
 * bindDetail and bindStatus do nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchEvent;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

import java.util.List;

public class LiveMemoirView extends LinearLayout implements SportsItemBinder {

    private View timelineView;
    private LinearLayout eventsLayout;
    private List<MatchEvent> events;
    private Context context;
    private Resources resources;
    /**
     * Screen density, used to turn dp values into pixels for label padding and the timeline
     * margin.
     */
    private float density;
    private int eventPadding;
    /**
     * Width and height in pixels given to every event icon's bounds.
     */
    private int drawableSize;

    public LiveMemoirView(Context context) {
        super(context);
        this.context = context;
        this.resources = context.getResources();
        this.drawableSize = resources.getDimensionPixelOffset(R.dimen.live_memoir_drawablesize);
        this.eventPadding = resources.getDimensionPixelOffset(R.dimen.live_event_padding);
        this.density = resources.getDisplayMetrics().density;
        initViews();
    }

    /**
     * Codes 0 to 5 map to icons. Any other code returns null, and bindEvent then shows the label
     * as text only.
     */
    private Drawable getEventIcon(int event) {
        Drawable drawable = null;
        switch (event) {
        case 0:
            // 进球
            drawable = resources.getDrawable(R.drawable.goal);
            break;
        case 1:
            // 点球
            drawable = resources.getDrawable(R.drawable.penalty);
            break;
        case 2:
            // 乌龙
            drawable = resources.getDrawable(R.drawable.owngoal);
            break;
        case 3:
            // 黄卡
            drawable = resources.getDrawable(R.drawable.yellowcard);
            break;
        case 4:
            // 红卡
            drawable = resources.getDrawable(R.drawable.redcard);
            break;
        case 5:
            // 两黄变一红
            drawable = resources.getDrawable(R.drawable.y2rcard);
            break;
        default:
            break;
        }
        return drawable;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(context, R.layout.live_memoir, this);
        timelineView = findViewById(R.id.timeline);
        eventsLayout = (LinearLayout) findViewById(R.id.events);
    }

    private void bindEvent(View view, MatchEvent event) {
        TextView minute = (TextView) view.findViewById(R.id.time);
        // This is the row's own container with the id events, found inside the row view, not this
        // view's eventsLayout.
        LinearLayout vs = (LinearLayout) view.findViewById(R.id.events);

        minute.setText(Integer.toString(event.minute) + "'");
        // Clears any children the row layout declares, so only the labels added below remain.
        vs.removeAllViews();
        // 6 = 换人
        if (event.event != 6) {
            TextView tv = createEventText();
            tv.setText(event.playerName);

            Drawable d = getEventIcon(event.event);
            if (d != null) {
                // setCompoundDrawables draws a drawable using its current bounds, so the bounds
                // must be set first or the icon has no size.
                d.setBounds(0, 0, drawableSize, drawableSize);
                // Host events (type 1) put the icon on the right of the text and all other events
                // put it on the left, matching the host and guest row layouts chosen in bindItem.
                if (event.type == 1) {
                    tv.setCompoundDrawables(null, null, d, null);
                } else {
                    tv.setCompoundDrawables(d, null, null, null);
                }
            }
            vs.addView(tv);
        } else {
            // A substitution adds two labels in fixed order: the player leaving with sub_down,
            // then the player entering with sub_up.
            TextView tv = createEventText();
            tv.setText(event.downName);
            Drawable d = resources.getDrawable(R.drawable.sub_down);
            d.setBounds(0, 0, drawableSize, drawableSize);
            if (event.type == 1) {
                tv.setCompoundDrawables(null, null, d, null);
            } else {
                tv.setCompoundDrawables(d, null, null, null);
            }
            vs.addView(tv);

            TextView tv2 = createEventText();
            tv2.setText(event.upName);
            Drawable d2 = resources.getDrawable(R.drawable.sub_up);
            d2.setBounds(0, 0, drawableSize, drawableSize);
            if (event.type == 1) {
                tv2.setCompoundDrawables(null, null, d2, null);
            } else {
                tv2.setCompoundDrawables(d2, null, null, null);
            }
            vs.addView(tv2);
        }
    }

    private TextView createEventText() {
        TextView tv = new TextView(context);
        // Padding is 2dp above and below the text and 4dp between the icon and the text. For
        // example, at density 3 these become 6px and 12px.
        tv.setPadding(0, (int) (2 * density), 0, (int) (2 * density));
        tv.setCompoundDrawablePadding((int) (4 * density));
        tv.setTextColor(resources.getColor(R.color.live_title));
        // TextView.setTextSize(float) takes scaled pixels, so this is 13sp.
        tv.setTextSize(13);
        return tv;
    }

    @Override
    public void bindDetail(MatchSchedule detail) {

    }

    @Override
    public void bindItem(SportBlock item) {
        // Blocks with any other tid are ignored entirely.
        if (item != null && item.items != null && "t_competition_schedule_goal_1".equals(item.tid)) {
            // Unchecked cast: every non-null element is assumed to be a MatchEvent.
            events = (List<MatchEvent>) item.items;
            // Rows from an earlier bind are removed so the new list replaces them instead of
            // adding to them.
            eventsLayout.removeAllViews();
            boolean hasEnd = false;
            // n counts non-null events, end markers included. It is compared with events.size() -
            // 1 to find the last entry.
            int n = 0;
            for (MatchEvent event : events) {
                if (event != null) {
                    // A negative code is an end marker. It adds no row and only sets hasEnd for
                    // the margin logic and the end marker appended after the loop.
                    if (event.event < 0) {
                        hasEnd = true;
                        n++;
                        continue;
                    }
                    View eventsView;
                    if (event.type == 1) {
                        // With a null root, inflate returns the new row unattached, and it is
                        // added below with explicit layout params.
                        eventsView = inflate(context, R.layout.live_hostevent, null);
                    } else {
                        eventsView = inflate(context, R.layout.live_guestevent, null);
                    }
                    bindEvent(eventsView, event);
                    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lp.topMargin = eventPadding;
                    // For example, with three events and no end marker, rows 0 and 1 get
                    // eventPadding below them and row 2 gets live_memoir_bottommargin. If the end
                    // marker comes first, the last row gets no bottom margin. If it comes last,
                    // the last real row has n = size - 2 and gets eventPadding.
                    if (n < events.size() - 1) {
                        lp.bottomMargin = eventPadding;
                    } else if (!hasEnd) {
                        lp.bottomMargin = resources.getDimensionPixelOffset(R.dimen.live_memoir_bottommargin);
                    }
                    eventsLayout.addView(eventsView, lp);
                    n++;
                }
            }

            if (hasEnd) {
                // 比赛结束，调整轴线和底下半圆
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) timelineView.getLayoutParams();
                // 10dp, for example 30px at density 3. The cast assumes the timeline sits inside a
                // FrameLayout.
                lp.bottomMargin = (int) (10 * density);

                // Attached to eventsLayout after every row, so the end marker appears last no
                // matter where the marker event was in the list.
                inflate(context, R.layout.live_endevent, eventsLayout);
            }
        }
    }

    @Override
    public void bindStatus(MatchStatus status) {

    }

}
