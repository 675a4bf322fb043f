/*
 * Click listener that hides the payment-method layout. If a pay method listener is registered and
 * a toggle has been chosen, it reports that toggle's tag, mapped through PayMethod.fromCode.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

class PayWayConfirmListener implements View.OnClickListener {

    final VipPayWayLayout layout;

    PayWayConfirmListener(VipPayWayLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.setVisibility(View.GONE);
        if (layout.payMethodListener != null && layout.selectedToggle != null) {
            // The tag becomes a string by concatenation, so a null tag reaches PayMethod.fromCode
            // as the text "null".
            String payWay = layout.selectedToggle.getTag() + "";
            layout.payMethodListener.onPayMethodSelected(PayMethod.fromCode(payWay));
        }
    }
}
