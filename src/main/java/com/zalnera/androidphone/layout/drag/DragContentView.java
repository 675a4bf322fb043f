package com.zalnera.androidphone.layout.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.styleable.StyleableIds;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A grid of item views in two sections, stacked as header, upperItems, footer, lowerItems, with a
 * fixed column count. Upper items can be dragged to reorder. A tap in edit mode moves an item to
 * the other section.
 */
public class DragContentView extends RelativeLayout
{
    /**
     * The index in upperItems where the dragged view now sits, or -1 when no drag is running.
     */
    private int dropPosition;
    private int headerHeight;
    View dragView;//可以拖动的View
    View pressedView;//当前按下的View
    private int itemWidth;
    private int itemHeight;
    private boolean editable;
    private android.view.View.OnClickListener itemClickListener;
    android.view.View.OnClickListener changeListener;
    private List<View> lockedViews;
    private int columns;
    //分组视图
    DragSections sections;
    
    private OnLongClickListener dragStartListener;
    private OnLongClickListener sectionToggleListener;
    private int headerResId;
    private int footerResId;

    public DragContentView(Context context)
    {
        super(context);
        dropPosition = -1;
        columns = 4;
        sections = new DragSections(this);
        dragStartListener = new DragStartListener(this);
        sectionToggleListener = new SectionToggleListener(this);
    }

    public DragContentView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        dropPosition = -1;
        columns = 4;
        sections = new DragSections(this);
        dragStartListener = new DragStartListener(this);
        sectionToggleListener = new SectionToggleListener(this);
        if(attributeset != null)
        {
            // Index 0 is the header attribute and 1 the footer. Each is -1 when unset and is only
            // tested with > 0 in onFinishInflate.
            TypedArray typedarray = context.obtainStyledAttributes(attributeset, StyleableIds.DragContentViewAttrs);
            headerResId = typedarray.getResourceId(0, -1);
            footerResId = typedarray.getResourceId(1, -1);
            typedarray.recycle();
        }
    }

    /**
     * Sums the header, the footer and the rows of both sections for width i. All items share one
     * row height, taken from the first upper item, or from the first lower item if there is none.
     * Rows round up: 4 columns and 9 items give (4+9-1)/4 = 3 rows. Stores that height in
     * itemHeight, which onMeasure and positionAt depend on.
     */
    private int measureContentHeight(int i)
    {
        int j = 0;
        int k = 0;

        if(sections != null)
        {
            if(sections.header != null)
            {
                // Exact width with an unspecified height (0), so the header reports its natural
                // height.
                sections.header.measure(0x40000000 | i, 0);
                j = k + sections.header.getMeasuredHeight();
            } else
            {
                j = k;
            }
            if(sections.footer != null)
            {
                sections.footer.measure(0x40000000 | i, 0);
                j += sections.footer.getMeasuredHeight();
            }
            int l1 = 0;
            int i2 = 0;
            if(sections.upperItems != null && !sections.upperItems.isEmpty())
            {
                int k1 = sections.upperItems.size();
                if(sections.upperItems.get(0) != null)
                {
                    sections.upperItems.get(0).measure(0, 0);
                    l1 = sections.upperItems.get(0).getMeasuredHeight();
                    i2 = k1;
                }
            }
            int i1 = 0;
            if(sections.lowerItems != null)
            {
                i1 = sections.lowerItems.size();
                if(l1 == 0 && i1 > 0)
                {
                    sections.lowerItems.get(0).measure(0, 0);
                    l1 = sections.lowerItems.get(0).getMeasuredHeight();
                }
            }
            if(i2 > 0 && l1 > 0 && columns > 0)
            {
                j += ((columns + i2) - 1) / columns * l1;
            }
            if(i1 > 0 && l1 > 0 && columns > 0)
            {
                j += ((columns + i1) - 1) / columns * l1;
            }
            itemHeight = l1;
        }
        return j;
    }

    /**
     * Maps a point to an upper index: the row from y below the header plus the column from x. With
     * width 400, 4 columns, headerHeight 50 and itemHeight 100, point (250, 260) gives row 2,
     * column 2, index 10. If that index holds a locked view, dropPosition is returned, so locked
     * slots never take the dragged view. itemHeight must be nonzero, so call this only after a
     * measure.
     */
    private int positionAt(int i, int j)
    {
        int k = (j - headerHeight) / itemHeight;
        int l = k * columns + rowIndex(i);
        if(lockedViews != null && sections.upperItems != null && l < sections.upperItems.size() && lockedViews.contains(sections.upperItems.get(l)))
        {
            l = dropPosition;
        }
        return l;
    }

    /**
     * Moves a view from index i to j. Equal or negative indices, null, the header and the footer
     * are ignored. For the dragged view this records j and shifts every item between i and j one
     * step toward i. Other views animate to their new cell and move within upperItems.
     */
    private void shiftViews(View view, int i, int j)
    {
        if(i != j && i >= 0 && j >= 0 && view != null && view != sections.header && view != sections.footer)
        {
			Log.e("abc", "move->" + (view == dragView ? "drag" : "") + i + "--to-->" + j);
			
            if(view == dragView)
            {
                dropPosition = j;
                // Forward drags pull items i+1..j back by one, ascending; backward drags push
                // j..i-1 forward, descending. Each step moves a neighbour past the dragged view in
                // upperItems, so afterwards the dragged view's list index is j. Reversing either
                // loop order breaks this.
                if(i < j)
                {
                    for(int k = i + 1; k <= j; k++)
                    {
                        View view2 = childAt(k);
                        if(view2 != null && view2 != dragView)
                        {
							shiftViews(view2, k, k - 1);
                        }
                    }
                } else
                {
                    for(int j1 = i - 1; j1 >= j; j1--)
                    {
                        View view3 = childAt(j1);
                        if(view3 != null && view3 != dragView)
                        {
                            shiftViews(view3, j1, j1 + 1);
                        }
                    }
                }
            } else
            {
                android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                // Target cell is column j % columns, row j / columns. With 4 columns and width
                // 400, j=6 lands at left 200, top headerHeight + itemHeight.
                int l = j % columns * getWidth() / columns;
                int i1 = itemHeight * (j / columns) + headerHeight;
                animateTo(view, layoutparams.leftMargin, layoutparams.topMargin, l, i1);
                layoutparams.setMargins(l, i1, 0, 0);
                view.setLayoutParams(layoutparams);
                sections.upperItems.remove(view);
                // Math.min keeps the insert index in range after the remove has shrunk the list.
                sections.upperItems.add(Math.min(j, sections.upperItems.size()), view);
            }
        }
    }

    /**
     * The caller sets the target margins right after this. The slide therefore starts offset by
     * (old - new) and ends at 0, so the view seems to move from its old spot. Clearing first stops
     * a running slide from stacking.
     */
    private void animateTo(View view, int i, int j, int k, int l)
    {
        view.clearAnimation();
        TranslateAnimation translateanimation = new TranslateAnimation(android.view.animation.Animation.ABSOLUTE, i + -k, android.view.animation.Animation.ABSOLUTE, 0.0F, android.view.animation.Animation.ABSOLUTE, j + -l, android.view.animation.Animation.ABSOLUTE, 0.0F);
        translateanimation.setDuration(300L);
        translateanimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(translateanimation);
    }

    /**
     * False whenever upperItems or lockedViews is null.
     */
    boolean isLocked(View view)
    {
        if(sections.upperItems != null && lockedViews != null)
        {
            return lockedViews.contains(view);
        } else
        {
            return false;
        }
    }

    /**
     * Counts how many whole cell widths fit in x, which is the column index. With width 400 and 4
     * columns, x=250 gives 2.
     */
    private int rowIndex(int i)
    {
        return getWidth() / columns <= i ? rowIndex(i - getWidth() / columns) + 1 : 0;
    }

    /**
     * Hit-tests upper items first, then lower ones, in this view's coordinates. The header, the
     * footer and empty space give null.
     */
    private View viewAt(int i, int j)
    {
        Rect rect = new Rect();
        
		if(sections.upperItems != null )
		{
	        Iterator it = sections.upperItems.iterator();
	        while(it.hasNext())
	        {
	            View view1 = (View)it.next();
	            view1.getHitRect(rect);
	            if(rect.contains(i, j))
	            {
	                return view1;
	            }
	        }
		}
       
        
        if(sections.lowerItems != null)
        {
        	 Iterator it = sections.lowerItems.iterator();
            View view = null;
            while(true) 
            {
                if(!it.hasNext())
                	break;
                view = (View)it.next();
                view.getHitRect(rect);
                if(rect.contains(i, j))
                {
                    return view;
                }
            }
        }
        return null;
    }

    private boolean isBottomItem(View view)
    {
        return sections.lowerItems != null && sections.lowerItems.contains(view);
    }

    private View childAt(int i)
    {
        if(sections.upperItems == null || i >= sections.upperItems.size() || i < 0)
        	return null;
        return sections.upperItems.get(i);
    }

    /**
     * True below the footer, or, with no footer, below the top of the first lower item. A drop
     * there moves the item to the lower section.
     */
    private boolean isPastSections(int i, int j)
    {
        if(sections.footer != null)
            return sections.footer.getBottom() < j;
        else
            return sections.lowerItems != null && !sections.lowerItems.isEmpty() && sections.lowerItems.get(0).getTop() < j;
    }

    /**
     * Snaps the dragged view to the cell of the index found at the drop point.
     */
    private void dropDraggedView(int i, int j)
    {
        int k = positionAt(i, j);
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)dragView.getLayoutParams();
        int l = k % columns * getWidth() / columns;
        int i1 = k / columns * itemHeight;
        animateTo(dragView, layoutparams.leftMargin, layoutparams.topMargin, l, i1);
        layoutparams.setMargins(l, i1, 0, 0);
        dragView.setLayoutParams(layoutparams);
    }

    public void setOnItemClickListener(android.view.View.OnClickListener onclicklistener)
    {
        itemClickListener = onclicklistener;
    }

    /**
     * Replaces all children, adding header, upper items, footer and lower items in that order.
     * Every item gets the drag-start long-click listener. The lists are stored as given and later
     * reordered in place. columns changes only when i > 0.
     */
    public void setSections(View view, LinkedList<View> linkedlist, View view1, LinkedList<View> linkedlist1, int i, DragScrollerView dragscrollerview, boolean flag)
    {
        removeAllViews();
        sections.scroller = dragscrollerview;
        sections.upperItems = linkedlist;
        sections.lowerItems = linkedlist1;
        sections.header = view;
        sections.footer = view1;
        editable = flag;
        if(i > 0)
        {
            columns = i;
        }
        if(view != null)
        {
            addView(view);
        }
        if(linkedlist != null)
        {
            Iterator iterator3 = linkedlist.iterator();
            do
            {
                if(!iterator3.hasNext())
                {
                    break;
                }
                View view3 = (View)iterator3.next();
                view3.setOnLongClickListener(dragStartListener);
                addView(view3);
            } while(true);
        }
        if(view1 != null)
        {
            addView(view1);
        }
        if(linkedlist1 != null)
        {
            Iterator iterator4 = linkedlist1.iterator();
            do
            {
                if(!iterator4.hasNext())
                {
                    break;
                }
                View view2 = (View)iterator4.next();
                view2.setOnLongClickListener(dragStartListener);
                addView(view2);
            } while(true);
        }
    }

    /**
     * Keeps the current header and footer.
     */
    public void updateSections(LinkedList<View> linkedlist, LinkedList<View> linkedlist1, int i, DragScrollerView dragscrollerview, boolean flag)
    {
        setSections(sections.header, linkedlist, sections.footer, linkedlist1, i, dragscrollerview, flag);
    }

    public void setLockedViews(List<View> list)
    {
        lockedViews = list;
    }

    public void setEditable(boolean flag)
    {
        editable = flag;
    }

    public void setOnChangeListener(android.view.View.OnClickListener onclicklistener)
    {
        changeListener = onclicklistener;
    }

    /**
     * Runs drag and tap handling, then always passes the event on. DOWN (0) remembers the pressed
     * item, MOVE (2) moves an active drag, and UP (1) or CANCEL (3) ends it.
     */
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        
        if(sections == null)
        {
            return super.dispatchTouchEvent(motionevent);
        }
	
		if(motionevent.getAction() == 0)
			pressedView = viewAt((int)motionevent.getX(), (int)motionevent.getY());
		
		if(dragView != null && motionevent.getAction() == 2)
		{
			LayoutParams layoutparams = (LayoutParams)dragView.getLayoutParams();
			// On the first move of a drag, records the slot the view starts from.
			if(dropPosition == -1)
			{
				dropPosition = positionAt(layoutparams.leftMargin, layoutparams.topMargin);
			}
			// Centres the view under the finger, clamped horizontally to this view and vertically
			// between scrollY and the bottom.
			layoutparams.leftMargin = (int)motionevent.getX() - dragView.getWidth() / 2;
			layoutparams.leftMargin = Math.max(0, layoutparams.leftMargin);
			layoutparams.leftMargin = Math.min(getWidth() - dragView.getWidth(), layoutparams.leftMargin);
			layoutparams.topMargin = (int)motionevent.getY() - dragView.getHeight() / 2;
			layoutparams.topMargin = Math.max(getScrollY(), layoutparams.topMargin);
			layoutparams.topMargin = Math.min(getHeight() - dragView.getHeight(), layoutparams.topMargin);
			dragView.setLayoutParams(layoutparams);
			int j = positionAt((int)motionevent.getX(), (int)motionevent.getY());
			// Reorders only once the finger reaches another slot.
			if(j != dropPosition && dropPosition != -1)
			{
				shiftViews(dragView, dropPosition, j);
			}
			if(sections.scroller != null)
			{
				Rect rect = new Rect();
				dragView.getHitRect(rect);
				Rect rect1 = new Rect();
				sections.scroller.getHitRect(rect1);
				// Scrolls the outer scroller 30 px per move while the dragged view reaches past
				// its visible bottom or top.
				if(rect1.bottom < rect.bottom - sections.scroller.getScrollY())
				{
					sections.scroller.scrollBy(0, 30);
				} else
				if(rect1.top > rect.top - sections.scroller.getScrollY())
				{
					sections.scroller.scrollBy(0, -30);
				}
			}
		} else 
		if(motionevent.getAction() == 1 || motionevent.getAction() == 3)
		{
			if(motionevent.getAction() == 1 && dragView != null)
			{
				// In edit mode, a drop below the sections moves the item to the lower section
				// instead of reordering it.
				if(editable && isPastSections((int)motionevent.getX(), (int)motionevent.getY()))
				{
					if(sections.lowerItems == null)
					{
						sections.lowerItems = new LinkedList();
					}
					sectionToggleListener.onLongClick(dragView);
				} else
				if(dropPosition != -1)
				{
					dropDraggedView((int)motionevent.getX(), (int)motionevent.getY());
				}
			}
			// Resets on both UP and CANCEL and re-enables the scrolling that DragStartListener
			// turned off.
			dragView = null;
			dropPosition = -1;
			if(sections.scroller != null)
			{
				sections.scroller.setScrollEnabled(true);
			}
			// A tap counts only if UP lands on the same item as DOWN. DragStartListener clears
			// pressedView, so a drag never also counts as a tap.
			if(pressedView != null && motionevent.getAction() == 1 && pressedView == viewAt((int)motionevent.getX(), (int)motionevent.getY()))
			{
				// Outside edit mode, a tap on an upper item is an item click. In edit mode or on a
				// lower item, the item switches section unless it is locked.
				if(!editable && !isBottomItem(pressedView))
				{
					if(itemClickListener != null)
					{
						itemClickListener.onClick(pressedView);
					}
				} else
				if(!isLocked(pressedView))
				{
					sectionToggleListener.onLongClick(pressedView);
				}
			}
			pressedView = null;
		}
		
        return super.dispatchTouchEvent(motionevent);
    }

    /**
     * A header or footer attribute only triggers the lookup of ids tab1 and tab2. Both fields are
     * cleared afterwards.
     */
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        if(headerResId > 0)
        {
            sections.header = findViewById(R.id.tab1);
        }
        if(footerResId > 0)
        {
            sections.footer = findViewById(R.id.tab2);
        }
        headerResId = -1;
        footerResId = -1;
    }

    /**
     * Lays out header, upper grid, footer and lower grid from top to bottom. During a drag, upper
     * items keep their current margins. With no drag, every item slides to its grid cell.
     */
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {

        
        if(sections != null)
        {
            int i1 = 0;
            
            if(sections.header != null)
            {
                sections.header.layout(0, 0, getWidth(), sections.header.getMeasuredHeight());
                i1 = 0 + sections.header.getHeight();
                headerHeight = sections.header.getHeight();
            }
            int l1 = i1;
            if(sections.upperItems != null)
            {
                int k1 = 0;
                do
                {
                    int j2 = sections.upperItems.size();//子View的个数
                    if(k1 >= j2)
                    {
                        break;
                    }
                    View view = sections.upperItems.get(k1);  //子View
                    int k2 = k1 / columns;//行
                    if(view == dragView)
                    {
                        android.widget.RelativeLayout.LayoutParams layoutparams1 = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                        view.layout(layoutparams1.leftMargin, layoutparams1.topMargin, layoutparams1.leftMargin + itemWidth, layoutparams1.topMargin + itemHeight);
                    } else
                    {
                        int i3 = k1 % columns * getWidth() / columns;//所在列的左边距
                        android.widget.RelativeLayout.LayoutParams layoutparams2 = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                        if(dragView == null)
                        {
                        	animateTo(view, layoutparams2.leftMargin, layoutparams2.topMargin, i3, l1 + k2 * itemHeight);
                            layoutparams2.leftMargin = i3;
                            layoutparams2.topMargin = l1 + k2 * itemHeight;
                        }
                        view.layout(layoutparams2.leftMargin, layoutparams2.topMargin, layoutparams2.leftMargin + itemWidth, layoutparams2.topMargin + itemHeight);
                    }
                    k1++;
                    
                } while(true);
                
                // Advances by the upper row count rounded up, so the footer clears a partial last
                // row.
                l1 += (((columns + sections.upperItems.size()) - 1) / columns) * itemHeight;//所有行的总高度
            }            
            
            if(sections.footer != null)
            {
                sections.footer.layout(0, l1, getWidth(), l1 + sections.footer.getMeasuredHeight());
                l1 += sections.footer.getHeight();
            }
            if(sections.lowerItems != null)
            {
                int j1 = 0;
                do
                {
                    int i2 = sections.lowerItems.size();
                    if(j1 >= i2)
                    {
                        break;
                    }
                    View view2 = sections.lowerItems.get(j1);
                    int l2 = j1 / columns;
                    int j3 = j1 % columns * getWidth() / columns;//所在列的左边距
                    android.widget.RelativeLayout.LayoutParams layoutparams3 = (android.widget.RelativeLayout.LayoutParams)view2.getLayoutParams();
                    // Lower items get new margins even during a drag; only the slide is skipped.
                    if(dragView == null)
                    {
                        animateTo(view2, layoutparams3.leftMargin, layoutparams3.topMargin, j3, l1 + l2 * itemHeight);
                    }
                    layoutparams3.leftMargin = j3;
                    layoutparams3.topMargin = l1 + l2 * itemHeight;
                    view2.layout(layoutparams3.leftMargin, layoutparams3.topMargin, layoutparams3.leftMargin + itemWidth, layoutparams3.topMargin + itemHeight);
                    j1++;
                } while(true);
            }
        }
        
    }

    /**
     * The height is the computed content height, whatever the height spec says.
     * measureContentHeight runs first because it sets itemHeight. Cells are width/columns wide,
     * e.g. 400/4 = 100. Children that are GONE (8) are skipped.
     */
    protected void onMeasure(int i, int j)
    {
        if(sections == null)
        {
            super.onMeasure(i, j);
            return;
        }
        
        int k = measureContentHeight(android.view.View.MeasureSpec.getSize(i));
        int l = android.view.View.MeasureSpec.getSize(i);
        itemWidth = l / columns;
        int i1 = getChildCount();
        for(int j1 = 0; j1 < i1; j1++)
        {
            View view = getChildAt(j1);
            if(view.getVisibility() == 8)
            {
                continue;
            }
            if(view == sections.header || view == sections.footer)
            {
                // The header and footer get the full width and exactly itemHeight.
                measureChild(view, 0x40000000 | l, itemHeight | 0x40000000);
                continue;
            }
            measureChild(view, itemWidth | 0x40000000, itemHeight | 0x40000000);
        }

        setMeasuredDimension(l, k);
    }
}
