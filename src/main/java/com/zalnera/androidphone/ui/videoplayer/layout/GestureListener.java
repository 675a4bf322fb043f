/*
 * Maps touch gestures on the player view to playback actions. A double tap toggles play and pause,
 * a confirmed single tap toggles fullscreen, a fast fling skips, and slower drags either seek or,
 * at the side edges, change brightness and volume. Each touch-down stores the current position in
 * the view's seekPosition and clears hideDelayed, and a skipping fling sets it again. Flings and
 * drags act only while the controller reports itself showing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener
  extends GestureDetector.SimpleOnGestureListener
{
  final ControllerGeatureView view;
  
  GestureListener(ControllerGeatureView view)
  {
    this.view = view;
  }
  
  @Override
  public boolean onDoubleTap(MotionEvent event)
  {
    this.view.controller.togglePlayPause();
    return true;
  }
  
  @Override
  public boolean onDown(MotionEvent event)
  {
    this.view.seekPosition = this.view.controller.getCurrentPosition();
    this.view.hideDelayed = false;
    return true;
  }
  
  @Override
  public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
  {
    boolean handled = false;
    if (this.view.controller.isControllerShowing())
    {
      // A quick horizontal swipe skips 15 seconds back or forward
      if (end.getEventTime() - start.getEventTime() < 150L)
      {
        int skip = 0;
        float deltaX = end.getX() - start.getX();
        // The threshold is an eighth of the shorter side, using integer division. On a 1080x1920
        // view it is 135 px, so a 200 px leftward fling gives -15 and a 100 px one gives nothing.
        int minSide = Math.min(this.view.getWidth(), this.view.getHeight());
        if ((deltaX < 0.0F) && (Math.abs(deltaX) > minSide / 8)) {
          skip = -15;
        } else if (deltaX > minSide / 8) {
          skip = 15;
        }
        if (skip != 0)
        {
          this.view.hideDelayed = true;
          this.view.controller.skipBy(skip);
        }
      }
      handled = super.onFling(start, end, velocityX, velocityY);
    }
    return handled;
  }
  
  @Override
  public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY)
  {
    boolean handled;
    if (!this.view.controller.isControllerShowing())
    {
      handled = false;
    }
    else if (end.getEventTime() - start.getDownTime() < 150L)
    {
      // Movements within 150 ms of touch-down are left unhandled, which is the same window inside
      // which onFling skips.
      handled = false;
    }
    else
    {
      float absX = Math.abs(distanceX);
      float absY = Math.abs(distanceY);
      float width = this.view.getWidth();
      float startRatio = start.getX() / width;
      float endRatio = end.getX() / width;
      if ((absX > absY) && (!this.view.adjusting))
      {
        // distanceX is the previous x minus the current one, so dragging right gives a positive
        // delta: a 40 px move right yields 10. If the drag starts in the middle 30–70% of the
        // width and ends within 20–80%, the delta is capped at 5 with its sign kept, so 10 becomes
        // 5. Drags elsewhere are not capped.
        double delta = -distanceX / 4.0F;
        if ((startRatio > 0.3D) && (startRatio < 0.7D) && (endRatio > 0.2D) && (endRatio < 0.8D))
        {
          double absDelta = Math.abs(delta);
          if (absDelta > 5.0D) {
            delta = absDelta / delta * 5.0D;
          }
        }
        this.view.seekBy(delta);
      }
      else if ((absY > absX) && (!this.view.seeking))
      {
        // Upward drags give positive steps, half the distance and clamped to ±5. Only drags that
        // stay within the left 30% adjust brightness and only those within the right 30% adjust
        // volume. Drags in the middle are still consumed.
        float step = distanceY / 2.0F;
        if (Math.abs(step) > 5.0F) {
          if (step > 0.0F) {
            step = 5.0F;
          } else {
            step = -5.0F;
          }
        }
        if ((startRatio > 0.0F) && (startRatio < 0.3D) && (endRatio > 0.0F) && (endRatio < 0.3D)) {
          this.view.adjustBrightness(step);
        } else if ((startRatio > 0.7D) && (startRatio < 1.0F) && (endRatio > 0.7D) && (endRatio < 1.0F)) {
          this.view.adjustVolume(step);
        }
      }
      handled = true;
    }
    return handled;
  }
  
  @Override
  public boolean onSingleTapConfirmed(MotionEvent event)
  {
    this.view.controller.toggleFullscreen();
    return true;
  }
}
