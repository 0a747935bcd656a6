/*
 * Collects a new bank card. The user picks a bank from BankListActivity, enters holder name, card
 * number and phone, and submits these with the stored user_id and key as a POST to
 * Config.addCardUrl. The chosen bank returns through onActivityResult into blank and blankId, and
 * the label shows its name. Input is checked field by field with one toast for the first missing
 * value, and the server's error code decides whether the screen closes.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankaddActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_back)
    ImageView back;
    @Bind(R.id.btn_sale_release)
    Button btnSubmit;

    /**
     * Same object as this, kept so that the anonymous callbacks can pass the activity as a
     * Context.
     */
    private Activity instance;
    /**
     * Created anew in each request's onStart and dismissed in either onSuccess or onFailure.
     */
    private LoadingDialog dialog;
    private String TAG = "result";

    @Bind(R.id.edit_blank_add_name)
    EditText etName;
    @Bind(R.id.edit_blank_add_card)
    EditText etCard;
    @Bind(R.id.edit_blank_add_tel)
    EditText etTel;
    @Bind(R.id.text_blank)
    TextView tvBank;

    /**
     * Bank id from the list screen, sent as bank_id; it stays null until a bank is chosen.
     */
    private String blankId;
    private String blank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_add);
        ButterKnife.bind(this);
        instance = this;

        initView();
    }

    private void initView() {
        textTitle.setText("添加银行卡");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
    }

    @OnClick({R.id.text_blank, R.id.btn_sale_release, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_blank:
                Intent intent = new Intent(instance, BankListActivity.class);
                // Request code 1 is what onActivityResult matches to read the bank extras.
                startActivityForResult(intent,1);
                break;
            case R.id.btn_sale_release:
                SubmitBankCard();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled, so a cancelled pick keeps the previous
        // bank.
        switch (resultCode){
            case Activity.RESULT_OK:
                switch (requestCode){
                    case 1:
                        blank = data.getStringExtra("bank");
                        blankId = data.getStringExtra("bank_id");
                        tvBank.setText(blank);
                        break;
                }
                break;
        }
    }

    private void SubmitBankCard() {

        // user_id and key default to null when they are not stored.
        SharedPreferences sh = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);

        String user_id = sh.getString("user_id", null);
        String key = sh.getString("key", null);


        String name = etName.getText().toString();
        String card = etCard.getText().toString();
        String mobile = etTel.getText().toString();

        // A missing bank is detected by the label still showing the same string used in the toast,
        // since onActivityResult replaces it with the bank name.
        if (tvBank.getText().toString().trim().equals("请选择银行")){
            Toast.makeText(this, "请选择银行", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入持卡人信息", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(card)){
            Toast.makeText(this, "请输入银行卡卡号", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(mobile)){
            Toast.makeText(this, "请输入预留电话号码", Toast.LENGTH_SHORT).show();
        }else {
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("user_id", user_id);
            rp.addBodyParameter("key", key);
            rp.addBodyParameter("bank_id", blankId);
            rp.addBodyParameter("account_name", name);
            rp.addBodyParameter("card_number", card);
            rp.addBodyParameter("mobile", mobile);

            String url = Config.addCardUrl;
            // Cache expiry 0 keeps a repeated submit from being answered from cache.
            HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    dialog = new LoadingDialog(instance, "正在提交");
                    dialog.show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dialog.dismiss();
                    JSONObject js = null;
                    try {
                        js = new JSONObject(responseInfo.result);
                        // getInt throws if error is missing, which lands in the catch and leaves
                        // the screen open with no toast.
                        int error = js.getInt("error");
                        String message = js.optString("message");
                        // Only error 0 closes the screen; in both cases the server message is
                        // shown, e.g. error 1 shows the message and keeps the form for correction.
                        if (error==0){
                            finish();
                        }
                        // Uses the application context because finish may already have been called
                        // on the activity.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String s) {
                    dialog.dismiss();
                    // Error reporting is handed to ConfigErrorInfo with the activity as context.
                    ConfigErrorInfo.getError(instance, error);
                }
            });
        }

    }
}
