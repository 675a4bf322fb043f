/*
 * Lays the recommend view's items out as rows of up to six, each built by createGrid from a start
 * index and a count. A null item list gives no rows, and a row that fails to build becomes an
 * empty View.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.LogUtils;

class RecommAdapter
  extends BaseAdapter
{
  final PlayerRecommendView recommendView;
  
  RecommAdapter(PlayerRecommendView recommendView)
  {
    this.recommendView = recommendView;
  }
  
  @Override
  public int getCount()
  {
    if (this.recommendView.items == null) {
      return 0;
    }
    // Ceiling division by six: 13 items give (13 + 5) / 6 = 3 rows, and the last row starts at 12
    // with one item.
    return (this.recommendView.items.size() + 5) / 6;
  }
  
  @Override
  public Object getItem(int position)
  {
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View itemView;
    try
    {
      // Each row shows up to six recommended items
      int start = position * 6;
      int remaining = this.recommendView.items.size() - start;
      itemView = this.recommendView.createGrid(start, remaining <= 6 ? remaining : 6);
    }
    catch (Exception e)
    {
      LogUtils.error("~~~error in player recommend:" + e);
      itemView = new View(this.recommendView.getContext());
    }
    return itemView;
  }
}
