/*
 * Pull-to-refresh list that draws the header of the current section over the top of the list after
 * the normal drawing. For the first visible adapter position it searches backward for the nearest
 * pinned-type item. It builds and measures a private copy of that item's view and caches it by
 * position until the adapter or data changes. When the next section header rises into the pinned
 * view's height, the pinned view is shifted up by the overlap.
 */
package com.zalnera.androidphone.layout.refreshlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * 分段列表：当前分段的头（适配器说钉住的那类条目）停在列表顶上，直到下一个分段头把它顶走。
 */
public class PinnedPullToRefreshListView extends PullToRefreshListView {

    /** 钉在顶上的分段头，及它在列表中的位置 */
    View pinnedView;
    int pinnedPosition = -1;

    public PinnedPullToRefreshListView(Context context) {
        super(context);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedPullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 适配器说明哪类条目是分段头。实现 isItemViewTypePinned 或 isHeaderType 之一即可。
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Either default may be overridden. Overriding only isHeaderType still works through this
         * delegation; overriding neither pins nothing.
         */
        default boolean isItemViewTypePinned(int viewType) {
            return isHeaderType(viewType);
        }

        default boolean isHeaderType(int viewType) {
            return false;
        }
    }

    boolean isPinned(ListAdapter adapter, int position) {
        // Out-of-range positions, including the negative ones dispatchDraw can pass, are never
        // pinned.
        if (position < 0 || position >= adapter.getCount()) {
            return false;
        }
        if (adapter instanceof PinnedSectionListAdapter) {
            return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
        }
        return false;
    }

    /** 第一个可见条目所在分段的头位置，没有则 -1 */
    int findSectionPosition(ListAdapter adapter, int position) {
        // Linear backward scan, so cost grows with the distance from the section start.
        for (int i = position; i >= 0; i--) {
            if (isPinned(adapter, i)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached view came from the old adapter, so it is dropped before the new one is
        // installed.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        // Cleared after super so the next draw rebuilds the pinned view from the changed data.
        pinnedView = null;
        pinnedPosition = -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        // Header views make the list wrap the adapter, and the wrapped one is what answers view
        // types and getView.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        // 位置按适配器算，列表头（下拉头等）不计
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        View firstChild = getChildAt(0);
        int section = findSectionPosition(adapter, first);
        // 分段头自己正好完整地在顶上时不用再画
        if (section < 0 || (section == first && firstChild.getTop() >= 0)) {
            return;
        }
        if (section != pinnedPosition) {
            // A null convert view gives a view separate from the list's own rows. It is measured
            // to the content width at natural height and laid out at its own origin.
            pinnedView = adapter.getView(section, null, this);
            pinnedPosition = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }
        // 下一个分段头上来时把当前的往上顶
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(adapter, first + i)) {
                int top = getChildAt(i).getTop();
                // Pinned height 40 and the next header's top at 25 give offset -15, so the pinned
                // view slides 15 pixels up; only the first header below the top is checked.
                if (top < pinnedView.getHeight()) {
                    offset = top - pinnedView.getHeight();
                }
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        drawChild(canvas, pinnedView, getDrawingTime());
        canvas.restore();
    }
}
