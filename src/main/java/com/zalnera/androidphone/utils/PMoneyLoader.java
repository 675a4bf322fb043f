/*
 * Fetches and caches the signed-in user's balance. requestBalance sends the username and its MD5
 * sign, and BalanceListener routes the reply to onResponse or onBalanceError. A parsed balance is
 * saved to AccountPreferences and then passed to onBalanceLoaded, which subclasses override to
 * react. Nothing is sent when logged out or when no username is stored.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.schedule.MemberInfoParser;
import com.zalnera.android.data.schedule.model.MemberInfo;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.Maps;
import com.zalnera.android.util.ToastUtil;

import java.util.Map;

public class PMoneyLoader {

    private final Context context;

    /**
     * Written on the response callback and then read by showBalance, so it holds the most recent
     * parsed reply.
     */
    private volatile MemberInfo balanceResult;

    public PMoneyLoader(Context context) {
        this.context = context;
    }

    /**
     * The sign is the MD5 of "username&" followed by the key constant. A null digest is sent as an
     * empty sign.
     */
    private Map<String, String> buildSignedParams(String username) {
        String key = MD5.MD5_32(username + "&" + "SIGN_KEY_PLACEHOLDER");
        if (key == null) {
            key = "";
        }
        Map<String, String> params = Maps.newHashMap();
        params.put("username", username);
        params.put("sign", key);
        return params;
    }

    /**
     * Parse failures are only printed. Neither hook runs, and the previous balanceResult stays in
     * place.
     */
    final void onResponse(String response) {
        try {
            this.balanceResult = new MemberInfoParser(response).parseMember();
            showBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBalance() {
        if (this.balanceResult != null) {
            String error = this.balanceResult.getError();
            // A server error is shown as a toast, and then the stored balance and onBalanceLoaded
            // are skipped.
            if (error != null) {
                ToastUtil.showShortMsg(this.context, error);
                return;
            }
            float pMoney = this.balanceResult.getPbAmount();
            AccountPreferences.putPMoney(this.context, pMoney);
            onBalanceLoaded(pMoney);
        }
    }

    protected void onBalanceLoaded(float balance) {
    }

    protected void onBalanceError(Throwable tr) {
    }

    public boolean isLoggedIn() {
        return AccountPreferences.getLogin(this.context);
    }

    public void requestBalance() {
        if (isLoggedIn()) {
            String username = AccountPreferences.getUsername(this.context);
            if (username != null) {
                new MemberInfoRequester().getMemberInfo(this.context, buildSignedParams(username), new BalanceListener(this));
            }
        }
    }
}
