/*
 * Moves a tile between the two sections: a lower tile goes to the end of the upper list, and an
 * upper tile goes to the end of the lower list. A tile in neither list stays where it is, but
 * changeListener is still notified and the layout is still redone. Missing lists are created
 * first.
 */
package com.zalnera.androidphone.layout.drag;

import android.view.View;

import java.util.LinkedList;

class SectionToggleListener
    implements android.view.View.OnLongClickListener
{
    final DragContentView owner;

    SectionToggleListener(DragContentView owner)
    {
        super();
        this.owner = owner;
    }

    public boolean onLongClick(View view)
    {
        if(owner.sections.upperItems == null)
        {
            owner.sections.upperItems = new LinkedList();
        }
        if(owner.sections.lowerItems == null)
        {
            owner.sections.lowerItems = new LinkedList();
        }
        // The lower list is checked first, so a tile found there is moved up.
        if(owner.sections.lowerItems.contains(view))
        {
            owner.sections.lowerItems.remove(view);
            owner.sections.upperItems.add(owner.sections.upperItems.size(), view);
        } else
        if(owner.sections.upperItems.contains(view))
        {
            owner.sections.upperItems.remove(view);
            owner.sections.lowerItems.add(owner.sections.lowerItems.size(), view);
        }
        if(owner.changeListener != null)
        {
            owner.changeListener.onClick(view);
        }
        // onLayout then recomputes every cell and slides the tiles into their new places.
        owner.requestLayout();
        owner.invalidate();
        return false;
    }
}
