/*
 * One click handler for the payment dialog, choosing its action by the clicked view's id. Tapping
 * outside the content asks whether to exit. The pay button starts payment only when a network is
 * available. The three payment-way buttons act as a single-choice group.
 */
package com.zalnera.androidphone.ui.live.reward;

import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;

class PayDialogClickListener implements View.OnClickListener {
    public void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.placeholder:
        case R.id.bg:
            activity.showExitDialog();
            break;

        case R.id.pay_btn:
            // Without a connection the user only sees a short toast, and no payment is started.
            if(!NetworkUtils.isNetworkAvailable(activity.activity))
            {
                Toast.makeText(activity.activity, R.string.reward_pay_no_net, Toast.LENGTH_SHORT).show();
            } else
            {
                activity.startPay();
            }
            break;

        // Each payment-way case selects exactly one of the three buttons and clears the other two,
        // so one method stays chosen.
        case R.id.pay_way_alipay:
            activity.alipayButton.setSelected(true);
            activity.unionPayButton.setSelected(false);
            activity.weixinButton.setSelected(false);
            break;

        case R.id.pay_way_wexin:
            activity.alipayButton.setSelected(false);
            activity.unionPayButton.setSelected(false);
            activity.weixinButton.setSelected(true);
            break;

        case R.id.pay_way_uppay:
            activity.alipayButton.setSelected(false);
            activity.unionPayButton.setSelected(true);
            activity.weixinButton.setSelected(false);
            break;
        }
    }

     final RewardPayDialogActivity activity;
     PayDialogClickListener(RewardPayDialogActivity rewardpaydialogactivity){
          this.activity = rewardpaydialogactivity;
    }
}
