/*
 * Runnable that starts a reward-type payment for the activity's current order id and hands over
 * the activity's callback, so the payment result comes back to it.
 */
package com.zalnera.androidphone.ui.live.reward;

import com.zalnera.androidphone.utils.BuyType;
import com.zalnera.androidphone.utils.PurchaseHandler;

class DelayedRewardTask implements Runnable {
     final RewardPayDialogActivity activity;
     DelayedRewardTask(RewardPayDialogActivity rewardpaydialogactivity){
          this.activity = rewardpaydialogactivity;
    }
    public void run()
    {
        PurchaseHandler.startPayment(activity, activity.orderId, BuyType.REWARD, activity.payCallback);
    }

}
