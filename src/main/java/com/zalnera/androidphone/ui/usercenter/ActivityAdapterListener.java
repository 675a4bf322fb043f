/*
 * Callback that is handed a SystemMessageAdapter whenever an adapter change is reported.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.usercenter.privatemsg.SystemMessageAdapter;

public interface ActivityAdapterListener {
   void onAdapterChanged(SystemMessageAdapter adapter);
}
