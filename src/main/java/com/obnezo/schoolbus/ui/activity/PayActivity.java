/*
 * Shows the order summary for a bus line and runs a two-step payment for it. onCreate reads the
 * line, the start and end times (in seconds) and the price from the intent extras, and init fills
 * the views from them. Pressing pay checks the rules checkbox and the optional invoice title, then
 * createOrderId posts the order and stores the returned id. Its success callback calls pay, which
 * requests a charge for that id and the chosen channel and hands the JSON reply to
 * Pingpp.createPayment. The outcome returns in onActivityResult, where "success" opens
 * PaySucActivity with the same amount.
 */
package com.obnezo.schoolbus.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.pingplusplus.android.Pingpp;
import com.obnezo.schoolbus.R;
import com.obnezo.schoolbus.base.net.BaseErrorListener;
import com.obnezo.schoolbus.base.net.JsonCookieRequest;
import com.obnezo.schoolbus.base.net.JsonPayRequest;
import com.obnezo.schoolbus.bean.Constant;
import com.obnezo.schoolbus.bean.RecommandLine;
import com.obnezo.schoolbus.manager.UserManager;
import com.obnezo.schoolbus.util.StringUtil;
import com.obnezo.schoolbus.util.TimeUtil;
import com.obnezo.schoolbus.util.ToastUtil;
import com.obnezo.schoolbus.util.VolleyHelper;
import com.obnezo.schoolbus.widget.CommonTitleBar;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Channel strings sent as the channel query parameter of the charge request; only
     * CHANNEL_WECHAT and CHANNEL_ALIPAY are ever assigned in this class.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_JDPAY_WAP = "jdpay_wap";
    private static final String CHANNEL_UPACP = "upacp";
    private static final String CHANNEL_BFB = "bfb";
    private static final String CHANNEL_QPAY = "qpay";

    @BindView(R.id.ct_title)
    CommonTitleBar ctTitle;
    @BindView(R.id.tv_line_title)
    TextView tvLineTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_usedate)
    TextView tvUsedate;
    @BindView(R.id.tv_usemoney)
    TextView tvUsemoney;
    @BindView(R.id.btn_webchat)
    ImageButton btnWebchat;
    @BindView(R.id.btn_zhifubao)
    ImageButton btnZhifubao;
    @BindView(R.id.btn_need_paper)
    CheckBox btnNeedPaper;
    @BindView(R.id.et_paper_title)
    EditText etPaperTitle;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.cb_read)
    CheckBox cbRead;
    /**
     * Read from the "line" extra; stays null when the intent has no extras, and then init leaves
     * the views untouched.
     */
    private RecommandLine recommandLine;
    /**
     * Kept in step with channel and with the selected state of the two channel buttons; true
     * matches the default channel set in onCreate.
     */
    private boolean isWebchat = true;
    /**
     * Filled from data.id of the create-order reply, then read by pay to build the charge URL.
     */
    private int orderId = 0;
    private String channel = "";
    /**
     * Holds the trimmed invoice title only once the invoice checkbox has been checked and a title
     * entered; pay sends a fixed placeholder value when it is empty.
     */
    private String invoice = "";
    /**
     * Whole amount shown with a currency suffix and passed on to PaySucActivity under the key
     * "money".
     */
    private int money = 0;

    /**
     * Treated as seconds: init multiplies them by 1000 for formatting, and createOrderId sends
     * them unchanged as begin_time and end_time.
     */
    private int startTime = 0;
    private int endTime = 0;

    private String useDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        ButterKnife.bind(this);
        ctTitle.setTitle(getString(R.string.activity_pay_title));
        ctTitle.setBackListener(this);

        btnPay.setOnClickListener(this);
        btnWebchat.setOnClickListener(this);
        btnZhifubao.setOnClickListener(this);

        // Starts disabled; the listener below enables the title field only while the invoice
        // checkbox is checked.
        etPaperTitle.setEnabled(false);

        btnNeedPaper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (!isChecked) {
                    etPaperTitle.setEnabled(false);
                } else {
                    etPaperTitle.setEnabled(true);
                }
            }
        });

        // Extras are optional; without them every field keeps its default and init is not called.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            recommandLine = bundle.getParcelable("line");
            startTime = bundle.getInt("startTime");
            endTime = bundle.getInt("endTime");
            money = bundle.getInt("money");
            init();
        }
        // Set after the extras block so the default channel applies even when no extras arrive,
        // matching isWebchat = true.
        channel = CHANNEL_WECHAT;
        btnWebchat.setSelected(isWebchat);
        btnZhifubao.setSelected(!isWebchat);

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected Constant.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_webchat:
                isWebchat = true;
                btnWebchat.setSelected(isWebchat);
                btnZhifubao.setSelected(!isWebchat);
                channel = CHANNEL_WECHAT;
                break;
            case R.id.btn_zhifubao:
                isWebchat = false;
                btnZhifubao.setSelected(!isWebchat);
                btnWebchat.setSelected(isWebchat);
                channel = CHANNEL_ALIPAY;
                break;
            case R.id.btn_pay:
                // Order of checks: the rules checkbox first, then the invoice title, and only then
                // the network request, so an invalid form never creates an order.
                if (!cbRead.isChecked()) {
                    ToastUtil.showtoast(getString(R.string.string_cb_readrule));
                } else {
                    if (btnNeedPaper.isChecked()) {
                        // Trimmed, so a title made only of spaces counts as empty and stops the
                        // payment.
                        invoice = etPaperTitle.getText().toString().trim();
                        if (StringUtil.isEmpty(invoice)) {
                            ToastUtil.showtoast(getString(R.string.please_input_paper_title));
                            return;
                        }
                    }
                    createOrderId();
                }
                break;
        }
    }


    public void init() {
        if (recommandLine != null) {
            tvLineTitle.setText(recommandLine.getName() + " 校车乘车卡");

            StringBuilder time = new StringBuilder();

            time.append("早晨: ");

            // With an empty station list only the prefix is shown. Otherwise the first station is
            // the morning start and the last is the evening stop; for stations A, B, C the text
            // runs from A in the morning and to C in the evening.
            if(recommandLine.get_stations().size() > 0) {
                time.append(recommandLine.get_stations().get(0).get_station().getName());
                time.append("发车  ");
                time.append(recommandLine.getAm_start_time());
                time.append(" 到达学校 ");
                time.append(recommandLine.getAm_stop_time());

                time.append("\n晚间: ");
                time.append("学校出发  ");
                time.append(recommandLine.getPm_start_time());
                time.append(" 到达");
                time.append(recommandLine.get_stations().get(recommandLine.get_stations().size() - 1).get_station().getName());
                time.append(" ");
                time.append(recommandLine.getPm_stop_time());
            }

            tvTime.setText(time.toString());

            tvUsemoney.setText(money + "元");
            btnPay.setText("确认支付" + money + "元");

            // The long literal keeps the product in long; 3000 seconds gives 3,000,000 ms, and an
            // int product would overflow above roughly 2,147,483 seconds.
            String startDate = TimeUtil.formatFeedTime(startTime * 1000L);
            String endDate = TimeUtil.formatFeedTime(endTime * 1000L);

            tvUsedate.setText(startDate + "至" + endDate);
        }
    }

    public void createOrderId() {
        JSONObject jsonObject = new JSONObject();
        // The reply's data.id becomes orderId, which pay needs before it can request a charge.
        jsonObject.put("line_id", recommandLine.getId());
        jsonObject.put("begin_time", startTime);
        jsonObject.put("end_time", endTime);

        JsonCookieRequest jsonCookieRequest = new JsonCookieRequest(
                JsonCookieRequest.Method.POST,
                Constant.createOrderIDUrl,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Dismissed here because pay shows the dialog again for its own request.
                        dialogDismiss();
                        JSONObject data = response.getJSONObject("data");
                        orderId = data.getInteger("id");
                        pay();
                    }
                },
                new BaseErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // errorMsg is an inherited field of BaseErrorListener, read after
                        // super.onErrorResponse has run.
                        ToastUtil.showtoast(errorMsg);
                        dialogDismiss();
                    }
                });

        // The dialog is shown before the request is queued; both callbacks dismiss it.
        dialogShow();
        jsonCookieRequest.setShouldCache(false);
        // The logged-in user's cookie goes with the request, and TAG_LOG is passed with it to
        // VolleyHelper.
        jsonCookieRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(jsonCookieRequest, TAG_LOG);

    }

    public void pay() {
        // For orderId 42 and channel "alipay" this gives createChargeUrl?id=42&channel=alipay, and
        // the invoice parameter is appended next.
        String payUrl = Constant.createChargeUrl + "?id=" + orderId + "&channel=" + channel;

        if(!StringUtil.isEmpty(invoice)){
            // Uri.encode percent-encodes the title so spaces or an ampersand in it cannot break
            // the query string.
            payUrl +=  "&invoice=" + Uri.encode(invoice);
        }else {
            payUrl +=  "&invoice=无";
        }

        JsonPayRequest payRequest = new JsonPayRequest(JsonCookieRequest.Method.GET,
                payUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dialogDismiss();
                        // The charge JSON is passed as a string to Pingpp.createPayment, and its
                        // outcome comes back through onActivityResult with
                        // Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(PayActivity.this, response.toJSONString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showtoast(error.getMessage());
                dialogDismiss();
            }
        });

        dialogShow();
        payRequest.setShouldCache(false);
        payRequest.addCookie(UserManager.ins().loginUser.getCookie());
        VolleyHelper.getInstance().addRequest(payRequest, TAG_LOG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Only RESULT_OK is handled; any other result code leaves the screen as it is.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                // "success" opens the success screen with the amount and closes this one; any
                // other pay_result shows error_msg as a toast.
                switch (result) {
                    case "success":
                        Bundle bundle = new Bundle();
                        bundle.putInt("money", money);
                        readyGo(PaySucActivity.class, bundle);
                        finish();
                        break;
                    default:
                        ToastUtil.showtoast(errorMsg);
                        break;
                }
            }
        }
    }
}
