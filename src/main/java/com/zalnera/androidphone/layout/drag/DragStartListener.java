/*
 * On a long press, starts dragging an unlocked upper tile when no drag is already active. It stops
 * the scroller from intercepting, records the tile as dragView and clears pressedView so the
 * release is not taken as a tap. Lower tiles never start a drag.
 */
package com.zalnera.androidphone.layout.drag;

import android.view.View;

class DragStartListener
    implements android.view.View.OnLongClickListener
{

    final DragContentView owner;

    DragStartListener(DragContentView owner)
    {
        super();
        this.owner = owner;
    }

    public boolean onLongClick(View view)
    {
        if(owner.dragView == null && owner.sections.upperItems != null && owner.sections.upperItems.contains(view) && !owner.isLocked(view))
        {
            if(owner.sections.scroller != null)
            {
                owner.sections.scroller.setScrollEnabled(false);
            }
            owner.dragView = view;
            owner.pressedView = null;
            // Raised above its siblings so it draws over them while it moves.
            owner.dragView.bringToFront();
        }
		// Returns false, so the long press is not consumed.
		return false;
    }
}
