/*
 * Lets each live row view be filled from one LiveItem, with every implementation checking the
 * concrete subtype itself.
 */
package com.zalnera.androidphone.ui.live.layout;

import com.zalnera.androidphone.ui.live.model.LiveItem;

public interface Bindable {
    public void bind(LiveItem info);
}
