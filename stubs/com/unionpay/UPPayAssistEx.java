// Stand-in for the UnionPay SDK's UPPayAssistEx: starts the pay screen for result (request code 10).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        // Always 0 here; UnionPay's SDK answers -1 when its pay plugin is missing.
        return 0;
    }
}
