/*
 * Single-column picker drawn by hand: onDraw asks the adapter for a view for each row on every
 * frame and paints it at a vertical offset around the middle row, without adding child views. A
 * drag accumulates pixels in scrollingOffset, and scrollBy turns each full row of travel into a
 * step of currentItem through setCurrentItem, which fires the change listeners. On release the
 * wheel snaps to the nearest row. Row height comes from measuring the adapter's first item once,
 * and the data observer re-clamps the current index when the data changes.
 */
package com.zalnera.androidphone.layout.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.layout.wheelview.adapter.WheelItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：显示 visibleItems 行，中间一行为当前项。上下拖动换项，松手停在最近的一项。
 */
public class WheelView extends View {

    /**
     * Used, in pixels, whenever the first item cannot be measured or measures zero.
     */
    private static final int DEFAULT_ITEM_HEIGHT = 40;

    WheelItemAdapter adapter;
    /**
     * Kept within 0 to count-1 by setCurrentItem whenever the adapter has items.
     */
    int currentItem;
    int visibleItems = 5;
    /**
     * Cached measured height; 0 means not yet measured, and it is reset whenever the adapter
     * changes.
     */
    int itemHeight;
    /** 拖动中当前项偏离中线的距离 */
    int scrollingOffset;
    boolean scrolling;
    float lastY;
    final List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    final List<WheelScrollListener> scrollingListeners = new ArrayList<WheelScrollListener>();
    /**
     * Registered on whichever adapter is current, so that adapter's data changes reach the wheel.
     */
    final DataSetObserver dataObserver = new WheelDataObserver(this);

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelItemAdapter viewAdapter) {
        // The old adapter is unhooked first, so its later data changes no longer redraw this
        // wheel.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // Forces the row height to be measured again from the new adapter's first item.
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public WheelItemAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** 换到 index（越界则取最近的一端），变了就通知 WheelChangeListener */
    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items, nothing changes and no listener fires.
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // Clamps into range: with 10 items, 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (WheelChangeListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(WheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(WheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(WheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** 行高取第一项布局的高度 */
    int getItemHeight() {
        // Measures only while no positive height is cached, so a first item that measures 0 is
        // measured again on every call.
        if (itemHeight <= 0 && adapter != null && adapter.getItemCount() > 0) {
            View item = adapter.getView(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = item.getMeasuredHeight();
            }
        }
        return itemHeight > 0 ? itemHeight : DEFAULT_ITEM_HEIGHT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly visibleItems rows plus padding, though the parent's spec may override
        // it: 5 rows of 40 with no padding asks for 200.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        int height = getItemHeight();
        // Top of the middle row's slot; in a 200-pixel view with 40-pixel rows it is 80.
        int centerTop = (getHeight() - height) / 2;
        // Adds one row beyond the visible half on each side, so rows sliding in during a drag are
        // drawn: 5 visible items give rows -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            View item = adapter.getView(index, null, null);
            if (item == null) {
                continue;
            }
            // Each row is measured and laid out to the wheel's full width and the row height
            // before drawing, whatever its layout asks for.
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), height);
            canvas.save();
            // Row i sits i rows from the middle, shifted by the current drag offset.
            canvas.translate(0, centerTop + i * height + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always claims the event, so touches on a disabled wheel, or on one without an adapter,
        // do not pass through either.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag once it starts
                    // on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Scroll listeners hear Started once per drag, on its first move, not on touch
                // down.
                if (!scrolling) {
                    scrolling = true;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moves by the finger's travel since the last event, truncated to whole pixels.
                scrollBy((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 停在最近的一项
                int height = getItemHeight();
                // Past half a row the wheel settles on the neighbouring item: with 40-pixel rows,
                // an offset of 25 moves to the previous item and -25 to the next; anything within
                // 20 stays put.
                if (scrollingOffset > height / 2) {
                    setCurrentItem(currentItem - 1);
                } else if (scrollingOffset < -height / 2) {
                    setCurrentItem(currentItem + 1);
                }
                scrollingOffset = 0;
                invalidate();
                // A tap with no move never set scrolling, so Finished fires only after a real
                // drag.
                if (scrolling) {
                    scrolling = false;
                    for (WheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /** 向下拖 dy 像素（负为向上），每过一行换一次当前项 */
    void scrollBy(int dy) {
        int height = getItemHeight();
        int count = adapter.getItemCount();
        scrollingOffset += dy;
        // Dragging down moves to earlier items: with 40-pixel rows, an offset of 30 plus dy 25
        // gives 55, which steps back one item and leaves 15.
        while (scrollingOffset >= height && currentItem > 0) {
            scrollingOffset -= height;
            setCurrentItem(currentItem - 1);
        }
        while (scrollingOffset <= -height && currentItem < count - 1) {
            scrollingOffset += height;
            setCurrentItem(currentItem + 1);
        }
        // 两端不能再拖出去
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    static class WheelDataObserver extends DataSetObserver {
        final WheelView wheel;

        WheelDataObserver(WheelView wheel) {
            this.wheel = wheel;
        }

        @Override
        public void onChanged() {
            // Re-applies the current index so it is clamped to the new count and fires change
            // listeners: index 7 becomes 3 when the data shrinks to 4 items. With no items the
            // index is left as it was.
            wheel.setCurrentItem(wheel.currentItem);
            wheel.invalidate();
        }

        @Override
        public void onInvalidated() {
            wheel.invalidate();
        }
    }
}
