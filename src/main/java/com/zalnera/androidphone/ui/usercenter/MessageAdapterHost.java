/*
 * Implemented by a host that receives a SystemMessageAdapter to bind.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.usercenter.privatemsg.SystemMessageAdapter;

public interface MessageAdapterHost {
   void bindAdapter(SystemMessageAdapter adapter);
}
