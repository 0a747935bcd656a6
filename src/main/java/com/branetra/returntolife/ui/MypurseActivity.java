/*
 * Shows the signed-in user's wallet: the balance, the transaction list and the default bank card
 * used for withdrawal. onCreate binds the views, styles the header, then shows a loading dialog
 * and calls getjson. getjson sends a GET using user_id and key from shared preferences; initjson
 * parses the reply into mypurseEntity, and the success callback fills the balance text, the card
 * list and the list adapter. Top-up and withdrawal open other screens with request code 1, and a
 * RESULT_OK return for that code runs getjson again so the figures refresh. The static instance
 * points at the live screen and is cleared when it is destroyed.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.PurseAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MypurseDao;
import com.branetra.returntolife.entity.MypurseEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @description :我的钱包
 */
public class MypurseActivity extends Activity {
    @Bind(R.id.text_title)             // 标题
        TextView textTitle;
    @Bind(R.id.text_userName)          // 用户名字
        TextView textUserName;
    @Bind(R.id.text_userPerson)        // 用户个人资料
        ImageView textUserPerson;
    @Bind(R.id.chamferImageView)       // 圆角头像
        CircleImageView chamferImageView;
    @Bind(R.id.img_order)              // 图标
        ImageView imgOrder;
    @Bind(R.id.text_center)            // 可用余额
        TextView textCenter;
    @Bind(R.id.text_right)             // 显示余额
        TextView textRight;
    @Bind(R.id.listview_money)         // 交易明细
        ListView listviewMoney;

    private String TAG = "result";
    // 自身的引用
    public  static Activity           instance;
    private MypurseDao mypurseDao;
    /**
     * Null until a reply with error 0 and non-empty data is parsed, so click handlers must check
     * it before use.
     */
    private MypurseEntity.DataBean mypurseEntity;
    private List<MypurseEntity.DataBean.AccountListBean> list;
    /**
     * Starts as an empty list and is replaced only by a non-empty card list from the server.
     */
    private List<MypurseEntity.DataBean.CardListBean> cardListBeen;
    private MypurseEntity.DataBean.CardListBean CardListBean;
    private String imgUrl;
    private LoadingDialog dialog;
    private PurseAdapter adapter;
    ImageLoader imageLoader;

    // 选择的银行卡信息
    private String carName;
    /**
     * These values persist between taps and are overwritten only when a card flagged as default is
     * found.
     */
    private String carNumber;
    private String carImage;
    private  int bank_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede initView, which uses them.
        ButterKnife.bind(this);
        // Set before initData because the loading dialog and initView use it as their context.
        instance = this;
        // 实例化集合
        list = new ArrayList<MypurseEntity.DataBean.AccountListBean>();
        cardListBeen = new ArrayList<MypurseEntity.DataBean.CardListBean>();
        mypurseDao = new MypurseDao();
        // 初始化图片引用
        imageLoader = ImageLoader.getInstance();

        initView();
        initData();

    }
    // 初始化数据
    private void initData() {
        // 弹出加载框
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        // The avatar loads only when the launching intent carried an ImgUrl extra; otherwise the
        // view keeps what the layout gives it.
        imgUrl = getIntent().getStringExtra("ImgUrl");
        if(imgUrl !=null) {
            imageLoader.displayImage(imgUrl, chamferImageView);
        }
        // 初始化数据
        getjson();
    }

    private void initView() {
        textTitle.setText("我的钱包");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        // 隐藏用户个人资料入口
        textUserPerson.setVisibility(View.GONE);
        // 头像设置边框
        chamferImageView.setBorderColor(Color.WHITE);
        chamferImageView.setBorderWidth(5);  // 设置宽度


    }


    @OnClick({R.id.relative_back,R.id.linear_topup,R.id.linear_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                MypurseActivity.this.finish();
                break;
            case R.id.linear_topup:     // 充值
                // Top-up opens only after a reply has set mypurseEntity with a balance; until then
                // a tap does nothing. The balance string is passed on as currentmoney.
                if(cardListBeen!=null && mypurseEntity != null && mypurseEntity.getBalance() != null) {
                    Intent intent = new Intent(instance, TopupActivity.class);
                    intent.putExtra("currentmoney",mypurseEntity.getBalance().getBalance());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.linear_deposit:   // 提现
                if(cardListBeen !=null ) {

                    // Every card is scanned, so a later card with defaultX 1 overwrites an earlier
                    // one: for flags [0,1,1], the third card's data is sent. If no card is
                    // flagged, the earlier values are reused, or null and 0 on the first tap.
                    for (int i = 0; i < cardListBeen.size(); i++) {
                        CardListBean = cardListBeen.get(i);
                        if (CardListBean.getDefaultX() == 1) {
                            carName =CardListBean.getOpen_bank();
                            carNumber = CardListBean.getCard_number();
                            // The card's img is a relative path that is prefixed with Config.path.
                            carImage = Config.path + CardListBean.getImg();
                            bank_id = CardListBean.getId();
                        }
                    }
                    Intent intent = new Intent(instance, DepositActivity.class);
                    intent.putExtra("bank", carName);
                    intent.putExtra("number", carNumber);
                    intent.putExtra("img",carImage );
                    intent.putExtra("bank_id",bank_id);
                    startActivityForResult(intent, 1);

                }

                break;
            default:
                break;
        }
    }
    // 获取json
    private void getjson() {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing preference yields an empty string, so the URL then has empty segments such as
        // /user_id//key/.
        String  user_id = MyPreferences.getString("user_id","");
        String  key = MyPreferences.getString("key","");
        String url = Config.walletUrl + "/user_id/" + user_id + "/key/" + key;
        // A cache expiry of 0 makes every call, refreshes included, reach the server.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);// 不缓存
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                    // Dismissing before parsing closes the dialog whether or not the reply turns
                    // out to be usable.
                    dialog.dismiss();
                    if (initjson(responseInfo.result)) {

                        if (mypurseEntity != null) {
                            // 获取余额
                            if (mypurseEntity.getBalance() != null) {
                                textRight.setText("￥" + mypurseEntity.getBalance().getBalance());
                            }
                            // 获取银行卡信息
                            if(mypurseEntity.getCard_list() !=null && mypurseEntity.getCard_list().size()>0) {
                                // An empty or missing card list in the reply leaves the previous
                                // cards in place.
                                cardListBeen = mypurseEntity.getCard_list();
                            }
                          // 交易明细
                          if (mypurseEntity.getAccount_list() != null) {
                              list = mypurseEntity.getAccount_list();
                              // A new adapter is built for each reply instead of updating the old
                              // one.
                              adapter = new PurseAdapter(MypurseActivity.this, list);
                              listviewMoney.setAdapter(adapter);// 添加适配器
                              adapter.notifyDataSetChanged();// 更新适配器
                          }
                        }
                    }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

                dialog.dismiss();
                ConfigErrorInfo.getError(MypurseActivity.this, error);
            }

        });
    }

    /**
     * Returns true only when error is 0 and data is non-empty, after storing the mapped result in
     * mypurseEntity. Every other case returns false, including a parse exception or a missing
     * error or message key.
     */
    private boolean initjson(String jsonStr){
        try {
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // 错误码
                    int error = jsonObject.getInt("error");
                    // 错误的信息
                    String mesage = jsonObject.getString("message");
                    // Error 0 with empty data falls through to false, and a negative code returns
                    // false without a toast.
                    if (error == 0) {
                        // 获取数据
                        String data = jsonObject.getString("data");
                        if(data !=null && !"".equals(data)) {
                            mypurseEntity = mypurseDao.mapperJson(data);
                            return true;
                        }
                    } else if (error > 0) {
                        // 检查是否为登录无效
                        if(mesage.equals(Config.RELOGIN)){
                            Intent   intent = new Intent(this, LoginActivity.class);
                            startActivityForResult(intent, 6);
                        }
                        // 错误的信息
                        ToastUtil.show(MypurseActivity.this,mesage);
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


    @Override
    protected void onDestroy() {
        // The identity check stops an older instance's destruction from clearing a newer screen's
        // reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    // 申请结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK triggers a reload, and that reload does not show the
        // loading dialog again.
        if(resultCode == RESULT_OK && requestCode ==1){
            // 初始化数据
            getjson();
        }
    }
}
