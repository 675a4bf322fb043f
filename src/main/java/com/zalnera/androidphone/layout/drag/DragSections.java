/*
 * Holds the header, footer, upper and lower tile lists and scroller that DragContentView and its
 * listeners read and change in place.
 */
package com.zalnera.androidphone.layout.drag;

import android.view.View;

import java.util.LinkedList;

class DragSections
{

    View header;
    View footer;
    LinkedList<View> upperItems;
    LinkedList<View> lowerItems;
    DragScrollerView scroller;
    final DragContentView owner;

    DragSections(DragContentView owner)
    {
        super();
        this.owner = owner;
    }
}
