/*
 * Callback that receives the danmu under a touch point.
 */
package com.zalnera.androidphone.danmuv2.controller;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

public interface DanmuClickListener {



    void onDanmuClick(BaseDanmu baseDanmu);
}
