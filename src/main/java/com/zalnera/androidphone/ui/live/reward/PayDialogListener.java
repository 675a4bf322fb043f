/*
 * Listener for the exit confirmation dialog. Confirming closes the payment dialog activity, while
 * cancelling takes no action here.
 */
package com.zalnera.androidphone.ui.live.reward;

import com.zalnera.androidphone.layout.SimpleDialog;

class PayDialogListener implements SimpleDialog.OnCustomDialogListener
{
    @Override
    public void onConfirm()
    {
        activity.finish();
    }

    @Override
    public void onCancel()
    {
    }

    final RewardPayDialogActivity activity;
    PayDialogListener(RewardPayDialogActivity rewardpaydialogactivity){
          this.activity = rewardpaydialogactivity;
    }
}
