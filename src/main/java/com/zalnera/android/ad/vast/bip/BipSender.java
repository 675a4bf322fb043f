/*
 * Runnable queued by sendAsync. On the worker thread it builds the owner's report URL and sends it
 * with up to three GET attempts, stopping at the first 2xx status in the response model.
 */
package com.zalnera.android.ad.vast.bip;

import android.content.Context;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

class BipSender implements Runnable{

    final BipLogBase owner;

    final Context context;

    BipSender(BipLogBase owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // 构建bi url
        String bipUrl = owner.buildBipUrl();
        
        int count;

        // A null model or a status outside 200–299 counts as a failure and is logged. After the
        // third failure the report is given up.
        for (count = 0; count < 3; count++) {
            BaseLocalModel model = HttpUtils.httpGet(context,
                    bipUrl, null,
                    0, false, null, true, null, null, 0, false);
            if (null != model && model.getErrorCode()>= 200 && model.getErrorCode() < 300) {
                break;
            }
            LogUtils.error("adlog: send ad bip load fails, bip log url : " + bipUrl);
        }
        
        
    }
    
}
