/*
 * When run, calls the view's marqueeListener, which has no null check here and must already be
 * set.
 */
package com.zalnera.androidphone.layout;

class AutoScrollRunnable implements Runnable {

  final AutoScrollTextView view;

  AutoScrollRunnable(AutoScrollTextView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.marqueeListener.onMarqueeFinished();
  }

}
