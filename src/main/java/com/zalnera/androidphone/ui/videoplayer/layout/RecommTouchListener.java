/*
 * Records the touched view's tag as the recommend view's selectedIndex, then returns false so the
 * touch still reaches the view's own handling. Tags must be Integers.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.MotionEvent;
import android.view.View;

class RecommTouchListener
  implements View.OnTouchListener
{
  final PlayerRecommendView recommendView;
  
  RecommTouchListener(PlayerRecommendView recommendView)
  {
    this.recommendView = recommendView;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    if (view.getTag() != null) {
      this.recommendView.selectedIndex = ((Integer)view.getTag()).intValue();
    }
    return false;
  }
}
