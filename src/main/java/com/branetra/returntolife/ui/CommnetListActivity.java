/*
 * Shows the reviews of one item, either goods or a service, loaded from the server, together with
 * a slide-up purchase panel for adding goods to the cart. onCreate reads the intent extras,
 * initView picks goods or service mode and sets orderType, and getCommentList then loads the
 * reviews. A successful reply is parsed by initjson into commentListEntity, which fills the list
 * and the panel's name, price, stock and attribute choices. Attribute taps update attr_index,
 * attr_choice and attr_kucun, which onClick checks before jsonaddcart sends the quantity.
 * Login-gated actions open the login screen instead, and the static instance serves as the Context
 * for dialogs, adapters and intents.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.CommenAttrAdapter;
import com.branetra.returntolife.adapter.CommentAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.entity.CommentListEntity;
import com.branetra.returntolife.entity.ServiceDetailsEnity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyCustomListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommnetListActivity extends Activity {
    /**
     * Set in onCreate and used as the Context for dialogs, toasts and intents, so it points at the
     * latest created screen until that screen is destroyed.
     */
    public static CommnetListActivity instance = null;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.comment_customListview)
    CustomListView commentCustomListview;
    @Bind(R.id.business_iv)
    CircleImageView businessIv;
    @Bind(R.id.nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.carnum_tv)
    TextView carnumTv;
    @Bind(R.id.linear_comment_list_add_cart)
    LinearLayout linearCommentListAddCart;
    @Bind(R.id.linear_comment_list_service)
    LinearLayout linearCommentListService;
    @Bind(R.id.text_pro)
    TextView textPro;
    @Bind(R.id.linear_nomsg)
    LinearLayout linearNomsg;
    @Bind(R.id.zanwei_view)
    TextView zanwei_view;//展位 用于覆盖
    @Bind(R.id.data_view)
    LinearLayout data_view;//数据展示
    @Bind(R.id.buttom_add_number)
    TextView buttomAddNumber;
    @Bind(R.id.buttom_attr_listview)
    MyCustomListView buttomAttrListview;
    @Bind(R.id.buttom_number)
    TextView buttomNumber;
    @Bind(R.id.buttom_name)
    TextView buttomName;
    @Bind(R.id.buttom_img)
    ImageView buttomImg;
    @Bind(R.id.address_add)
    ImageView addressAdd;
    @Bind(R.id.buttom_kucun)
    TextView buttomKucun;
    @Bind(R.id.buttom_add_car)
    Button buttomAddCar;
    @Bind(R.id.attr_layout)
    LinearLayout attr_layout;
    @Bind(R.id.buttom_price)
    TextView buttomPrice;
    private String TAG = "CommnetListActivity";
    private MyApplication application;
    private SharedPreferences MyPreferences;                //存储用户登录信息
    private int cartNum = 0;
    private int shopsum = 0;                                    //记录添加购物车数量
    private LoadingDialog dialog;
    /**
     * Starts empty so the adapter can be built in initView before any reply arrives. A successful
     * load replaces it with the parsed list.
     */
    private List<CommentListEntity.DataBean.ListBean> list;
    private CommentAdapter adapter;
    /**
     * Stays null until initjson parses a reply whose error is 0. The add-to-cart branch in onClick
     * and the load callback both read it.
     */
    private CommentListEntity.DataBean commentListEntity;
    private String bussinessName;//商家名字
    private String businessPhone;//商家电话
    private String bussinessImg;//商家头像
    /**
     * Intent extra from the caller. The value serviceDetail selects service mode, and any other
     * value selects goods mode.
     */
    private String type;
    private String goodsId;
    /**
     * Created empty in onCreate and replaced with the application's service details only in
     * service mode. In goods mode it therefore keeps the object from onCreate.
     */
    private ServiceDetailsEnity.DataBean dataBean;

    /**
     * Loaded in initView. openOrClose plays the first animation of each pair when opening and the
     * second when closing, one on the overlay and one on the panel.
     */
    private Animation startAnimation, listview_start;//显示动画
    private Animation endAnimation, listview_end;//关闭动画
    private ImageLoader imageLoader;

    /**
     * Set by initView to "2" for services and "1" for goods, and sent as order_type with the
     * comment request.
     */
    private String orderType;
    //属性
    public int attr_index = -1;
    /**
     * Created only when the loaded goods have attributes, and redrawn after each attribute pick.
     */
    private CommenAttrAdapter mainAdapter;
    /**
     * Stays "0" for goods without attributes, and that value is then sent as goods_attr_id.
     */
    private String attr_choice = "0";//记录选择的属性id
    /**
     * Acts as the upper bound for the quantity buttons. It is 0 until the reply sets it from
     * goods_number, and it is then replaced by the stock of the chosen attribute.
     */
    private int attr_kucun = 0;//记录库存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        // Binding has to happen before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        // Set before initView and the loaders because they use instance as their Context.
        instance = this;
        application = (MyApplication) getApplicationContext();
        list = new ArrayList<>();
        dataBean = new ServiceDetailsEnity.DataBean();

        imageLoader = ImageLoader.getInstance();

        MyPreferences = instance.getSharedPreferences(
                Config.PREFERENCES_NAME, Context.MODE_PRIVATE);

        type = getIntent().getStringExtra("type");
        goodsId = getIntent().getStringExtra("goodsId");
        businessPhone = getIntent().getStringExtra("businessPhone");
        bussinessName = getIntent().getStringExtra("businessName");
        bussinessImg = getIntent().getStringExtra("businessImg");

        // initView must run before the load, because it sets orderType (null until then) and
        // creates the adapter that the load callback updates.
        initView();
        //获取评论列表
        getCommentList(orderType, goodsId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen that comes back to the front takes instance over again from any newer screen.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only its own reference, so finishing an older screen does not null the reference
        // a newer screen has set.
        if (instance == this) {
            instance = null;
        }
    }

    private void initView() {
        textTitle.setText("评论");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));

        // Service mode swaps the cart entry for the booking entry and takes its details from the
        // application. Goods mode shows the cart icon and entry instead.
        if (type.equals("serviceDetail")) {
            linearCommentListAddCart.setVisibility(View.GONE);
            linearCommentListService.setVisibility(View.VISIBLE);
            dataBean = application.getServiceDetailsEntity();
            orderType = "2";
        } else {
            addressAdd.setImageResource(R.drawable.shopping_cart);
            addressAdd.setVisibility(View.VISIBLE);
            linearCommentListAddCart.setVisibility(View.VISIBLE);
            linearCommentListService.setVisibility(View.GONE);
            orderType = "1";
        }
        businessIv.setBorderColor(R.color.white);
        businessIv.setBorderWidth(5);
        imageLoader.displayImage(bussinessImg, businessIv);
        nicknameTv.setText(bussinessName);

        //初始化动画
        startAnimation = AnimationUtils.loadAnimation(instance, R.anim.fade_in);
        endAnimation = AnimationUtils.loadAnimation(instance, R.anim.fade_out);
        listview_start = AnimationUtils.loadAnimation(instance, R.anim.anim3);
        listview_end = AnimationUtils.loadAnimation(instance, R.anim.anim1);

        // The watcher keeps the quantity text non-empty and free of a leading zero, so the
        // Integer.valueOf calls in onClick get a usable number.
        buttomNumber.addTextChangedListener(new EditChangedListener());

        // The adapter starts over the empty list, and the load callback later hands it the real
        // one.
        adapter = new CommentAdapter(instance, list);
        commentCustomListview.setAdapter(adapter);
    }

    @OnClick({R.id.zanwei_view, R.id.data_view, R.id.buttom_close_img, R.id.buttom_jian_number, R.id.buttom_add_number, R.id.buttom_add_car, R.id.linear_comment_list_call, R.id.linear_comment_list_add_cart, R.id.linear_comment_list_service, R.id.relative_back, R.id.relative_map})
    public void onClick(View view) {
        // Login state is read again on every click, so logging in on another screen takes effect
        // without recreating this one.
        boolean islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {
            // Tapping the overlay and tapping the close icon both toggle the panel, which is open
            // whenever the overlay is visible.
            case R.id.zanwei_view:
                openOrClose();
                break;
            case R.id.buttom_close_img:
                openOrClose();
                break;
            case R.id.buttom_jian_number://数量减1
                String trim1 = buttomNumber.getText().toString().trim();
                int integer1 = Integer.valueOf(trim1);
                // The quantity stops at 1. With "3" shown it becomes "2", and with "1" shown it
                // stays "1".
                if (integer1 > 1) {
                    buttomNumber.setText(integer1 - 1 + "");
                }
                break;
            case R.id.buttom_add_number:
                String trim = buttomNumber.getText().toString().trim();
                int integer = Integer.valueOf(trim);
                // The quantity is capped at the current stock. With attr_kucun 5 and "5" shown, a
                // toast appears instead of "6". Before the reply arrives attr_kucun is 0, so even
                // going from "1" to "2" is refused.
                if (integer >= attr_kucun) {
                    ToastUtil.show(this, "库存不足");
                } else {
                    buttomNumber.setText(integer + 1 + "");
                }
                break;
            // Does nothing until a finished load, since commentListEntity is only set by a
            // successful initjson.
            case R.id.buttom_add_car:
                if (commentListEntity == null) {
                    break;
                }
                List<AttrEntity> goods_attr = commentListEntity.getGoods_info().getGoods_attr();
                // A null attribute list is replaced with an empty one, so the size check below
                // needs no null test.
                if (goods_attr == null || goods_attr.size() == 0) {
                    goods_attr = new ArrayList<>();
                }
                String id = commentListEntity.getGoods_info().getId();
                //以下判断，如果商品有属性，如果商品属性过多没有选择提示选择属性。
                shopsum = Integer.valueOf(buttomNumber.getText().toString().trim());
                //如果说库存不足不能添加
                if (shopsum > attr_kucun) {
                    ToastUtil.show(this, "库存不足");
                } else {
                    // Goods without attributes are sent at once with attr_choice still "0". Goods
                    // with attributes need a selection first, because attr_index stays -1 until an
                    // attribute is tapped. For example, stock 3 and quantity 4 gives the stock
                    // toast, while quantity 2 with no attribute picked gives the choose-attribute
                    // toast.
                    if (goods_attr.size() == 0) {
                        jsonaddcart(id, shopsum, attr_choice);
                    } else {
                        if (attr_index == -1) {
                            ToastUtil.show(this, "请选择商品属性");
                        } else {
                            jsonaddcart(id, shopsum, attr_choice);
                        }
                    }
                }
                break;
            case R.id.linear_comment_list_call:
                // When not logged in, this opens the login screen with ismain false and request
                // code 7, the same as every other gated branch.
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    // The dialog shows the business phone number, and only its positive button
                    // places the call with ACTION_CALL. The negative button just closes the
                    // dialog.
                    new AlertDialog(instance).builder()
                            .setMsg(businessPhone)
                            .setPositiveButton("拨打", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_CALL,
                                            Uri.parse("tel:" + businessPhone));
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
                }
                break;
            case R.id.linear_comment_list_add_cart:
                if (!islogin) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    // Opens the purchase panel, which the last comment-list reply has filled with
                    // name, price, stock and attributes.
                    if (dataBean != null) {
                        openOrClose();
                    }
                }
                break;
            case R.id.linear_comment_list_service:
                if (!islogin) {
                    Intent intent1 = new Intent(instance, LoginActivity.class);
                    intent1.putExtra("ismain", false);
                    startActivityForResult(intent1, 7);
                } else {
                    if (dataBean != null) {
                        // Hands the service details to the booking screen, with the numeric type
                        // converted to text through String.valueOf.
                        Intent intent = new Intent(this, ReservationServiceActivity.class);
                        intent.putExtra("ServiceImg", dataBean.getUser_img());
                        intent.putExtra("title", dataBean.getTitle());
                        intent.putExtra("price", dataBean.getPrice());
                        intent.putExtra("type", String.valueOf(dataBean.getType()));
                        intent.putExtra("service_id", dataBean.getId());
                        intent.putExtra("percent", dataBean.getPercent());
                        intent.putExtra("paying_amount", dataBean.getPaying_amount());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_map:
                // Ignored in service mode. In goods mode it sets isback on the application before
                // opening the cart.
                if (!type.equals("serviceDetail")) {
                    if (!islogin) {
                        Intent intent = new Intent(instance, LoginActivity.class);
                        intent.putExtra("ismain", false);
                        startActivityForResult(intent, 7);
                    } else {
                        MyApplication.getIntence(instance).isback = true;
                        Intent intent2 = new Intent(instance, ShoppingCartActivity.class);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }

    /**
     * The overlay's visibility is the panel state. Both views are shown or hidden together, so
     * checking zanwei_view alone decides the direction, and each view gets its animation after its
     * visibility changes.
     */
    public void openOrClose() {
        if (zanwei_view.getVisibility() == View.GONE) {
            //显示占位
            zanwei_view.setVisibility(View.VISIBLE);
            zanwei_view.startAnimation(startAnimation);
            data_view.setVisibility(View.VISIBLE);
            data_view.startAnimation(listview_start);
        } else {
            zanwei_view.setVisibility(View.GONE);
            zanwei_view.startAnimation(endAnimation);
            //隐藏数据
            data_view.setVisibility(View.GONE);
            data_view.startAnimation(listview_end);
        }
    }

    /**
     * Builds a path-style GET URL from the stored login pair and the two ids. When logged out,
     * both stored values are null and are concatenated as the text null. For example, order type 1
     * and goods 12 end the URL in /order_type/1/goods_id/12.
     */
    private void getCommentList(String order_type, String goods_id) {
        String user_id = MyPreferences.getString("user_id", null);
        String key = MyPreferences.getString("key", null);
        String url = Config.comment_listUrl + "/user_id/" + user_id + "/key/" + key
                + "/order_type/" + order_type + "/goods_id/" + goods_id;
        // A cache expiry of 0 makes each call reach the server instead of reusing a cached reply.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A new loading dialog is made for each load, and either outcome callback
                // dismisses it.
                dialog = new LoadingDialog(instance, "正在获取评论列表");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                // initjson also sets commentListEntity, which every line below reads. A false
                // result means a toast or a parse failure, and the screen keeps its empty state.
                boolean isTure = initjson(responseInfo.result);
                if (isTure) {
                    linearNomsg.setVisibility(View.GONE);
                    // An empty or missing list shows the no-comments message, but the purchase
                    // panel below is still filled.
                    if (commentListEntity.getList() == null || commentListEntity.getList().size() <= 0) {
                        textPro.setText("暂无评论");
                        linearNomsg.setVisibility(View.VISIBLE);
                    } else {
                        // The field is pointed at the parsed list, which is handed to the adapter
                        // before the redraw.
                        list = commentListEntity.getList();
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    }
                    //初始化底部内容
                    List<CommentListEntity.DataBean.GoodsInfoBean.ImgBean> img_list = commentListEntity.getGoods_info().getImg();
                    // Only the first image is shown, with Config.path put in front of its path.
                    if (img_list != null && img_list.size() > 0) {
                        CommentListEntity.DataBean.GoodsInfoBean.ImgBean imgBean = img_list.get(0);
                        //加载图片
                        ImageLoader.getInstance().displayImage(Config.path + imgBean.getImg(), buttomImg);
                    }
                    buttomName.setText(commentListEntity.getGoods_info().getTitle());
                    buttomPrice.setText(commentListEntity.getGoods_info().getPrice());
                    // The goods stock becomes the quantity limit until an attribute is chosen.
                    // Integer.valueOf needs goods_number to be numeric text.
                    attr_kucun = Integer.valueOf(commentListEntity.getGoods_info().getGoods_number());
                    buttomKucun.setText("库存：" + commentListEntity.getGoods_info().getGoods_number());

                    //商品属性
                    final List<AttrEntity> goods_attr = commentListEntity.getGoods_info().getGoods_attr();
                    // Without attributes the selector stays hidden, and onClick then adds to the
                    // cart without asking for a choice.
                    if (goods_attr == null || goods_attr.size() == 0) {
                        attr_layout.setVisibility(View.GONE);
                    } else {
                        attr_layout.setVisibility(View.VISIBLE);
                        buttomAttrListview.setDividerHeight(15);
                        buttomAttrListview.setDividerWidth(15);
                        mainAdapter = new CommenAttrAdapter(CommnetListActivity.this, goods_attr);
                        buttomAttrListview.setAdapter(mainAdapter);
                        buttomAttrListview.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A first pick and a switch to a different item take the same
                                // steps, while tapping the already selected item changes nothing,
                                // so a choice cannot be cleared here. For example, picking
                                // position 2 with stock 8 sets attr_index to 2, updates the price
                                // and stock labels, and sets attr_kucun to 8.
                                AttrEntity attrEntity = goods_attr.get(position);
                                //记录当前attr
                                if (attr_index == -1) {
                                    //设置商品价格和库存
                                    buttomPrice.setText(attrEntity.getAttr_price());
                                    buttomKucun.setText("库存：" + attrEntity.getAttr_number());
                                    attr_choice = attrEntity.getGoods_attr_id();
                                    attr_kucun = Integer.valueOf(attrEntity.getAttr_number());
                                    //记录index
                                    attr_index = position;
                                    //刷新布局
                                    mainAdapter.notifyDataSetChanged();
                                } else if (attr_index != position) {
                                    //设置商品价格和库存
                                    buttomPrice.setText(attrEntity.getAttr_price());
                                    buttomKucun.setText("库存：" + attrEntity.getAttr_number());
                                    attr_choice = attrEntity.getGoods_attr_id();
                                    attr_index = position;
                                    attr_kucun = Integer.valueOf(attrEntity.getAttr_number());
                                    //刷新布局
                                    mainAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        buttomAttrListview.setOnItemLongClickListener(new OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                dialog.dismiss();
                // ConfigErrorInfo turns the network failure into a message for the user, and the
                // list stays as it was.
                ConfigErrorInfo.getError(CommnetListActivity.this, e);
            }
        });

    }

    /**
     * Reads the common reply envelope of error, message and data. optInt yields 0 when error is
     * absent, so such a reply counts as success. On success Gson maps the data text into
     * commentListEntity; otherwise the message is shown as a toast. A body that is not JSON is
     * logged and gives false, and an error of 1 with message m shows m and returns false.
     */
    private boolean initjson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int error = object.optInt("error");
            String message = object.optString("message");
            String data = object.optString("data");
            if (error == 0) {
                Gson gson = new Gson();
                commentListEntity = gson.fromJson(data, CommentListEntity.DataBean.class);
                return true;
            } else {
                Toast.makeText(CommnetListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends the quantity and attribute id for one goods item as a GET. Here the login pair
     * defaults to empty strings, unlike in getCommentList. For example, goods 12, number 2 and
     * attribute 0 end the URL in /goods_id/12/number/2/goods_attr_id/0.html.
     */
    private void jsonaddcart(String goodsId, int number, String goods_attr_id) {
        SharedPreferences MyPreferences = instance.getSharedPreferences(
                Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.addnumtocarturl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + goodsId + "/number/" + number + "/goods_attr_id/" + goods_attr_id + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Any earlier dialog is dismissed before this one replaces it in the shared field.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The openOrClose below toggles, so it runs only if the panel is still open, and
                // then hides it. It runs for error replies too.
                if (dialog != null) {
                    dialog.dismiss();
                }
                //关闭布局
                if (zanwei_view.getVisibility() != View.GONE) {
                    openOrClose();
                }

                String result = responseInfo.result;
                try {
                    JSONObject object = new JSONObject(result);
                    int error = object.optInt("error");
                    String msg = object.optString("message");
                    String data = object.optString("data");
                    // On success, data carries the cart count. It is shown here and, when the main
                    // screen exists, on its cart badge as well.
                    if (error == 0) {
                        addressAdd.setImageResource(R.drawable.shopping_cart);
                        addressAdd.setVisibility(View.VISIBLE);
                        //设置购物车
                        carnumTv.setText(data);
                        carnumTv.setVisibility(View.VISIBLE);
                        if (MainActivity.instance != null) {
                            MainActivity.cartNum.setText(data);
                            MainActivity.cartNum.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(CommnetListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    } else if (msg.equals(Config.RELOGIN)) {
                        Intent intent = new Intent(CommnetListActivity.this, LoginActivity.class);
                        startActivityForResult(intent, 7);
                    } else {
                        ToastUtil.show(CommnetListActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(CommnetListActivity.this, e);
            }
        });
    }

    /**
     * Normalises the quantity text after every change to it, including the changes onClick makes.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        /**
         * An empty value, "0" or "05" becomes "1". Setting the text fires this watcher again, but
         * "1" passes both checks, so it stops after one extra round.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String data = s.toString().trim();
            if ("".equals(data)) {
                buttomNumber.setText("1");
            } else if (data.startsWith("0")) {
                buttomNumber.setText("1");
            }
        }
    }


}
