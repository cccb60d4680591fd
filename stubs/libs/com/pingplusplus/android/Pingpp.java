// Stand-in for Ping++'s com.pingplusplus.android.Pingpp: createPayment opens the stand-in PaymentActivity, which
// answers unpaid unless a test called payForTest(notifyUrl) first.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1001;

    static String sTestNotifyUrl;

    public static void createPayment(Activity activity, String chargeJson) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, chargeJson);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /** Test only: the next payment posts its charge JSON to notifyUrl and succeeds on HTTP 2xx. */
    public static void payForTest(String notifyUrl) {
        sTestNotifyUrl = notifyUrl;
    }
}
