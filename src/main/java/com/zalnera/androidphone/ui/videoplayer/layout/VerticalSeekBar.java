/*
 * An AbsSeekBar drawn turned a quarter turn, so its horizontal track runs up the view, or down it
 * when reversed is set. onMeasure records the width and height, onSizeChanged hands them to the
 * superclass swapped, and onDraw rotates the canvas to match. Touches become progress from their y
 * position and arrow keys are remapped. Each change made through setProgress repositions the
 * stored thumb and reports to the listener.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsSeekBar;

public class VerticalSeekBar
  extends AbsSeekBar
{
  private Drawable thumb;
  private int viewHeight;
  private int viewWidth;
  private VerticalSeekBarListener listener;
  /**
   * When false, zero is at the bottom and the maximum at the top; when true, zero is at the top.
   */
  private boolean reversed = false;
  
  public VerticalSeekBar(Context context, AttributeSet attrs)
  {
    this(context, attrs, 16842875);
  }
  
  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  private void setThumbPosition(int size, Drawable drawable, float scale, int top)
  {
    // size is the track length, which onProgressRefresh passes as the view's height, and the left
    // edge is measured along the rotated axis. Example: size 300, paddings of 10, a 40 px thumb
    // and zero offset give a range of 240, so scale 0.5 puts the thumb at 120.
    int available = size - getPaddingLeft() - getPaddingRight();
    int thumbWidth = drawable.getIntrinsicWidth();
    int thumbHeight = drawable.getIntrinsicHeight();
    int range = available - thumbWidth + getThumbOffset() * 2;
    int left = (int)(range * scale);
    int bottom;
    // Integer.MIN_VALUE keeps the current vertical bounds of the thumb
    if (top == Integer.MIN_VALUE)
    {
      Rect bounds = drawable.getBounds();
      top = bounds.top;
      bottom = bounds.bottom;
    }
    else
    {
      bottom = top + thumbHeight;
    }
    drawable.setBounds(left, top, left + thumbWidth, bottom);
  }
  
  private void trackTouchEvent(MotionEvent event)
  {
    // Normally y is measured up from the bottom: with height 500 and no padding, y = 100 gives
    // (500 - 100) / 500 = 0.8, which is 80 of a max of 100. Above the top padding the scale stays
    // 1, and below the bottom padding it is 0. When reversed, y = 100 gives 0.2, above the top
    // padding gives 0, and below the bottom padding stays 1.
    float scale = 1.0F;
    int height = getHeight();
    int available = height - getPaddingBottom() - getPaddingTop();
    int y = (int)event.getY();
    if (this.reversed)
    {
      if (y <= height - getPaddingBottom()) {
        scale = y < getPaddingTop() ? 0.0F : (float)y / available;
      }
    }
    else if (y >= getPaddingTop())
    {
      scale = y > height - getPaddingBottom() ? 0.0F : (float)(available - y) / available;
    }
    setProgress((int)(scale * getMax()));
  }
  
  private void attemptClaimDrag()
  {
    // Stops a scrolling parent from taking over the gesture once the finger moves.
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
  }
  
  void onStartTrackingTouch()
  {
    if (this.listener != null) {
      this.listener.onStartTrackingTouch(this);
    }
  }
  
  void onStopTrackingTouch()
  {
    if (this.listener != null) {
      this.listener.onStopTrackingTouch(this);
    }
  }
  
  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
    boolean handled;
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      // Arrow keys are remapped because the bar is drawn rotated
      KeyEvent mapped;
      if (this.reversed)
      {
        // Only the four arrow codes are swapped; any other code is re-sent unchanged. The new event
        // carries just action and code, so repeat count and meta state are dropped.
        switch (event.getKeyCode())
        {
        case KeyEvent.KEYCODE_DPAD_UP: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
          break;
        default: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
          break;
        }
      }
      else
      {
        switch (event.getKeyCode())
        {
        case KeyEvent.KEYCODE_DPAD_UP: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
          break;
        case KeyEvent.KEYCODE_DPAD_DOWN: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
          break;
        default: 
          mapped = new KeyEvent(KeyEvent.ACTION_DOWN, event.getKeyCode());
          break;
        }
      }
      // KeyEvent.dispatch delivers the new event to this view's onKeyDown, where AbsSeekBar steps
      // progress on left and right. So in both orientations the arrow pointing at the bar's
      // maximum end raises the value. Key-up and other actions are not passed to the superclass.
      handled = mapped.dispatch(this);
    }
    else
    {
      handled = false;
    }
    return handled;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    // Rotating -90 degrees and shifting by the height puts the track's start at the bottom,
    // matching trackTouchEvent's bottom-is-zero mapping. The reversed branch turns the other way,
    // so zero sits at the top.
    if (this.reversed)
    {
      canvas.rotate(90.0F);
      canvas.translate(0.0F, -this.viewWidth);
    }
    else
    {
      canvas.rotate(-90.0F);
      canvas.translate(-this.viewHeight, 0.0F);
    }
    super.onDraw(canvas);
  }
  
  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Takes the spec sizes as given, whatever their mode, and keeps them for onDraw's translation.
    this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }
  
  public void setOnSeekBarChangeListener(VerticalSeekBarListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public synchronized void setProgress(int progress)
  {
    int old = getProgress();
    super.setProgress(progress);
    // ProgressBar's own onProgressRefresh is package-private in android.widget, so the one below
    // overrides nothing and runs from here, as ProgressBar's does, only when the value changes; a
    // change while the bar is pressed comes from the user.
    if (getProgress() != old) {
      onProgressRefresh((float)getProgress() / getMax(), isPressed());
    }
  }
  
  void onProgressRefresh(float scale, boolean fromUser)
  {
    // Uses the thumb saved by setThumb, with the height as track length, and keeps the thumb's
    // cross-axis bounds.
    Drawable drawable = this.thumb;
    if (drawable != null)
    {
      setThumbPosition(getHeight(), drawable, scale, Integer.MIN_VALUE);
      invalidate();
    }
    if (this.listener != null) {
      this.listener.onProgressChanged(this, getProgress(), fromUser);
    }
  }
  
  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // Width and height are passed swapped so the superclass sizes its horizontal track to the
    // view's height, which is the track's length after onDraw's rotation.
    super.onSizeChanged(height, width, oldWidth, oldHeight);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    if (isEnabled())
    {
      switch (event.getAction())
      {
      case MotionEvent.ACTION_DOWN: 
        // On down, pressed is set before tracking; on up, it is cleared only after tracking. This
        // makes setProgress report these changes as from the user. A cancel ends tracking without
        // moving progress.
        setPressed(true);
        onStartTrackingTouch();
        trackTouchEvent(event);
        break;
      case MotionEvent.ACTION_UP: 
        trackTouchEvent(event);
        onStopTrackingTouch();
        setPressed(false);
        break;
      case MotionEvent.ACTION_MOVE: 
        trackTouchEvent(event);
        attemptClaimDrag();
        break;
      case MotionEvent.ACTION_CANCEL: 
        onStopTrackingTouch();
        setPressed(false);
        break;
      default: 
        break;
      }
      // Every event is consumed while enabled, and a disabled bar returns false.
      handled = true;
    }
    return handled;
  }
  
  @Override
  public void setThumb(Drawable drawable)
  {
    this.thumb = drawable;
    super.setThumb(drawable);
  }
}
