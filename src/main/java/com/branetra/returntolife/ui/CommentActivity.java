/*
 * Lets the user rate a finished order on three rows of five stars, type a text comment and post it
 * to the server. onCreate reads the order type from the intent and the order from MyApplication,
 * then initView fills the header, chooses the row labels by order type and lists the order's
 * goods. Each star click stores a score of 1 to 5 in one of three int fields and redraws that row;
 * the submit click checks that all three scores are set and the text is not blank before
 * putComment sends a form POST. A reply whose "error" is 0 closes the screen, and any other reply
 * or a failure keeps it open.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.CommentShopAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论
 */
public class CommentActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.text_center)
    TextView textCenter;
    @Bind(R.id.text_right)
    TextView textRight;
    @Bind(R.id.edit_useraddress)
    EditText editUseraddress;
    @Bind(R.id.listviewOrder)
    CustomListView listviewOrder;
    /**
     * Holds this activity and is used as the Context for toasts, the dialog and the adapter,
     * including inside the HTTP callbacks.
     */
    private Activity instance;
    private CommentShopAdapter commentsshopAdapter;
    /**
     * The order being rated; it supplies the order number shown in the header, the goods list and
     * the order_id that is sent.
     */
    private ShopOrderEntity.DataBean dataBean;
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    @Bind(R.id.ivtaiduone)
    ImageView ivtaiduone;
    @Bind(R.id.ivtaidutwo)
    ImageView ivtaidutwo;
    @Bind(R.id.ivtaiduthree)
    ImageView ivtaiduthree;
    @Bind(R.id.ivtaidufour)
    ImageView ivtaidufour;
    @Bind(R.id.ivtaidufive)
    ImageView ivtaidufive;
    @Bind(R.id.ivtimeone)
    ImageView ivtimeone;
    @Bind(R.id.ivtimetwo)
    ImageView ivtimetwo;
    @Bind(R.id.ivtimethree)
    ImageView ivtimethree;
    @Bind(R.id.ivtimefour)
    ImageView ivtimefour;
    @Bind(R.id.ivtimefive)
    ImageView ivtimefive;
    @Bind(R.id.ivqulityone)
    ImageView ivqulityone;
    @Bind(R.id.ivqulitytwo)
    ImageView ivqulitytwo;
    @Bind(R.id.ivqulitythree)
    ImageView ivqulitythree;
    @Bind(R.id.ivqulityfour)
    ImageView ivqulityfour;
    @Bind(R.id.ivqulityfive)
    ImageView ivqulityfive;
    /**
     * The three scores share one rule: 0 means no star has been chosen, and a star click sets the
     * value to 1 to 5; submit refuses while any of them is still 0.
     */
    private int taiduNum = 0;
    private int timeNum = 0;
    private int zhiliangNum = 0;
    private String TAG = "CommentActivity";
    private MyApplication application;
    /**
     * Created anew in each request's onStart and dismissed in either onSuccess or onFailure.
     */
    private LoadingDialog dialog;
    @Bind(R.id.tv_commentone)
    TextView tvCommentone;
    @Bind(R.id.tv_commenttwo)
    TextView tvCommenttwo;
    @Bind(R.id.tv_commentthree)
    TextView tvCommentthree;
    /**
     * "1" and "2" each select a set of row labels in initView, and the value is sent unchanged as
     * order_type.
     */
    private String ordertype;

    /**
     * setContentView has to come before ButterKnife.bind because the views are looked up in the
     * content just set, and initView runs last because it reads both ordertype and dataBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        instance = this;
        application = (MyApplication) getApplicationContext();
        // Only a placeholder; initView replaces it with the order's goods list.
        list = new ArrayList<>();
        ordertype = getIntent().getStringExtra("ordertype");
        // The order comes from the application-wide object instead of from the intent, so it must
        // have been stored there before this screen starts.
        dataBean = MyApplication.getIntence(instance).getShopOrderEntity();
        initView();
    }

    /**
     * Fills the header and the row labels, then shows the goods in the list.
     */
    private void initView() {
        textTitle.setText("评论");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        textCenter.setText("订单号：" + dataBean.getOrder_sn());
        textRight.setText("已完成");
        // ordertype must be non-null here because equals is called on it; with "1" the service
        // label goes on the first row, with "2" it goes on the third, and any other value keeps
        // the labels from the layout.
        if (ordertype.equals("1")){
            tvCommentone.setText(R.string.comment_service);
            tvCommenttwo.setText(R.string.comment_wl);
            tvCommentthree.setText(R.string.comment_zl);
        }else if (ordertype.equals("2")){
            tvCommentone.setText(R.string.comment_td);
            tvCommenttwo.setText(R.string.comment_xl);
            tvCommentthree.setText(R.string.comment_service);
        }
        // The adapter receives whatever list getGoods_info returns, and onDestroy later clears
        // that same reference.
        list = dataBean.getGoods_info();
        commentsshopAdapter = new CommentShopAdapter(instance, list);
        listviewOrder.setAdapter(commentsshopAdapter);
        listviewOrder.setHaveScrollbar(false);
    }

    @Override
    protected void onDestroy() {
        // Empties the list handed to the adapter once the screen is gone.
        super.onDestroy();
        list.clear();
    }

    /**
     * One handler for all seventeen clickable views, dispatched on the view id.
     */
    @OnClick({R.id.btn_comment, R.id.relative_back, R.id.ivtaiduone, R.id.ivtaidutwo,
            R.id.ivtaiduthree, R.id.ivtaidufour, R.id.ivtaidufive, R.id.ivtimeone,
            R.id.ivtimetwo, R.id.ivtimethree, R.id.ivtimefour, R.id.ivtimefive,
            R.id.ivqulityone, R.id.ivqulitytwo, R.id.ivqulitythree, R.id.ivqulityfour,
            R.id.ivqulityfive})
    public void onClick(View view) {
        switch (view.getId()) {
            // Clicking star k of a row sets that row's score to k, draws stars 1 to k with the
            // commented image and the rest with commentss. For example ivtimethree gives timeNum =
            // 3 with three filled stars and two empty ones; since all five images are reset on
            // each click, choosing a lower star lowers the score as well.
            case R.id.ivtaiduone:
                taiduNum = 1;
                ivtaiduone.setImageResource(R.drawable.commented);
                ivtaidutwo.setImageResource(R.drawable.commentss);
                ivtaiduthree.setImageResource(R.drawable.commentss);
                ivtaidufour.setImageResource(R.drawable.commentss);
                ivtaidufive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtaidutwo:
                taiduNum = 2;
                ivtaiduone.setImageResource(R.drawable.commented);
                ivtaidutwo.setImageResource(R.drawable.commented);
                ivtaiduthree.setImageResource(R.drawable.commentss);
                ivtaidufour.setImageResource(R.drawable.commentss);
                ivtaidufive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtaiduthree:
                taiduNum = 3;
                ivtaiduone.setImageResource(R.drawable.commented);
                ivtaidutwo.setImageResource(R.drawable.commented);
                ivtaiduthree.setImageResource(R.drawable.commented);
                ivtaidufour.setImageResource(R.drawable.commentss);
                ivtaidufive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtaidufour:
                taiduNum = 4;
                ivtaiduone.setImageResource(R.drawable.commented);
                ivtaidutwo.setImageResource(R.drawable.commented);
                ivtaiduthree.setImageResource(R.drawable.commented);
                ivtaidufour.setImageResource(R.drawable.commented);
                ivtaidufive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtaidufive:
                taiduNum = 5;
                ivtaiduone.setImageResource(R.drawable.commented);
                ivtaidutwo.setImageResource(R.drawable.commented);
                ivtaiduthree.setImageResource(R.drawable.commented);
                ivtaidufour.setImageResource(R.drawable.commented);
                ivtaidufive.setImageResource(R.drawable.commented);
                break;
            case R.id.ivtimeone:
                timeNum = 1;
                ivtimeone.setImageResource(R.drawable.commented);
                ivtimetwo.setImageResource(R.drawable.commentss);
                ivtimethree.setImageResource(R.drawable.commentss);
                ivtimefour.setImageResource(R.drawable.commentss);
                ivtimefive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtimetwo:
                timeNum = 2;
                ivtimeone.setImageResource(R.drawable.commented);
                ivtimetwo.setImageResource(R.drawable.commented);
                ivtimethree.setImageResource(R.drawable.commentss);
                ivtimefour.setImageResource(R.drawable.commentss);
                ivtimefive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtimethree:
                timeNum = 3;
                ivtimeone.setImageResource(R.drawable.commented);
                ivtimetwo.setImageResource(R.drawable.commented);
                ivtimethree.setImageResource(R.drawable.commented);
                ivtimefour.setImageResource(R.drawable.commentss);
                ivtimefive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtimefour:
                timeNum = 4;
                ivtimeone.setImageResource(R.drawable.commented);
                ivtimetwo.setImageResource(R.drawable.commented);
                ivtimethree.setImageResource(R.drawable.commented);
                ivtimefour.setImageResource(R.drawable.commented);
                ivtimefive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivtimefive:
                timeNum = 5;
                ivtimeone.setImageResource(R.drawable.commented);
                ivtimetwo.setImageResource(R.drawable.commented);
                ivtimethree.setImageResource(R.drawable.commented);
                ivtimefour.setImageResource(R.drawable.commented);
                ivtimefive.setImageResource(R.drawable.commented);
                break;
            case R.id.ivqulityone:
                zhiliangNum = 1;
                ivqulityone.setImageResource(R.drawable.commented);
                ivqulitytwo.setImageResource(R.drawable.commentss);
                ivqulitythree.setImageResource(R.drawable.commentss);
                ivqulityfour.setImageResource(R.drawable.commentss);
                ivqulityfive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivqulitytwo:
                zhiliangNum = 2;
                ivqulityone.setImageResource(R.drawable.commented);
                ivqulitytwo.setImageResource(R.drawable.commented);
                ivqulitythree.setImageResource(R.drawable.commentss);
                ivqulityfour.setImageResource(R.drawable.commentss);
                ivqulityfive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivqulitythree:
                zhiliangNum = 3;
                ivqulityone.setImageResource(R.drawable.commented);
                ivqulitytwo.setImageResource(R.drawable.commented);
                ivqulitythree.setImageResource(R.drawable.commented);
                ivqulityfour.setImageResource(R.drawable.commentss);
                ivqulityfive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivqulityfour:
                zhiliangNum = 4;
                ivqulityone.setImageResource(R.drawable.commented);
                ivqulitytwo.setImageResource(R.drawable.commented);
                ivqulitythree.setImageResource(R.drawable.commented);
                ivqulityfour.setImageResource(R.drawable.commented);
                ivqulityfive.setImageResource(R.drawable.commentss);
                break;
            case R.id.ivqulityfive:
                zhiliangNum = 5;
                ivqulityone.setImageResource(R.drawable.commented);
                ivqulitytwo.setImageResource(R.drawable.commented);
                ivqulitythree.setImageResource(R.drawable.commented);
                ivqulityfour.setImageResource(R.drawable.commented);
                ivqulityfive.setImageResource(R.drawable.commented);
                break;
            // The checks run in order and only the first one that fails shows its toast. For
            // example attitude 4, time 0 and quality 5 stop at the time check; the content is
            // trimmed, so text made of spaces alone counts as empty.
            case R.id.btn_comment:
                String content = editUseraddress.getText().toString().trim();
                if (taiduNum == 0) {
                    ToastUtil.show(instance, "亲，请对所有评价项进行评价");
                } else if (timeNum == 0) {
                    ToastUtil.show(instance, "亲，请对所有评价项进行评价");
                } else if (zhiliangNum == 0) {
                    ToastUtil.show(instance, "亲，请对所有评价项进行评价");
                } else if (content.equals("")) {
                    ToastUtil.show(instance, "亲，您还没有评论商品哟~");
                } else {
                    // The scores map onto the server fields as zhiliangNum to quality, timeNum to
                    // door_time and taiduNum to attitude, each sent as a decimal string.
                    putComment(ordertype, content, String.valueOf(zhiliangNum),
                            String.valueOf(timeNum), String.valueOf(taiduNum),
                            String.valueOf(dataBean.getOrder_id()));
                }
                break;
            // Leaves the screen without sending anything.
            case R.id.relative_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a form POST from the stored login values and the given fields and sends it
     * asynchronously; the result is handled only in the callbacks below.
     */
    private void putComment(String order_type, String content, String quality, String door_time,
                            String attitude, String order_id) {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Both values fall back to null when nothing has been saved under these keys in the
        // preferences file.
        String user_id = MyPreferences.getString("user_id", null);
        String key = MyPreferences.getString("key", null);
        String url = Config.add_commentUrl;
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("user_id", user_id);
        rp.addBodyParameter("key", key);
        rp.addBodyParameter("order_type", order_type);
        rp.addBodyParameter("content", content);
        rp.addBodyParameter("quality", quality);
        rp.addBodyParameter("door_time", door_time);
        rp.addBodyParameter("attitude", attitude);
        rp.addBodyParameter("order_id", order_id);
        // A cache expiry of 0 stops an earlier cached response from being reused for this request.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog appears as the request starts and stays until one of the two
                // callbacks dismisses it.
                dialog = new LoadingDialog(instance, "正在提交");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before the reply is parsed, so it closes even when the
                // JSON turns out to be invalid; in that case the stack trace is printed and the
                // screen stays open.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt returns 0 when the "error" key is absent, so a reply without it takes
                    // the success branch.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    if (code == 0) {
                        // finish only schedules the close, so the toast that follows is still
                        // shown.
                        finish();
                        ToastUtil.show(instance, msg);
                    } else {
                        // A nonzero code shows the server's message and leaves the screen open so
                        // the user can try again.
                        Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }
}
