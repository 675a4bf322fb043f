/*
 * A callback with no arguments, invoked by ContainerClickListener on a click.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

public interface OnActionListener {
  void onAction();
}
