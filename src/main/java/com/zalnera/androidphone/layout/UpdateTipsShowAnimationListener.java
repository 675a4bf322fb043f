/*
 * Receives the callbacks of the tips view's show animation and does nothing in any of them. It
 * only holds the UpdateTipsView it was constructed with.
 */
package com.zalnera.androidphone.layout;

import android.view.animation.Animation;

/**
 * The slide-in needs no follow-up: the view was made VISIBLE before it started and fillAfter
 * keeps it in place.
 */
class UpdateTipsShowAnimationListener implements Animation.AnimationListener {

  final UpdateTipsView updateView;

  UpdateTipsShowAnimationListener(UpdateTipsView updateView) {
    this.updateView = updateView;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }
}
