/*
 * Lets the user withdraw money to a bank card. bankId holds the chosen card and is the state every
 * path meets: showCard sets it from the intent, from a tapped row of the card dropdown, or from
 * the default card after binding, and submit reads it. Tapping the card row reloads the cards into
 * a dropdown each time it opens; submit checks card and amount before tiXian sends them. With no
 * card, askBindCard offers BoundBankActivity, and its return triggers a reload that can pick up
 * the default card. Each request opens the shared LoadingDialog and its callbacks close it.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.MyBankListAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyBankListDao;
import com.branetra.returntolife.entity.BankList;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现. Opened from MypurseActivity with the default card: extras "bank", "number", "img" (full
 * URL) and int "bank_id" (0 when the user has no default card). The card row opens the user's
 * cards (Config.myCard) to choose another; the amount goes to Config.tiXian. RESULT_OK after a
 * successful request makes the wallet reload.
 */
public class DepositActivity extends Activity implements View.OnClickListener {

    /**
     * Request code for BoundBankActivity, matched in onActivityResult.
     */
    private static final int REQUEST_BIND_CARD = 2;

    private Activity instance;
    private ImageView imBank;
    private TextView tvBank;
    private TextView tvNumber;
    private ListView listViewBank;
    private EditText editMoney;
    private LoadingDialog dialog;

    private MyBankListAdapter adapter;
    private List<BankList> bankList = new ArrayList<BankList>();
    /**
     * The chosen card's id; 0 means no card chosen.
     */
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        instance = this;
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText("提现");
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relative_back);
        LinearLayout linearBank = (LinearLayout) findViewById(R.id.linear_deposit_bank);
        Button btnDeposit = (Button) findViewById(R.id.btn_deposit);
        imBank = (ImageView) findViewById(R.id.im_deposit_bank);
        tvBank = (TextView) findViewById(R.id.tv_deposit_bank);
        tvNumber = (TextView) findViewById(R.id.tv_deposit_number);
        listViewBank = (ListView) findViewById(R.id.listview_deposit_bank);
        editMoney = (EditText) findViewById(R.id.edit_deposit_money);
        relativeBack.setOnClickListener(this);
        linearBank.setOnClickListener(this);
        btnDeposit.setOnClickListener(this);

        // The adapter starts with the empty bankList; rows appear only after getMyCard loads
        // cards.
        adapter = new MyBankListAdapter(instance, bankList);
        listViewBank.setAdapter(adapter);
        listViewBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position goes to the adapter as the current one, then the card is
                // shown and the dropdown closes.
                adapter.setCurrentPosition(position);
                BankList bank = bankList.get(position);
                // Server img paths are relative, so Config.path is prefixed here; the intent's img
                // extra already arrives as a full URL.
                showCard(bank.getOpen_bank(), bank.getCard_number(), Config.path + bank.getImg(), bank.getId());
                listViewBank.setVisibility(View.GONE);
            }
        });

        Intent intent = getIntent();
        // A missing bank_id reads as 0, which shows the choose-a-card prompt and keeps submit from
        // sending.
        showCard(intent.getStringExtra("bank"), intent.getStringExtra("number"),
                intent.getStringExtra("img"), intent.getIntExtra("bank_id", 0));
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Shows the card that the withdrawal goes to; with no card (id 0) asks for one.
     */
    private void showCard(String bank, String number, String img, int id) {
        // Set before the id check, so showing id 0 also clears an earlier choice.
        bankId = id;
        if (id == 0) {
            tvBank.setText("请选择银行卡");
            tvNumber.setText("");
            imBank.setImageDrawable(null);
            return;
        }
        tvBank.setText(bank);
        // With number 1234 the line reads 尾号1234; an empty number leaves it blank.
        tvNumber.setText(TextUtils.isEmpty(number) ? "" : "尾号" + number);
        // An empty img clears the logo rather than leaving the previous card's image.
        if (TextUtils.isEmpty(img)) {
            imBank.setImageDrawable(null);
        } else {
            ImageLoader.getInstance().displayImage(img, imBank);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_deposit_bank:
                // The card row toggles the dropdown: an open list is just hidden, a closed one is
                // reloaded from the server each time rather than shown from bankList.
                if (listViewBank.getVisibility() == View.VISIBLE) {
                    listViewBank.setVisibility(View.GONE);
                } else {
                    getMyCard(false);
                }
                break;
            case R.id.btn_deposit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String money = editMoney.getText().toString().trim();
        // Checks run in order: card chosen, amount present, then amount a positive number.
        if (bankId == 0) {
            askBindCard("您还没有选择提现的银行卡，是否去绑定银行卡？");
            return;
        }
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show(instance, "请输入提现金额");
            return;
        }
        try {
            // BigDecimal accepts forms like 12.50; 0 or -5 give signum 0 or -1 and are refused,
            // and text such as abc throws NumberFormatException. The trimmed string, not the
            // parsed value, is sent, so 12.50 goes out as typed.
            if (new BigDecimal(money).signum() <= 0) {
                ToastUtil.show(instance, "请输入正确的提现金额");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.show(instance, "请输入正确的提现金额");
            return;
        }
        tiXian(money);
    }

    private void askBindCard(String msg) {
        new AlertDialog(instance).builder()
                .setMsg(msg)
                .setPositiveButton("去绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(instance, BoundBankActivity.class);
                        // Started for a result so that coming back runs the card reload in
                        // onActivityResult; the cancel button only closes the dialog.
                        startActivityForResult(intent, REQUEST_BIND_CARD);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BoundBankActivity sets no result: reload the cards whatever comes back.
        if (requestCode == REQUEST_BIND_CARD) {
            // With afterBind true the reload may pick up the new default card but never opens the
            // dropdown or the bind prompt.
            getMyCard(true);
        }
    }

    /**
     * Loads the user's cards. Shows them for choosing, or (afterBind) takes the default card
     * when none is chosen yet.
     */
    private void getMyCard(final boolean afterBind) {
        SharedPreferences sh = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = sh.getString("user_id", "");
        String key = sh.getString("key", "");
        // Same /user_id/<id>/key/<key> form as the other requests, against Config.myCard.
        String url = Config.myCard + "/user_id/" + user_id + "/key/" + key;
        // Cache expiry 0 so each reload asks the server rather than reusing a cached reply.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int error = jsonObject.optInt("error");
                    String message = jsonObject.optString("message");
                    // A non-zero error leaves bankList and the dropdown as they were.
                    if (error != 0) {
                        checkRelogin(error, message);
                        return;
                    }
                    bankList = MyBankListDao.init(jsonObject.optString("data"));
                    // The adapter was handed the earlier list object, so the new one is passed in
                    // before notifying.
                    adapter.updata(bankList);
                    adapter.notifyDataSetChanged();
                    // After binding, only an unchosen card is replaced: each card with defaultX 1
                    // is shown in turn, so when several are marked the last one stays chosen. A
                    // choice already made is kept.
                    if (afterBind) {
                        if (bankId == 0) {
                            for (BankList bank : bankList) {
                                if (bank.getDefaultX() == 1) {
                                    showCard(bank.getOpen_bank(), bank.getCard_number(),
                                            Config.path + bank.getImg(), bank.getId());
                                }
                            }
                        }
                    } else if (bankList.isEmpty()) {
                        askBindCard("您还没有绑定银行卡，是否去绑定银行卡？");
                    } else {
                        listViewBank.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * 提现申请: GET Config.tiXian + "/user_id/<id>/key/<key>/bank_id/<card id>/money/<amount>.html".
     */
    private void tiXian(String money) {
        SharedPreferences sh = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = sh.getString("user_id", "");
        String key = sh.getString("key", "");
        // money goes into the path as typed and bankId is whatever showCard last set; submit has
        // already made sure it is not 0.
        String url = Config.tiXian + "/user_id/" + user_id + "/key/" + key + "/bank_id/" + bankId
                + "/money/" + money + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt, unlike the optInt of the card request, throws when error is missing
                    // or not a number, so such a reply falls into the catch and nothing else
                    // happens.
                    int error = jsonObject.getInt("error");
                    String message = jsonObject.optString("message");
                    if (error == 0) {
                        // The application context keeps the toast alive after finish().
                        ToastUtil.show(getApplicationContext(), message);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    } else {
                        // Failures stay on this screen with the server's message.
                        checkRelogin(error, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures go to ConfigErrorInfo; the chosen card and the typed amount
                // stay for another try.
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * Toasts the server's message; an invalid session opens the login screen.
     */
    private void checkRelogin(int error, String message) {
        // Only a positive code paired with Config.RELOGIN opens LoginActivity; the message is
        // toasted in every case.
        if (error > 0 && Config.RELOGIN.equals(message)) {
            startActivity(new Intent(instance, LoginActivity.class));
        }
        ToastUtil.show(instance, message);
    }
}
