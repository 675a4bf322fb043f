/*
 * When the slide-out animation ends, sets the update banner's view to GONE so the hidden banner
 * stops taking layout space. Start and repeat events do nothing.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.view.animation.Animation;

class UpdateTipsHideAnimationListener implements Animation.AnimationListener {

  final UpdateTipsView updateView;

  final View view;

  UpdateTipsHideAnimationListener(UpdateTipsView updateView, View view) {
    this.updateView = updateView;
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }
}
