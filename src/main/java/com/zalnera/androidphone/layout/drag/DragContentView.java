/*
 * A grid of tiles laid out as header, upper items, footer and lower items, where upper tiles can
 * be dragged to reorder them and tiles can move between the two sections. setSections stores the
 * views in a shared DragSections object. onMeasure sizes the grid through measureContentHeight,
 * and onLayout places each tile in a column grid through its margins. dispatchTouchEvent runs the
 * gesture: DragStartListener sets dragView on a long press, move events make the tile follow the
 * finger and reorder upper items through shiftViews, and release either snaps the tile into place,
 * moves it to the lower section, or counts as a tap. The listeners work directly on the
 * package-private fields dragView, pressedView, changeListener and sections.
 */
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

public class DragContentView extends RelativeLayout
{
    /**
     * Index in upperItems that the dragged tile currently occupies. It is -1 when no drag is
     * active, and until the first move event sets it.
     */
    private int dropPosition;
    /**
     * Header height stored by onLayout; positionAt and shiftViews subtract or add it for row math.
     */
    private int headerHeight;
    View dragView;//可以拖动的View
    View pressedView;//当前按下的View
    /**
     * One column width (width / columns) from onMeasure; onLayout uses it for tile right edges.
     */
    private int itemWidth;
    /**
     * Shared row height found by measureContentHeight; positionAt divides by it, so it must be
     * measured before touches are mapped.
     */
    private int itemHeight;
    /**
     * When true, taps and drops past the sections move tiles between sections instead of reporting
     * clicks.
     */
    private boolean editable;
    /**
     * Gets taps on upper tiles when not editable.
     */
    private android.view.View.OnClickListener itemClickListener;
    /**
     * Called by SectionToggleListener after each move between sections.
     */
    android.view.View.OnClickListener changeListener;
    /**
     * Tiles that cannot be dragged or toggled, and that a drag cannot move into.
     */
    private List<View> lockedViews;
    /**
     * Grid width in tiles, defaulting to 4; only a positive columnCount from setSections replaces
     * it.
     */
    private int columns;
    //分组视图
    DragSections sections;
    
    private OnLongClickListener dragStartListener;
    private OnLongClickListener sectionToggleListener;
    /**
     * Resource ids read from attributes. onFinishInflate only tests whether they are positive and
     * then resets them to -1.
     */
    private int headerResId;
    private int footerResId;

    /**
     * Code-built instances never read attributes, so the resource ids stay 0 and onFinishInflate
     * finds no header or footer.
     */
    public DragContentView(Context context)
    {
        super(context);
        dropPosition = -1;
        columns = 4;
        sections = new DragSections(this);
        dragStartListener = new DragStartListener(this);
        sectionToggleListener = new SectionToggleListener(this);
    }

    public DragContentView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dropPosition = -1;
        columns = 4;
        sections = new DragSections(this);
        dragStartListener = new DragStartListener(this);
        sectionToggleListener = new SectionToggleListener(this);
        if(attrs != null)
        {
            // Attribute index 0 is the header and index 1 is the footer; -1 is used when either is
            // absent.
            TypedArray typedarray = context.obtainStyledAttributes(attrs, StyleableIds.DragContentViewAttrs);
            headerResId = typedarray.getResourceId(0, -1);
            footerResId = typedarray.getResourceId(1, -1);
            typedarray.recycle();
        }
    }

    /**
     * Sums the header, the footer and the rows of both sections for the given width. All items share one
     * row height, taken from the first upper item, or from the first lower item if there is none.
     * Rows round up: 4 columns and 9 items give (4+9-1)/4 = 3 rows. Stores that height in
     * itemHeight, which onMeasure and positionAt depend on.
     */
    private int measureContentHeight(int width)
    {
        int height = 0;
        int top = 0;

        if(sections != null)
        {
            if(sections.header != null)
            {
                // EXACTLY OR'd with the width forms an exact width spec; a height spec of 0 is
                // UNSPECIFIED, giving the natural height.
                sections.header.measure(MeasureSpec.EXACTLY | width, 0);
                height = top + sections.header.getMeasuredHeight();
            } else
            {
                height = top;
            }
            if(sections.footer != null)
            {
                sections.footer.measure(MeasureSpec.EXACTLY | width, 0);
                height += sections.footer.getMeasuredHeight();
            }
            int rowHeight = 0;
            int upperCount = 0;
            if(sections.upperItems != null && !sections.upperItems.isEmpty())
            {
                int upperSize = sections.upperItems.size();
                // A null first upper item leaves upperCount at 0, so the upper rows are not
                // counted.
                if(sections.upperItems.get(0) != null)
                {
                    sections.upperItems.get(0).measure(0, 0);
                    rowHeight = sections.upperItems.get(0).getMeasuredHeight();
                    upperCount = upperSize;
                }
            }
            int lowerCount = 0;
            if(sections.lowerItems != null)
            {
                lowerCount = sections.lowerItems.size();
                if(rowHeight == 0 && lowerCount > 0)
                {
                    sections.lowerItems.get(0).measure(0, 0);
                    rowHeight = sections.lowerItems.get(0).getMeasuredHeight();
                }
            }
            if(upperCount > 0 && rowHeight > 0 && columns > 0)
            {
                height += ((columns + upperCount) - 1) / columns * rowHeight;
            }
            if(lowerCount > 0 && rowHeight > 0 && columns > 0)
            {
                height += ((columns + lowerCount) - 1) / columns * rowHeight;
            }
            itemHeight = rowHeight;
        }
        return height;
    }

    /**
     * Maps a point in this view to a grid index: the row is (y - headerHeight) / itemHeight and
     * the column comes from columnIndex. With a header of 100, a row height of 120, 4 columns and
     * a width of 400, the point (250, 340) gives row 2 and column 2, so index 10. If that cell
     * holds a locked tile, the current dropPosition is returned instead, so the drag stays put.
     * The index may lie past the end of upperItems.
     */
    private int positionAt(int x, int y)
    {
        int row = (y - headerHeight) / itemHeight;
        int position = row * columns + columnIndex(x);
        if(lockedViews != null && sections.upperItems != null && position < sections.upperItems.size() && lockedViews.contains(sections.upperItems.get(position)))
        {
            position = dropPosition;
        }
        return position;
    }

    /**
     * Moves a view from index from to index to. Equal or negative indices, null, the header and the
     * footer are ignored. For the dragged view this records to and shifts every item between from
     * and to one step toward from. Other views animate to their new cell and move within upperItems.
     */
    private void shiftViews(View view, int from, int to)
    {
        if(from != to && from >= 0 && to >= 0 && view != null && view != sections.header && view != sections.footer)
        {
			Log.e("abc", "move->" + (view == dragView ? "drag" : "") + from + "--to-->" + to);
			
            if(view == dragView)
            {
                dropPosition = to;
                // Forward drags pull items from+1..to back by one, ascending; backward drags push
                // to..from-1 forward, descending. Each step moves a neighbour past the dragged view in
                // upperItems, so afterwards the dragged view's list index is to. Reversing either
                // loop order breaks this.
                if(from < to)
                {
                    for(int k = from + 1; k <= to; k++)
                    {
                        View neighbour = childAt(k);
                        if(neighbour != null && neighbour != dragView)
                        {
							// The neighbour is not dragView, so this recursive call takes the
							// branch that moves it to cell k - 1.
							shiftViews(neighbour, k, k - 1);
                        }
                    }
                } else
                {
                    for(int k = from - 1; k >= to; k--)
                    {
                        View neighbour = childAt(k);
                        if(neighbour != null && neighbour != dragView)
                        {
                            shiftViews(neighbour, k, k + 1);
                        }
                    }
                }
            } else
            {
                android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                // Target cell is column to % columns, row to / columns. With 4 columns and width
                // 400, to=6 lands at left 200, top headerHeight + itemHeight.
                int left = to % columns * getWidth() / columns;
                int top = itemHeight * (to / columns) + headerHeight;
                animateTo(view, layoutparams.leftMargin, layoutparams.topMargin, left, top);
                layoutparams.setMargins(left, top, 0, 0);
                view.setLayoutParams(layoutparams);
                // Removing and re-inserting keeps the list order matching the grid; the index is
                // clamped, so a target past the end appends.
                sections.upperItems.remove(view);
                sections.upperItems.add(Math.min(to, sections.upperItems.size()), view);
            }
        }
    }

    /**
     * The margins are moved to the destination right after this call. The translation therefore
     * starts at the offset (from - to) and runs to 0, so the tile appears to slide out of its old
     * cell over 300 ms with deceleration.
     */
    private void animateTo(View view, int fromLeft, int fromTop, int toLeft, int toTop)
    {
        // Clears any slide still running, so a tile moved again starts its new slide cleanly.
        view.clearAnimation();
        TranslateAnimation translateanimation = new TranslateAnimation(android.view.animation.Animation.ABSOLUTE, fromLeft + -toLeft, android.view.animation.Animation.ABSOLUTE, 0.0F, android.view.animation.Animation.ABSOLUTE, fromTop + -toTop, android.view.animation.Animation.ABSOLUTE, 0.0F);
        translateanimation.setDuration(300L);
        translateanimation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(translateanimation);
    }

    boolean isLocked(View view)
    {
        // Nothing counts as locked while either list is unset.
        if(sections.upperItems != null && lockedViews != null)
        {
            return lockedViews.contains(view);
        } else
        {
            return false;
        }
    }

    /**
     * Finds the column by repeatedly subtracting one column width. With a width of 400 and 4
     * columns, x=250 goes to 150 and then 50, giving 2. Any x below one column width, negatives
     * included, gives 0.
     */
    private int columnIndex(int x)
    {
        return getWidth() / columns <= x ? columnIndex(x - getWidth() / columns) + 1 : 0;
    }

    /**
     * Hit-tests upper tiles first, then lower tiles, in this view's coordinates, and returns the
     * first hit or null.
     */
    private View viewAt(int x, int y)
    {
        Rect rect = new Rect();
        
		if(sections.upperItems != null )
		{
	        Iterator it = sections.upperItems.iterator();
	        while(it.hasNext())
	        {
	            View child = (View)it.next();
	            child.getHitRect(rect);
	            if(rect.contains(x, y))
	            {
	                return child;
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
                if(rect.contains(x, y))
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

    /**
     * Returns null for indices outside upperItems, which lets shiftViews walk ranges reaching past
     * the list's end.
     */
    private View childAt(int i)
    {
        if(sections.upperItems == null || i >= sections.upperItems.size() || i < 0)
        	return null;
        return sections.upperItems.get(i);
    }

    /**
     * With a footer, true when y is below its bottom edge. Without one, true when y is below the
     * top of the first lower tile. On release this decides whether the dragged tile leaves the
     * upper section.
     */
    private boolean isPastSections(int x, int y)
    {
        if(sections.footer != null)
            return sections.footer.getBottom() < y;
        else
            return sections.lowerItems != null && !sections.lowerItems.isEmpty() && sections.lowerItems.get(0).getTop() < y;
    }

    private void dropDraggedView(int x, int y)
    {
        // Snaps dragView into the cell under the release point, sliding it from the margins it had
        // while following the finger.
        int position = positionAt(x, y);
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)dragView.getLayoutParams();
        int left = position % columns * getWidth() / columns;
        int top = position / columns * itemHeight;
        animateTo(dragView, layoutparams.leftMargin, layoutparams.topMargin, left, top);
        layoutparams.setMargins(left, top, 0, 0);
        dragView.setLayoutParams(layoutparams);
    }

    public void setOnItemClickListener(android.view.View.OnClickListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * Replaces all children, adding header, upper items, footer and lower items in that order.
     * Every item gets the drag-start long-click listener. The lists are stored as given and later
     * reordered in place. columns changes only when columnCount > 0.
     */
    public void setSections(View header, LinkedList<View> upperItems, View footer, LinkedList<View> lowerItems, int columnCount, DragScrollerView scroller, boolean editable)
    {
        // Clearing first means no view is added twice when the same views are passed in again.
        removeAllViews();
        sections.scroller = scroller;
        sections.upperItems = upperItems;
        sections.lowerItems = lowerItems;
        sections.header = header;
        sections.footer = footer;
        this.editable = editable;
        if(columnCount > 0)
        {
            columns = columnCount;
        }
        if(header != null)
        {
            addView(header);
        }
        if(upperItems != null)
        {
            Iterator iterator = upperItems.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                View item = (View)iterator.next();
                item.setOnLongClickListener(dragStartListener);
                addView(item);
            } while(true);
        }
        if(footer != null)
        {
            addView(footer);
        }
        if(lowerItems != null)
        {
            Iterator iterator = lowerItems.iterator();
            do
            {
                if(!iterator.hasNext())
                {
                    break;
                }
                View item = (View)iterator.next();
                item.setOnLongClickListener(dragStartListener);
                addView(item);
            } while(true);
        }
    }

    /**
     * Keeps the current header and footer and swaps only the item lists and settings.
     */
    public void updateSections(LinkedList<View> upperItems, LinkedList<View> lowerItems, int columnCount, DragScrollerView scroller, boolean editable)
    {
        setSections(sections.header, upperItems, sections.footer, lowerItems, columnCount, scroller, editable);
    }

    public void setLockedViews(List<View> list)
    {
        lockedViews = list;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public void setOnChangeListener(android.view.View.OnClickListener listener)
    {
        changeListener = listener;
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        
        // Without sections the view behaves as a plain RelativeLayout.
        if(sections == null)
        {
            return super.dispatchTouchEvent(event);
        }
	
		// Remembers the tile under the finger at press time; release compares against it to detect
		// a tap.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
			pressedView = viewAt((int)event.getX(), (int)event.getY());
		
		// Move events are handled only while a drag is active, and DragStartListener sets that up.
		if(dragView != null && event.getAction() == MotionEvent.ACTION_MOVE)
		{
			LayoutParams layoutparams = (LayoutParams)dragView.getLayoutParams();
			// The first move of a drag sets the starting index from the tile's current margins.
			if(dropPosition == -1)
			{
				dropPosition = positionAt(layoutparams.leftMargin, layoutparams.topMargin);
			}
			// Centres the tile under the finger, then clamps it horizontally to 0..width -
			// tileWidth and vertically to getScrollY()..height - tileHeight.
			layoutparams.leftMargin = (int)event.getX() - dragView.getWidth() / 2;
			layoutparams.leftMargin = Math.max(0, layoutparams.leftMargin);
			layoutparams.leftMargin = Math.min(getWidth() - dragView.getWidth(), layoutparams.leftMargin);
			layoutparams.topMargin = (int)event.getY() - dragView.getHeight() / 2;
			layoutparams.topMargin = Math.max(getScrollY(), layoutparams.topMargin);
			layoutparams.topMargin = Math.min(getHeight() - dragView.getHeight(), layoutparams.topMargin);
			dragView.setLayoutParams(layoutparams);
			int position = positionAt((int)event.getX(), (int)event.getY());
			// Reorders only when the finger enters a different cell, and only once a starting
			// index is known.
			if(position != dropPosition && dropPosition != -1)
			{
				shiftViews(dragView, dropPosition, position);
			}
			// Scrolls the outer scroller 30 px per move event while the dragged tile's rect,
			// shifted by the scroll offset, reaches past the scroller's bottom or top.
			if(sections.scroller != null)
			{
				Rect rect = new Rect();
				dragView.getHitRect(rect);
				Rect scrollerRect = new Rect();
				sections.scroller.getHitRect(scrollerRect);
				if(scrollerRect.bottom < rect.bottom - sections.scroller.getScrollY())
				{
					sections.scroller.scrollBy(0, 30);
				} else
				if(scrollerRect.top > rect.top - sections.scroller.getScrollY())
				{
					sections.scroller.scrollBy(0, -30);
				}
			}
		} else 
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			// Only a release commits the drop; a cancel just ends the drag below.
			if(event.getAction() == MotionEvent.ACTION_UP && dragView != null)
			{
				// In edit mode, dropping below the sections moves the dragged upper tile into the
				// lower section.
				if(editable && isPastSections((int)event.getX(), (int)event.getY()))
				{
					if(sections.lowerItems == null)
					{
						sections.lowerItems = new LinkedList();
					}
					sectionToggleListener.onLongClick(dragView);
				} else
				if(dropPosition != -1)
				{
					// Otherwise the tile snaps to the cell under the finger if a move ever set a
					// position.
					dropDraggedView((int)event.getX(), (int)event.getY());
				}
			}
			// Drag state is reset and scrolling is re-enabled on both release and cancel.
			dragView = null;
			dropPosition = -1;
			if(sections.scroller != null)
			{
				sections.scroller.setScrollEnabled(true);
			}
			// A tap is a release over the same tile that was pressed. Starting a drag clears
			// pressedView, so a drag never also counts as a tap.
			if(pressedView != null && event.getAction() == MotionEvent.ACTION_UP && pressedView == viewAt((int)event.getX(), (int)event.getY()))
			{
				// Outside edit mode, upper tiles report a click. In edit mode, or for lower tiles,
				// an unlocked tile switches sections.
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
		
        // The event is always passed on, so child views still see it and their long-click
        // listeners can start drags.
        return super.dispatchTouchEvent(event);
    }

    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The attribute ids only act as flags here: the header and footer are looked up by the
        // fixed ids tab1 and tab2.
        if(headerResId > 0)
        {
            sections.header = findViewById(R.id.tab1);
        }
        if(footerResId > 0)
        {
            sections.footer = findViewById(R.id.tab2);
        }
        // Reset so later calls do not look the views up again.
        headerResId = -1;
        footerResId = -1;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        
        if(sections != null)
        {
            int headerBottom = 0;
            
            if(sections.header != null)
            {
                // The header spans the full width at the top, and its height becomes the offset
                // for every row below it.
                sections.header.layout(0, 0, getWidth(), sections.header.getMeasuredHeight());
                headerBottom = 0 + sections.header.getHeight();
                headerHeight = sections.header.getHeight();
            }
            int top = headerBottom;
            if(sections.upperItems != null)
            {
                int index = 0;
                do
                {
                    int count = sections.upperItems.size();//子View的个数
                    if(index >= count)
                    {
                        break;
                    }
                    View view = sections.upperItems.get(index);  //子View
                    int row = index / columns;//行
                    // The dragged tile stays where its finger-following margins put it.
                    if(view == dragView)
                    {
                        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                        view.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth, params.topMargin + itemHeight);
                    } else
                    {
                        int left = index % columns * getWidth() / columns;//所在列的左边距
                        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                        // With no drag active, each tile slides to its own cell. During a drag,
                        // tiles keep the margins shiftViews gave them.
                        if(dragView == null)
                        {
                        	animateTo(view, params.leftMargin, params.topMargin, left, top + row * itemHeight);
                            params.leftMargin = left;
                            params.topMargin = top + row * itemHeight;
                        }
                        view.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth, params.topMargin + itemHeight);
                    }
                    index++;
                    
                } while(true);
                
                // Advances past the upper rows, rounded up: 4 columns and 5 tiles take 2 rows.
                top += (((columns + sections.upperItems.size()) - 1) / columns) * itemHeight;//所有行的总高度
            }            
            
            if(sections.footer != null)
            {
                sections.footer.layout(0, top, getWidth(), top + sections.footer.getMeasuredHeight());
                top += sections.footer.getHeight();
            }
            if(sections.lowerItems != null)
            {
                int index = 0;
                do
                {
                    int count = sections.lowerItems.size();
                    if(index >= count)
                    {
                        break;
                    }
                    View view = sections.lowerItems.get(index);
                    int row = index / columns;
                    int left = index % columns * getWidth() / columns;//所在列的左边距
                    android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)view.getLayoutParams();
                    // Lower tiles are always placed in their cells, and they slide there only when
                    // no drag is active.
                    if(dragView == null)
                    {
                        animateTo(view, params.leftMargin, params.topMargin, left, top + row * itemHeight);
                    }
                    params.leftMargin = left;
                    params.topMargin = top + row * itemHeight;
                    view.layout(params.leftMargin, params.topMargin, params.leftMargin + itemWidth, params.topMargin + itemHeight);
                    index++;
                } while(true);
            }
        }
        
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(sections == null)
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        
        // The height comes from the width alone; the parent's height spec is not read.
        int height = measureContentHeight(android.view.View.MeasureSpec.getSize(widthMeasureSpec));
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        itemWidth = width / columns;
        int count = getChildCount();
        for(int i = 0; i < count; i++)
        {
            View view = getChildAt(i);
            if(view.getVisibility() == View.GONE)
            {
                continue;
            }
            if(view == sections.header || view == sections.footer)
            {
                // The header and footer get the full width exactly; items below get exactly one
                // cell.
                measureChild(view, MeasureSpec.EXACTLY | width, itemHeight | MeasureSpec.EXACTLY);
                continue;
            }
            measureChild(view, itemWidth | MeasureSpec.EXACTLY, itemHeight | MeasureSpec.EXACTLY);
        }

        // The measured height is the summed content height, so an enclosing scroller can scroll
        // through it.
        setMeasuredDimension(width, height);
    }
}
