/*
 * When the slide-out animation ends, sets the tip's content view to GONE so it stops taking layout
 * space. Start and repeat events are ignored.
 */
package com.zalnera.androidphone.layout;

import android.view.View;
import android.view.animation.Animation;

class TipsHideAnimationListener implements Animation.AnimationListener {

  final TipsView tipsView;

  final View view;

  TipsHideAnimationListener(TipsView tipsView, View view) {
    this.tipsView = tipsView;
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
