/*
 * Refreshes the left and right arrow highlight of a horizontal scroll list when a touch is
 * released, judging from where the scroll view now sits. The player's scroll view, arrows, list
 * container and content width are all read from the player that is passed in. Lists with two or
 * fewer children are left as they are. The listener never consumes the event.
 */
package com.zalnera.androidphone.layout;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

//刷新左右箭头状态
class ArrowStateTouchListener implements View.OnTouchListener
{
    final HorizontalTextListViewForPlayer player;

    ArrowStateTouchListener(HorizontalTextListViewForPlayer player)
    {
        super();
        this.player = player;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
     
        // Only a release updates the arrows, and only when the container holds more than two
        // children.
        if(event.getAction() == MotionEvent.ACTION_UP && player.listContainer != null && player.listContainer.getChildCount() > 2)
        {
            Rect rect = new Rect();
            // The drawing rect is in scrolled coordinates, so rect.right is scrollX plus the
            // visible width.
            player.scrollView.getDrawingRect(rect);
            // Called before player.totalWidth is read below.
            player.computeTotalWidth();
            
            // Within 10 px of the start counts as the left end, so only the right arrow is
            // selected.
            if(player.scrollView.getScrollX() <= 10)
            {
                player.rightArrow.setSelected(true);
                player.leftArrow.setSelected(false);
            }            
            else if(player.scrollView.getPaddingLeft() + player.scrollView.getPaddingRight() + player.totalWidth <= rect.right)
            {
                // The padded content ends at or before the visible right edge, so the view is at
                // the right end.
                player.rightArrow.setSelected(false);
                player.leftArrow.setSelected(true);
            }
            else
            {
                // Somewhere in between: both directions can still scroll.
                player.rightArrow.setSelected(true);
                player.leftArrow.setSelected(true);
            }
        }
        // Returns false so the scroll view still handles the gesture itself.
        return false;
    }
}
