/*
 * Callback that receives an ActivityMessageAdapter when one is selected.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.ui.usercenter.privatemsg.ActivityMessageAdapter;

/*
 * 适配器选择监听
 */
public interface MessageAdapterSelectListener {

    void onAdapterSelected(ActivityMessageAdapter adapter);
}
