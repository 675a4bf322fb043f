/*
 * Shows the controller's player bar when run, but only if the view's hideDelayed flag is still
 * set; a later touch-down in GestureListener clears it.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

class DelayedHideTask
  implements Runnable
{
  final ControllerGeatureView view;
  
  DelayedHideTask(ControllerGeatureView view)
  {
    this.view = view;
  }
  
  @Override
  public void run()
  {
    if (this.view.hideDelayed) {
      this.view.controller.showPlayerBar();
    }
  }
}
