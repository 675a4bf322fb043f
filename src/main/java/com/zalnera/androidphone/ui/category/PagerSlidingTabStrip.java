/*
 * notifyDataSetChanged builds one TextView per pager page inside tabsContainer. It then gives
 * pager callbacks to a TabStripPageListener and layout callbacks to a TabStripLayoutListener, both
 * built around this strip and its package-level fields. onDraw reads currentPosition and
 * currentPositionOffset to place the indicator, and scrollToChild moves the row. setViewPager must
 * run first, since notifyDataSetChanged and selectTab do nothing without a pager.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of text tabs over a ViewPager, with an indicator line under the current tab. Tabs are
 * built from the pager adapter's page titles; a tap selects the page, and paging scrolls the row so
 * the current tab stays near scrollOffset.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Child i is the tab for page i.
     */
    LinearLayout tabsContainer;
    private TabStripPageListener pageListener;

    ViewPager pager;

    /**
     * Stored for the strip's listeners; this class never calls it.
     */
    ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The tab onDraw starts the indicator from.
     */
    int currentPosition = 0;

    /**
     * Used by onDraw as the fraction of the way toward the next tab; 0 puts the line exactly under
     * currentPosition.
     */
    float currentPositionOffset = 0f;

    /**
     * The tab last marked selected by updateSelection.
     */
    int selectedPosition = 0;

    /**
     * Pixels kept to the left of the current tab when scrolling; 0 puts the tab flush left.
     */
    int scrollOffset = 0;

    /**
     * The last scroll target, so scrollToChild can skip repeated scrollTo calls.
     */
    private int lastScrollX = 0;

    /**
     * Kept so that tabs rebuilt later get the same colors.
     */
    private ColorStateList textColor;

    private final Paint indicatorPaint = new Paint();

    private final int indicatorHeight;

    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets tabsContainer stretch to the strip's width when the tabs are narrower.
        setFillViewport(true);
        // Scroll views skip onDraw by default, and the indicator needs it.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0 the indicator is 4 px tall and tabs get 24 px of
        // side padding.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(0xFF00A0E9);
    }

    /**
     * 设置 tab 文字颜色
     */
    public void setTextColor(ColorStateList colors) {
        textColor = colors;
        // Applies to existing tabs now and, through textColor, to tabs built later.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(colors);
        }
    }

    /**
     * 绑定 ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // A new page listener each time; it is installed on the pager only inside
        // notifyDataSetChanged.
        pageListener = new TabStripPageListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /**
     * 选中第 position 个 tab
     */
    public void selectTab(int position) {
        // Does nothing without a pager or with an out-of-range position.
        if (pager != null && position >= 0 && position < tabsContainer.getChildCount()) {
            // Goes through the tab's click path, so a programmatic selection behaves like a tap.
            new TabClickListener(this, position).onClick(tabsContainer.getChildAt(position));
        }
    }

    /**
     * 设置指示条颜色
     */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Tabs are rebuilt from scratch, and the selection is restored from the pager's current
        // item below.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            tab.setFocusable(true);
            // Each tab gets its own click listener bound to its index.
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // 没有页面时 ViewPager 布局仍回调 onPageScrolled(0, ...)，tab 建好后才监听
        pager.setOnPageChangeListener(count > 0 ? pageListener : null);
        // Syncs both positions with the pager, so the indicator and the selected tab start on the
        // right page.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        updateSelection(currentPosition);
        // Tab positions are known only after layout, which is when this listener is called.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }

    /**
     * Exactly one tab ends up selected, or none when position is out of range.
     */
    private void updateSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        selectedPosition = position;
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, sits scrollOffset from the left.
     */
    void scrollToChild(int position, int offset) {
        // Guards against an empty row or a stale position.
        if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // For example, with scrollOffset 40, tab 3 at left 300 and offset 0 scrolls to 260. The
        // first tab with no offset scrolls to its own left edge, with no scrollOffset taken off.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // Equal targets are skipped, so page-scroll callbacks that don't move the row cause no
        // scrollTo.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No indicator is drawn in the layout editor, before tabs exist, or while currentPosition
        // points past a rebuilt row.
        if (isInEditMode() || tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // While paging, the line slides toward the next tab by the page offset.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend: offset 0.25 between a tab at 0..100 and the next at 100..180 gives
            // left 25 and right 120.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        int height = getHeight();
        // Child coordinates are used as they are, so the line scrolls with the tabs along the
        // bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
