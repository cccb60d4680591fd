// Stand-in for Ping++'s com.pingplusplus.android.PaymentActivity: no payment channel is reachable here, so it answers
// "fail" (unpaid); only after Pingpp.payForTest it notifies the given URL with the charge and answers by its status.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String notifyUrl = Pingpp.sTestNotifyUrl;
        Pingpp.sTestNotifyUrl = null;
        if (notifyUrl == null) {
            finishWith("fail", "暂不支持在线支付，订单未付款", "");
            return;
        }
        final String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        new Thread(() -> {
            String result = "fail";
            String error = "支付通知失败，订单未付款";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(charge.getBytes("UTF-8"));
                out.close();
                // Payment counts as made when the notify URL answers with any 2xx status, whereas
                // Ping++ takes the result from the payment channel itself; any other code or an
                // I/O error leaves "fail".
                if (connection.getResponseCode() / 100 == 2) {
                    result = "success";
                    error = "";
                }
            } catch (IOException e) {
                error = error + ": " + e.getMessage();
            }
            final String payResult = result;
            final String errorMsg = error;
            runOnUiThread(() -> finishWith(payResult, errorMsg, ""));
        }).start();
    }

    private void finishWith(String payResult, String errorMsg, String extraMsg) {
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", payResult)
                .putExtra("error_msg", errorMsg)
                .putExtra("extra_msg", extraMsg));
        finish();
    }
}
