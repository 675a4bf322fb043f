/*
 * Loads the P-money balance and writes it into PMoneyFragment's balance view. The loading
 * indicator is hidden after both success and error.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalnera.android.util.Doubles;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.utils.PMoneyLoader;

import java.net.SocketException;

/**
 *         Task for getting user's P money balance.
 */
class PMoneyBalanceTask extends PMoneyLoader {

    /**
     * 构造此任务
     *
     * @param fragment 显示余额的页面
     * @param context  上下文
     * @param activity 用于读取资源和显示提示的Activity
     */
    PMoneyBalanceTask(PMoneyFragment fragment, Context context, Activity activity) {
        super(context);

        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    protected void onBalanceLoaded(float balance) {
        super.onBalanceLoaded(balance);

        String text;
        // When Doubles.isEqualInt accepts the value, it is cast to int, so 12.0 prints as 12
        // rather than 12.0, while 12.5 prints as 12.5. The unit suffix comes from a string
        // resource.
        if (Doubles.isEqualInt(balance)) {
            int b = (int) balance;
            text = b + activity.getResources().getString(R.string.sport_p_money_posix);
        } else {
            text = balance + activity.getResources().getString(R.string.sport_p_money_posix);
        }

        fragment.balanceView.setText(text);
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onBalanceError(Throwable e) {
        super.onBalanceError(e);

        // Socket failures show no toast; every other error shows a short message.
        if (!(e instanceof SocketException)) {
            ToastUtil.showShortMsg(activity,
                    activity.getString(R.string.sport_get_p_money_exception));
        }
        fragment.loadingView.setVisibility(View.GONE);
    }

    final PMoneyFragment fragment;
    final Activity activity;
}
