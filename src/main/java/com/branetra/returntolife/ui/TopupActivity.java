/*
 * Runs a balance top-up screen: it shows the balance passed by the caller, takes an amount, lets
 * the user pick a payment method, then asks the server for an order and hands it to the chosen
 * payment path. A tap on the top-up button goes to topupgetorder, which sends an HTTP GET, and
 * initjson fills the shared dataBean from the reply. The payment step then branches on paystyle:
 * "1" goes to PayBaoTopup and "2" to WXPayEntryActivity. paystyle starts as "1" and changes only
 * through the ChoosePayActivity result. A TextWatcher keeps the amount field in a money-like
 * format.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.TopupEntity;
import com.branetra.returntolife.pay.PayBaoTopup;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class TopupActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    /**
     * Holds this activity so anonymous callbacks can use it as their Context.
     */
    private Activity instance;
    @Bind(R.id.edit_currmoney)
    TextView editCurrmoney;
    @Bind(R.id.edit_topup_money)
    EditText editTopupMoney;
    @Bind(R.id.iv_pay)
    ImageView ivPay;
    @Bind(R.id.tv_paytext)
    TextView tvPaytext;
    /**
     * Selects the payment branch after an order is created. Only "1" and "2" have a branch, so any
     * other value leaves the screen open with no payment step.
     */
    private String paystyle = "1";
    /**
     * Created once in onCreate and overwritten by each successful order reply, then read by the
     * payment callbacks for title, account_sn and id.
     */
    private TopupEntity.DataBean dataBean;
    /**
     * A new dialog is created on each accepted top-up tap, and both HTTP callbacks dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        // Binding must follow setContentView so the views exist, and it must precede initView,
        // which uses the bound fields.
        ButterKnife.bind(this);
        instance = this;
        // Created before any request can arrive so initjson has an object to fill.
        dataBean = new TopupEntity.DataBean();
        initView();
    }

    private void initView() {
        textTitle.setText("充值");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // The balance comes from the caller's "currentmoney" extra, and a missing extra leaves the
        // field blank.
        String currentMoney = getIntent().getStringExtra("currentmoney");
        editCurrmoney.setText(currentMoney);
        editTopupMoney.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.relative_back, R.id.relative_pay, R.id.btn_topup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_pay:
                Intent intent = new Intent(instance, ChoosePayActivity.class);
                intent.putExtra("type", "2");
                // Request code 1 is the code onActivityResult checks before reading the chosen
                // paystyle.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_topup:
                // The amount is trimmed, so input of only spaces becomes "" and gets the prompt
                // toast instead of a request. No numeric check happens here beyond what the
                // TextWatcher enforces.
                final String topupmoney = editTopupMoney.getText().toString().trim();
                if (topupmoney.equals("")) {
                    ToastUtil.show(instance, "请输入充值金额");
                } else {
                    dialog = new LoadingDialog(instance,"充值中…");
                    dialog.show();
                    topupgetorder(topupmoney);
                }
                break;
        }
    }

    /**
     * Builds the order request from the saved credentials, the typed amount and paystyle, then
     * continues to payment only when initjson accepts the reply.
     */
    private void topupgetorder(final String money) {
        // user_id and key default to "" when nothing is saved, and they are still placed in the
        // URL.
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Each value becomes a path segment, e.g. user 7, key abc, amount 10.5, paystyle 1 gives
        // topupurl + "/user_id/7/key/abc/money/10.5/payment/1".
        String url = Config.topupurl + "/user_id/" + user_id + "/key/" + key + "/money/" + money + "/payment/" + paystyle;
        // A cache expiry of 0 makes each GET reach the server instead of reusing a cached reply.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // When initjson returns false, only the dialog closes, and the screen stays as it
                // was.
                if (initjson(responseInfo.result)) {
                    if (paystyle.equals("1")) {
                        // The order title is passed both as subject and as body, with the raw
                        // typed amount and account_sn as the order number.
                        new PayBaoTopup(instance).pay(dataBean.getTitle(), dataBean.getTitle(),
                                money, dataBean.getAccount_sn(), new PayBaoTopup.OnBaoLisener() {
                                    @Override
                                    public void success(String msg) {
                                        Intent intent = new Intent();
                                        // Setting RESULT_OK before finishing tells the calling
                                        // screen that the top-up went through, and the empty
                                        // intent carries no data.
                                        setResult(RESULT_OK, intent);
                                        Intent intent1 = new Intent(instance, OrderSuccessActivity.class);
                                        intent1.putExtra("type", "1");
                                        intent1.putExtra("order_sn", dataBean.getAccount_sn());
                                        // paying_amount is sent empty to the result screen on this
                                        // path, while the WeChat path sends the typed amount.
                                        intent1.putExtra("paying_amount", "");
                                        intent1.putExtra("paystyle", paystyle);
                                        intent1.putExtra("paytitle", dataBean.getTitle());
                                        startActivity(intent1);
                                        finish();
                                    }

                                    @Override
                                    public void faile(String msg) {
                                        // The failure screen gets the same extras as the success
                                        // screen, but no result is set for the caller.
                                        Intent intent = new Intent(instance, OrderFaileActivity.class);
                                        intent.putExtra("type", "1");
                                        intent.putExtra("order_sn", dataBean.getAccount_sn());
                                        intent.putExtra("paying_amount", "");
                                        intent.putExtra("paystyle", paystyle);
                                        intent.putExtra("paytitle", dataBean.getTitle());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    } else if (paystyle.equals("2")) {
                        Intent intent = new Intent(instance, WXPayEntryActivity.class);
                        intent.putExtra("payType", "toPay");
                        intent.putExtra("type", "3");
                        intent.putExtra("orderType", "chongzhi");
                        // On this path "order_sn" carries the numeric order id and "ordersn"
                        // carries account_sn, unlike the other path where "order_sn" is
                        // account_sn.
                        intent.putExtra("order_sn", String.valueOf(dataBean.getId()));
                        intent.putExtra("paying_amount", money);
                        intent.putExtra("ordersn", dataBean.getAccount_sn());
                        intent.putExtra("paystyle", paystyle);
                        intent.putExtra("paytitle", dataBean.getTitle());
                        startActivity(intent);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure closes the dialog and reports the error. The screen stays
                // open for another attempt.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * Expects a reply shaped as {"error": int, "message": string, "data": ...}. Error 0 fills
     * dataBean and returns true, error > 0 shows the message as a toast, and a negative error is
     * silent. Parse exceptions are printed and yield false.
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    if (code == 0) {
                        // getString returns the data value as text, so an object under "data" is
                        // serialised here and parsed again below.
                        String data = jsonObject.getString("data");
                        if (data != null || !"".equals(data)) {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // optString and optInt give "" and 0 for missing keys, so a sparse
                            // data object still counts as success.
                            dataBean.setAccount_sn(jsonObject1.optString("account_sn"));
                            dataBean.setTitle(jsonObject1.optString("title"));
                            dataBean.setId(jsonObject1.optInt("id"));
                            return true;
                        }
                    } else if (code > 0) {
                        ToastUtil.show(instance, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reformats the amount as it is typed. Each setText call fires this watcher again, and the
     * rewritten text already meets the rules, so the repeat changes nothing.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // The expression counts the digits after the dot. For "12.345" it gives 6 - 1 - 2
                // = 3, which is more than 2, so the text is cut at index 5 to "12.34".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    editTopupMoney.setText(s);
                    editTopupMoney.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editTopupMoney.setText(s);
                editTopupMoney.setSelection(2);
            }

            // A leading zero may only be followed by a dot: "05" is reduced to "0", while "0.5" is
            // kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editTopupMoney.setText(s.subSequence(0, 1));
                    editTopupMoney.setSelection(1);
                    return;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                paystyle = data.getStringExtra("paystyle");
                if (paystyle.equals("1")) {
                    ivPay.setImageResource(R.drawable.zhipay);
                    tvPaytext.setText("支付宝");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.blue));
                } else if (paystyle.equals("2")) {
                    ivPay.setImageResource(R.drawable.wechatpay);
                    tvPaytext.setText("微信支付");
                    tvPaytext.setTextColor(instance.getResources().getColor(R.color.greens));
                }
            }
        }
    }
}
