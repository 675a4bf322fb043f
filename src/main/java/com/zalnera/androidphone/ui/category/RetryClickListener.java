/*
 * On click, asks CartoonRankActivity to load its tags again.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
  final CartoonRankActivity activity;
  
  RetryClickListener(CartoonRankActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    this.activity.loadTags();
  }
}
