/*
 * Shows the details of one shipping record. onCreate reads the record id from the "id" extra and
 * the user id and key saved at login, sends a GET for the details, and shows a loading dialog
 * while it runs. A reply with error 0 has its data mapped by LogisticDetailsDao and written into
 * the text views by setData. A positive error shows the server message, and transport failures go
 * to ConfigErrorInfo. Tapping the back area finishes the activity.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.LogisticDetailsDao;
import com.branetra.returntolife.entity.LogisticDetailsEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class LogisticsDetailsActivity extends Activity {
    /**
     * Set to this activity in onCreate and used as the Context inside the request callbacks.
     */
    Context mContext;
    @Bind(R.id.text_wuliu_start_address)
    TextView tvStartCity;
    @Bind(R.id.text_wuliu_end_address)
    TextView tvEndCity;
    @Bind(R.id.tv_wuliu_content)
    TextView tvContent;
    @Bind(R.id.tv_wuliu_weight)
    TextView tvWeight;
    @Bind(R.id.tv_wuliu_price)
    TextView tvPrice;
    @Bind(R.id.tv_wuliu_name)
    TextView tvName;
    @Bind(R.id.tv_wuliu_time)
    TextView tvTime;
    @Bind(R.id.tv_wuliu_start_price)
    TextView tvSPrice;
    @Bind(R.id.tv_wuliu_overweight)
    TextView tvCWeight;
    @Bind(R.id.tv_wuliu_jprice)
    TextView tvJPrice;
    @Bind(R.id.tv_chao)
    TextView tvChao;
    Intent intent;
    private LogisticDetailsDao LogisticDao;
    private static final int RESULTOK = 1025;
    private LoadingDialog dialog;
    private static final String TAG = "LogisticsDetails";
    /**
     * Holds the last mapped record and is replaced on each successful reply.
     */
    private LogisticDetailsEntity.DataBean dataBean;
    @Bind(R.id.text_title)
    TextView textTitle;

    Handler mhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_logistics_details);
        ButterKnife.bind(this);
        mContext = this;
        textTitle.setText("物流详情");
        textTitle.setTextColor(getResources().getColor(R.color.text_bg1));
        intent = getIntent();

        LogisticDao = new LogisticDetailsDao();

        String id = intent.getStringExtra("id");
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        // When nobody has logged in, both values default to empty, and the URL then carries empty
        // segments such as "/user_id//key//id/7".
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        //网络请求详情信息
        getShippingDetails(user_id, key, id);
        dialog = new LoadingDialog(mContext, "正在加载中");
        dialog.show();
    }

    /**
     * 获取物流详情信息
     */
    private void getShippingDetails(String user_id, String key, final String id) {
        // Every value goes into the path. For example, user_id 12, key k and id 7 give
        // shipping_detail + "/user_id/12/key/k/id/7".
        String url = Config.shipping_detail + "/user_id/" + user_id + "/key/" + key + "/id/" + id;
        // A cache expiry of 0 makes each visit fetch fresh details instead of a cached reply.
        final HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    if (responseInfo.result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.getInt("error");
                            String mssg = jsonObject.getString("message");
                            if (code == 0) {
                                // optString returns "" instead of throwing when "data" is missing.
                                // Mapping and setData run inside the inner try, so an exception
                                // from either ends in the load-failure toast.
                                String data = jsonObject.optString("data");
                                dataBean = LogisticDao.mapperJson(data);
                                setData(dataBean);
                            } else if (code > 0) {
                                ToastUtil.show(mContext, mssg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "数据加载失败");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The dialog is dismissed before the exception is handed to ConfigErrorInfo, so it
                // does not stay on screen after a failure.
                dialog.dismiss();
                ConfigErrorInfo.getError(mContext, e);

            }
        });
    }

    @OnClick(R.id.relative_back)
    public void onClick(View view) {
        // Only the back area is wired here, and it just closes the screen.
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
        }
    }

    /**
     * 设置详情数据
     */
    private void setData(LogisticDetailsEntity.DataBean dataBean) {
        // Each value is written straight into its row. A null content, weight or base fee shows as
        // empty, and a total fee of 0 also shows as empty.
        tvName.setText(dataBean.getShipping_name());
        tvTime.setText(DateUtils.getMonthofDay(dataBean.getAdd_time()));
        // City, district and address are joined with no separator between them.
        tvStartCity.setText(dataBean.getStart_city() + dataBean.getStart_district() + dataBean.getStart_address());
        tvEndCity.setText(dataBean.getEnd_city() + dataBean.getEnd_district() + dataBean.getEnd_address());
        tvContent.setText(dataBean.getContent() == null ? "" : dataBean.getContent());
        // A weight of "5" shows as "5kg".
        tvWeight.setText(dataBean.getWeight() == null ? "" : dataBean.getWeight() + "kg");
        // A total fee of 12 shows as "12".
        tvPrice.setText(dataBean.getTotal_fee() == 0 ? "" : dataBean.getTotal_fee() + "");
        tvSPrice.setText(dataBean.getBase_fee() == null ? "" : dataBean.getBase_fee());
        String type = dataBean.getType();
        // Type "3" relabels the row as overweight and shows the difference in kg, so "4" becomes
        // "4kg". Any other type, including null, keeps the layout's label and appends km, so "8"
        // becomes "8km".
        if (type != null&&type.equals("3")) {
            tvChao.setText("超重");
            tvCWeight.setText(dataBean.getDiffer() == null ? "" : dataBean.getDiffer() + "kg");
        } else {
            tvCWeight.setText(dataBean.getDiffer() == null ? "" : dataBean.getDiffer() + "km");
        }
        tvJPrice.setText(dataBean.getUrgent_money());
    }


}
