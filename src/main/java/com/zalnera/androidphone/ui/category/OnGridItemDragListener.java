/*
 * Callbacks for the start and end of a grid item drag, each given the grid, the item view and its
 * position.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;
import android.widget.GridView;

public interface OnGridItemDragListener {
    void onItemDragStarted(GridView parent, View item, int position);

    void onItemDragEnded(GridView parent, View item, int position);
}
