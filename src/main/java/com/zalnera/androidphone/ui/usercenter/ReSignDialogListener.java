/*
 * Handles confirm and cancel on the re-sign cost dialog. Confirm with enough points calls
 * requestSignIn for the stored date, and the button stays disabled until a handler message
 * re-enables it. With too few points, confirm routes to an html5 points store page and re-enables
 * the button. Cancel only re-enables the button.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.model.page.ChannelItem;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.category.CategoryRouter;

class ReSignDialogListener implements SimpleDialog.OnCustomDialogListener {

    final ReSignActivity activity;
    final int points;
    final int requiredPoints;
    final String date;

    ReSignDialogListener(ReSignActivity activity, int points, int requiredPoints, String date) {
        this.activity = activity;
        this.points = points;
        this.requiredPoints = requiredPoints;
        this.date = date;
    }

    @Override
    public void onConfirm() {
        // Equal counts are enough: 10 points against 10 required proceeds to requestSignIn.
        if (points >= requiredPoints) {
            activity.requestSignIn(date);
        } else {
            // not enough points: open the points store page
            final ChannelItem ci = new ChannelItem();
            ci.url = "http://m.points.example/";
            ci.title = "积分商城";
            ci.type = "html5";
            ci.target = "scorestore";
            CategoryRouter.route(activity, ci, -1);
            activity.reSignView.setEnabled(true);
        }
    }

    @Override
    public void onCancel() {
        activity.reSignView.setEnabled(true);
    }
}
