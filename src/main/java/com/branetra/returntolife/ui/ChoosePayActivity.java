/*
 * Shows the payment methods and the user's wallet balance, then returns the chosen method to the
 * caller as the "paystyle" extra with RESULT_OK. The "type" extra decides whether the wallet row
 * and its divider are shown. The balance is fetched again from the wallet service each time the
 * screen comes to the front. The back button closes the screen without setting a result.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付方式
 */
public class ChoosePayActivity extends Activity {

    private Activity instance;

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.relative_pursepay)
    RelativeLayout relativePursepay;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.tvBalance)
    TextView tvBalances;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paystytle);
        ButterKnife.bind(this);
        instance = this;
        textTitle.setText("支付方式");

        // Type "1" shows the wallet option and its divider and "2" hides them. Any other value
        // leaves them as the layout sets them.
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            relativePursepay.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            relativePursepay.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so the balance is refreshed after returning from another screen.
        getMyBalance();
    }

    private void getMyBalance() {
        // Mode 0 is Context.MODE_PRIVATE; the stored user_id and key go into the request path.
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.walletUrl + "/user_id/" + user_id + "/key/" + key;
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    // optInt gives 0 when "error" is absent, so such a response is read as a
                    // success; the later getJSONObject then throws and is caught, and the balance
                    // text is left alone.
                    int error = obj.optInt("error");
                    if (error == 0) {
                        String balance = obj.getJSONObject("data").getJSONObject("balance").getString("balance");
                        tvBalances.setText(balance == null ? "0.00" : balance);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, and the balance view keeps whatever it showed before.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    @OnClick({R.id.img_back, R.id.relative_zhipay, R.id.relative_wechatpay, R.id.relative_pursepay})
    public void onClick(View view) {
        // The chosen row maps to paystyle "1" for relative_zhipay, "2" for relative_wechatpay and
        // "3" for the wallet row. img_back finishes without a result, so the caller sees
        // RESULT_CANCELED.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_zhipay:
                Intent in = new Intent();
                in.putExtra("paystyle", "1");
                setResult(RESULT_OK, in);
                finish();
                break;
            case R.id.relative_wechatpay:
                Intent intent = new Intent();
                intent.putExtra("paystyle", "2");
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.relative_pursepay:
                Intent inx = new Intent();
                inx.putExtra("paystyle", "3");
                setResult(RESULT_OK, inx);
                finish();
                break;
        }
    }
}
