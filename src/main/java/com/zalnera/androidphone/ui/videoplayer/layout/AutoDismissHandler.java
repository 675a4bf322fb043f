/*
 * On any message, whatever its contents, sets the held layout to GONE if it is VISIBLE; an
 * INVISIBLE layout is left as it is.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AutoDismissHandler
  extends Handler
{
  final AutoDismissLayout layout;
  
  AutoDismissHandler(AutoDismissLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    if (this.layout.getVisibility() == View.VISIBLE) {
      this.layout.setVisibility(View.GONE);
    }
  }
}
