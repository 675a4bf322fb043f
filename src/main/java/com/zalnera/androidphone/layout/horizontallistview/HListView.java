/*
 * Shows adapter items in a horizontally scrolling row. On every data change a view is built for
 * every adapter position, not only the visible ones. onMeasure measures all of them and records
 * each item's left edge and the total content width. onLayout then clamps the scroll offset and
 * attaches only the items that overlap the view. Touches that move sideways past the touch slop
 * drag the offset. A tap hit-tests the attached children and reports the item through
 * performItemClick. Checked positions live in a SparseBooleanArray and are copied onto the item
 * views as their activated state.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表。所有条目先按适配器生成并量好宽度，只把看得见的那些放进来当子 View，
 * 所以 getChildAt(0) 是第一个可见条目。手指左右拖动滚动，点一下条目回调 OnItemClickListener。
 */
public class HListView extends AdapterView<ListAdapter> {

    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;

    ListAdapter adapter;
    /**
     * Holds one view per adapter position, indexed by position; only the visible subset is ever a
     * child.
     */
    View[] itemViews = new View[0];
    /**
     * Left edge of each item measured from the start of the content, without padding or offset;
     * filled in onMeasure.
     */
    int[] itemLefts = new int[0];
    int contentWidth;
    /** 已滚过的像素 */
    int offset;
    /**
     * Adapter position of child 0; layoutChildren keeps it at 0 or more once it finishes.
     */
    int firstPosition;
    Drawable divider;
    int dividerWidth;
    Drawable selector;
    int choiceMode = CHOICE_MODE_NONE;
    final SparseBooleanArray checkedStates = new SparseBooleanArray();
    final DataSetObserver dataObserver = new HListDataObserver(this);
    final int touchSlop;
    float downX;
    float lastX;
    boolean dragging;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unregistered first so its later changes no longer call rebuild on
        // this list.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Scroll position and checked marks belong to the old data, so both are reset before the
        // views are rebuilt.
        offset = 0;
        checkedStates.clear();
        rebuild();
    }

    public ListAdapter getListAdapter() {
        return adapter;
    }

    public void setListAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    public void setSelector(Drawable selector) {
        this.selector = selector;
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
    }

    public void clearChoices() {
        checkedStates.clear();
        applyChecked();
    }

    public void setItemChecked(int position, boolean checked) {
        // In single mode, checking an item wipes every other mark first; unchecking leaves the
        // others alone.
        if (choiceMode == CHOICE_MODE_SINGLE && checked) {
            checkedStates.clear();
        }
        checkedStates.put(position, checked);
        applyChecked();
    }

    public boolean isItemChecked(int position) {
        return checkedStates.get(position);
    }

    void applyChecked() {
        // Array index doubles as adapter position, so mark i goes to item view i.
        for (int i = 0; i < itemViews.length; i++) {
            itemViews[i].setActivated(checkedStates.get(i));
        }
    }

    /** 数据变了：重新生成所有条目 */
    void rebuild() {
        int count = adapter == null ? 0 : adapter.getCount();
        View[] views = new View[count];
        // The view that was at the same index is handed back as the convert view, so the adapter
        // can reuse it; positions beyond the old count get null.
        for (int i = 0; i < count; i++) {
            views[i] = adapter.getView(i, i < itemViews.length ? itemViews[i] : null, this);
        }
        itemViews = views;
        // The new lefts stay zero until the requestLayout below leads to onMeasure filling them.
        itemLefts = new int[count];
        applyChecked();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int maxHeight = 0;
        int left = 0;
        for (int i = 0; i < itemViews.length; i++) {
            View child = itemViews[i];
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only a positive layout width is imposed exactly. MATCH_PARENT and WRAP_CONTENT are
            // negative, so those items measure at their natural width.
            int widthSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            // Each left is the running sum of earlier widths plus one divider per gap. Widths 100
            // and 80 with dividerWidth 10 give lefts 0 and 110, left ends at 200, and contentWidth
            // becomes 190 because there is no divider after the last item.
            itemLefts[i] = left;
            left += child.getMeasuredWidth() + dividerWidth;
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        contentWidth = Math.max(0, left - dividerWidth);
        // Own width is the width spec's size unless that spec is UNSPECIFIED. Height wraps the
        // tallest item plus vertical padding, limited by the spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // the data may have shrunk since the offset was set
        setOffset(offset);
    }

    /** 只把可见条目挂上来，按 offset 左移 */
    void layoutChildren() {
        // All children are detached and re-added on each pass, so the child list always matches
        // the current offset.
        removeAllViewsInLayout();
        firstPosition = -1;
        int width = getWidth();
        int top = getPaddingTop();
        for (int i = 0; i < itemViews.length; i++) {
            View child = itemViews[i];
            int left = getPaddingLeft() + itemLefts[i] - offset;
            int right = left + child.getMeasuredWidth();
            // An item is kept if it overlaps 0 to getWidth(). Lefts only grow with position, so
            // the kept items are consecutive and child index i is position firstPosition + i.
            if (right <= 0 || left >= width) {
                continue;
            }
            if (firstPosition < 0) {
                firstPosition = i;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            // Passing true stops this add from requesting another layout while layout is running.
            addViewInLayout(child, -1, lp, true);
            child.layout(left, top, right, top + child.getMeasuredHeight());
        }
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    int maxOffset() {
        // This is the largest offset that still keeps the content end in view. contentWidth 190,
        // no padding and width 100 give 90; content narrower than the view gives 0.
        return Math.max(0, contentWidth + getPaddingLeft() + getPaddingRight() - getWidth());
    }

    void setOffset(int newOffset) {
        // Every scroll path passes through here, so offset always stays between 0 and maxOffset().
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        layoutChildren();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children attached, this gives firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    public int getLastVisibleIndex() {
        return getLastVisiblePosition();
    }

    /** 按条滚动：items 为负向左，为正向右 */
    public void scrollByItem(int items) {
        // The target is clamped to the range 0 to count-1. From firstPosition 2, items -5 gives 0.
        // With no items the target is 0, the check below fails, and nothing happens.
        int target = Math.max(0, Math.min(itemLefts.length - 1, firstPosition + items));
        if (target < itemLefts.length) {
            setOffset(itemLefts[target]);
        }
    }

    /** 把 position 条滚到离左边 x 像素处；不做动画 */
    public void smoothScrollToPositionFromLeft(int position, int x, int duration) {
        if (position >= 0 && position < itemLefts.length) {
            // x is taken off the item's left so that the item ends up x pixels from the left edge;
            // setOffset clamps the result.
            setOffset(itemLefts[position] - x);
        }
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        smoothScrollToPositionFromLeft(position, 0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider != null && dividerWidth > 0) {
            // A divider fills the gap to the right of each attached child except the last, with
            // the same height as that child.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerWidth, child.getBottom());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The intercept happens only once the horizontal distance from the down point
                // passes the slop, so a child still gets taps. lastX is reset here so the drag
                // starts from this point without a jump.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // Returning true on down is what makes the rest of the gesture come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    if (getParent() != null) {
                        // Once dragging, parents are asked not to intercept, so a vertically
                        // scrolling parent cannot take the gesture over.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // The offset grows by how far the finger moved left. lastX 200 and x 180 add
                    // 20, so the content follows the finger left.
                    setOffset(offset + (int) (lastX - ev.getX()));
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // 点击：找到手指下的条目
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // The hit test uses only x, because all children share the same top.
                        if (ev.getX() >= child.getLeft() && ev.getX() < child.getRight()) {
                            int position = firstPosition + i;
                            performItemClick(child, position, adapter.getItemId(position));
                            break;
                        }
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Static class holding an explicit list reference; both change and invalidation rebuild all
     * item views.
     */
    static class HListDataObserver extends DataSetObserver {
        final HListView list;

        HListDataObserver(HListView list) {
            this.list = list;
        }

        @Override
        public void onChanged() {
            list.rebuild();
        }

        @Override
        public void onInvalidated() {
            list.rebuild();
        }
    }
}
