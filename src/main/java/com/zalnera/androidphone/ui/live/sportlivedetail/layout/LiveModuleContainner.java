/*
 * Wraps one content view under a title bar and forwards bindDetail, bindItem and bindStatus to
 * that content when it also implements SportsItemBinder. setModuleView adds the content below the
 * inflated title. setOnActionListener stores the listener, makes the title container clickable
 * through a ContainerClickListener built on this view, and shows the more indicator.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.MatchStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.SportsItemBinder;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

public class LiveModuleContainner extends LinearLayout implements SportsItemBinder {

    private View titleContainer;
    private TextView titleView;
    private View moreView;
    private View contentView;

    OnActionListener moreListener;

    private Context context;

    public LiveModuleContainner(Context context) {
        this(context, null);
    }

    public LiveModuleContainner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // inflate with a non-null root returns the root, so titleContainer is this container
        // itself. The click listener set on it later covers the whole module, not only the title
        // row.
        titleContainer = inflate(context, R.layout.live_container_title, this);
        titleView = (TextView) titleContainer.findViewById(R.id.title);
        moreView = titleContainer.findViewById(R.id.more);
        setBackgroundColor(context.getResources().getColor(R.color.live_bg));
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * A null view is ignored. Calling this again adds another child, and from then on the bind
     * calls go only to the newest one.
     */
    public void setModuleView(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            ViewGroup.LayoutParams cl = contentView.getLayoutParams();
            // LayoutParams here is LinearLayout.LayoutParams. Because cl is typed as
            // ViewGroup.LayoutParams, the copy below uses the constructor that keeps only width
            // and height, so margins and weight from the source are dropped.
            if (cl == null || !(cl instanceof LayoutParams)) {
                cl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            LayoutParams lp = new LayoutParams(cl);
            this.contentView.setLayoutParams(lp);
            this.addView(this.contentView);
        }
    }

    @Override
    public void bindDetail(MatchSchedule detail) {
        if (contentView != null &&
                contentView instanceof SportsItemBinder) {
            ((SportsItemBinder) contentView).bindDetail(detail);
        }
    }

    @Override
    public void bindItem(SportBlock model) {
        if (contentView != null &&
                contentView instanceof SportsItemBinder) {
            ((SportsItemBinder) contentView).bindItem(model);
        }
    }

    /**
     * 设置更多点击事件
     * 
     * @param listener
     */
    public void setOnActionListener(OnActionListener listener) {
        moreListener = listener;
        // Each call sets a new ContainerClickListener, replacing the previous one.
        titleContainer.setOnClickListener(new ContainerClickListener(this));
        moreView.setVisibility(VISIBLE);
    }

    @Override
    public void bindStatus(MatchStatus status) {
        if (contentView != null &&
                contentView instanceof SportsItemBinder) {
            ((SportsItemBinder) contentView).bindStatus(status);
        }
    }

    /**
     * Shows or hides the more indicator of the title bar.
     */
    public void setActionVisible(boolean visible) {
        moreView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDividerVisible(boolean visible) {
        // INVISIBLE rather than GONE, so a hidden divider still keeps its space in the layout.
        findViewById(R.id.divider).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
