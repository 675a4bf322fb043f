/*
 * Updates the user's province and then city on the server in two sequential queryByNameAndValue
 * requests. Preferences are written, and message 39313 is sent, only when both requests succeed.
 * The handler then rebuilds the location text from the stored values. If the province request
 * fails, the city is never sent and message 39314 carries the error.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.account2.ApiResult;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.login.LoginRequests;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class LocationUpdateTask implements Runnable {

    final LocationSelectListener parent;
    final String province;
    final String city;

    LocationUpdateTask(LocationSelectListener parent, String provinceCode, String cityCode) {
        this.parent = parent;

        this.province = provinceCode;
        this.city = cityCode;
    }

    @Override
    public void run() {
        ApiResult result = LoginRequests.queryByNameAndValue(parent.activity
                .getApplicationContext(), "province", province);
        // result is reused, so the reported error is the province failure, or the city failure
        // when the province succeeded. In the second case the province has already been accepted
        // by the server while preferences stay unchanged.
        if (result != null && "0".equals(result.errorCode)) {
            result = LoginRequests.queryByNameAndValue(parent.activity.getApplicationContext(), "city", city);
        }

        if (result != null && "0".equals(result.errorCode)) {

            AccountPreferences.putProvince(parent.activity, province);
            AccountPreferences.putCity(parent.activity, city);

            parent.activity.handler.sendEmptyMessage(39313);
        } else {
            try {
                // A null result uses the local failure text; otherwise the server message is UTF-8
                // URL-decoded. A decoding exception sends nothing.
                parent.activity.handler.sendMessage(parent.activity.handler.obtainMessage(
                        39314,
                        result == null ? parent.activity.getString(R.string.modify_location_failed)
                                : URLDecoder.decode(result.message, "UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}
