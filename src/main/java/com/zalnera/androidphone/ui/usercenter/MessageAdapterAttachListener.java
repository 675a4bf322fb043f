/*
 * Callback that receives an ActivityMessageAdapter when one is attached.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.usercenter.privatemsg.ActivityMessageAdapter;

/*
 * 适配器附加监听
 */
public interface MessageAdapterAttachListener {

    void onAdapterAttached(ActivityMessageAdapter adapter);
}
