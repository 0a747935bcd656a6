/*
 * Shows the user's cart as expandable groups of goods, one group per shop, and runs checkout and
 * deletion against the server. onCreate binds the views, configures the list and opens a loading
 * dialog. Each onResume resets the selection state and, when online, calls jsoncart. jsoncart
 * fetches the cart, parses it through initjson into dataBean and installs a new
 * ShoppingCartAdapter. The adapter reports selections back through its listener (shop id, shop
 * count, rec ids, total) and through handler messages, and the settlement button reads that state.
 * Deleting goes through a swipe menu, a confirmation dialog and jsondetele, which patches the
 * local list and badge count instead of reloading.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ShoppingCartAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.CartDao;
import com.branetra.returntolife.entity.CartEntity;
import com.branetra.returntolife.expandablelistview.SwipeMenuExpandableCreator;
import com.branetra.returntolife.expandablelistview.SwipeMenuExpandableListView;
import com.branetra.returntolife.swipemenulistview.SwipeMenu;
import com.branetra.returntolife.swipemenulistview.SwipeMenuItem;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车界面
 */
public class ShoppingCartActivity extends Activity {
    /**
     * These view fields are filled by the view binder during ButterKnife.bind in onCreate and are
     * null before that.
     */
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.listView_shoppingcart)
    SwipeMenuExpandableListView listViewShoppingcart;
    @Bind(R.id.checkboxAll)//全选
            CheckBox checkboxAll;
    @Bind(R.id.tvshoppingcartMoney)
    TextView tvshoppingcartMoney;
    @Bind(R.id.text_settlement)
    TextView textSettlement;
    @Bind(R.id.linear_shoppingcart)
    LinearLayout linearShoppingcart;
    /**
     * Same object as this, kept so anonymous listeners and request callbacks can pass the activity
     * as a Context.
     */
    private Activity instance;
    /**
     * A fresh adapter is created on each cart load that has goods; it stays null until the first
     * such load.
     */
    private ShoppingCartAdapter adapter;
    private int select = 1;
    private String TAG = "BuyActivity";
    /**
     * Last cart payload parsed by initjson; its cart_num is also changed by handler messages and
     * after a delete.
     */
    private CartEntity.DataBean dataBean;
    /**
     * Shop groups shown in the list, each holding its goods; after a load the same list is given
     * to the adapter, and jsondetele edits it and passes it back through updata.
     */
    private List<CartEntity.DataBean.ListBean> list;
    /**
     * The one dialog reference each request shows or dismisses; onStop dismisses whatever it
     * holds.
     */
    private LoadingDialog dialog;
    private CartDao cartDao;//数据解析类
    /**
     * Set from the adapter listener; an empty string, as left by onResume, means no shop is
     * chosen.
     */
    private String selectedShopId;//被选择的店铺id
    /**
     * Number of shops with selected goods as reported by the adapter; checkout requires exactly
     * one. onResume sets it to -1, which passes the first two settlement checks and is then caught
     * by the empty shopRecid.
     */
    private int isSelectShop = 0;//基于可能会多个店铺购货，所以记录被选择购商品的店铺数
    private int isShow;
    /**
     * Comma-joined rec ids of the selected goods, e.g. ids 12 and 15 give "12,15"; sent as rec_id
     * at checkout.
     */
    private String shopRecid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_bus);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        list = new ArrayList<>();
        instance = this;
        cartDao = new CartDao();

        initView();
        //加载提示
        dialog = new LoadingDialog(instance, "正在加载");
        // This dialog stays up until jsoncart's callback or onResume's offline branch dismisses
        // it.
        dialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新调用商城界面的时候清空，重新赋值
        shopRecid = "";
        selectedShopId = "";
        isSelectShop = -1;
        //判断网络
        if (Utils.isNetWorkConnected(this)) {
            // The request is asynchronous, so the checkbox and totals below are reset immediately,
            // before any response arrives.
            jsoncart();
        } else {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.show(this, "当前网络不可用");
        }
        //默认状态
        checkboxAll.setChecked(false);
        textSettlement.setText("结算（0）");
        tvshoppingcartMoney.setText("0.00");
    }

    private void initView() {
        // The back arrow shows only when the application object's isback flag is set.
        if (MyApplication.getIntence(instance).isback) {
            imgBack.setVisibility(View.VISIBLE);
        } else {
            imgBack.setVisibility(View.GONE);
        }
        textTitle.setText("购物车");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        listViewShoppingcart.setmMenuStickTo(0);
        listViewShoppingcart.setOnItemClickListener(itemClick);
        // Removes the default expand arrow; groups are expanded in code after loading and
        // onGroupClickListener keeps them open.
        listViewShoppingcart.setGroupIndicator(null);
        /**
         * 全选
         */
        checkboxAll.setOnClickListener(checkAllClickListener);

//   listViewShoppingcart 滑动菜单创建器
        listViewShoppingcart.setMenuCreator(creator);
//设置子目录监听器
        listViewShoppingcart.setOnMenuItemClickListener(onMenuItemClickListener);
        listViewShoppingcart.setOnGroupClickListener(onGroupClickListener);
    }

    /**
     * 分组item点击监听
     */
    ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returning true consumes the tap, so a shop header never collapses or expands its
            // group.
            return true;
        }
    };

    @OnClick({R.id.text_settlement, R.id.img_back, R.id.btn_goshopping})
    public void onClick(View view) {
        switch (view.getId()) {
            //结算
            case R.id.text_settlement:
                SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
                String user_id = MyPreferences.getString("user_id", null);
                String key = MyPreferences.getString("key", null);
                // The checks run in order: nothing selected, more than one shop, then an empty id
                // string. For example, after onResume isSelectShop is -1, so the empty shopRecid
                // check shows the choose-goods toast.
                if (isSelectShop == 0) {
                    ToastUtil.show(instance, "您还没有选择商品哟");
                } else if (isSelectShop > 1) {
                    ToastUtil.show(instance, "亲~只支付单店单购哦");
                } else {
                    if (shopRecid.equals("") || selectedShopId.equals("")) {
                        ToastUtil.show(instance, "请选择购买的商品");
                    } else {
                        if (Utils.isNetWorkConnected(this)) {
                            // Distance is always sent as 0 from this button.
                            Settlementinformation(user_id, key, shopRecid, selectedShopId, 0);
                        } else {
                            ToastUtil.show(this, "当前网络不可用");
                        }

                    }
                }
                break;
            //去购物
            case R.id.btn_goshopping:
                Intent intent = new Intent(instance, LifesupermarketActivity.class);
                intent.putExtra("name", "生活超市");
                intent.putExtra("catId", "0");
                intent.putExtra("intoId", "6");
                startActivity(intent);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 结算选项
     */
    private void Settlementinformation(String user_id, String key, final String shopRecid, String selectedShopId, int distance) {
        // Every parameter travels as a path segment, e.g. user u, key k, rec ids "12,15", shop 3
        // give checkoutUrl + "/user_id/u/key/k/rec_id/12,15/shang_id/3/distance/0.html".
        String url = Config.checkoutUrl + "/user_id/" + user_id + "/key/" + key + "/rec_id/" + shopRecid + "/shang_id/"
                + selectedShopId + "/distance/" + distance + ".html";
        // A cache expiry of 0 makes each request reach the server instead of reusing an earlier
        // response.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Any dialog still showing is dismissed before the reference is replaced,
                // otherwise it would stay on screen with nothing left to close it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject js = null;
                try {
                    js = new JSONObject(responseInfo.result);
                    int error = js.getInt("error");
                    String message = js.getString("message");
                    if (error == 0) {
                        Intent intent = new Intent(instance, SettlementActivity.class);
                        intent.putExtra("shopRecId", shopRecid);
                        // Reads the activity field, which the adapter listener may have changed
                        // since the request was sent, while shopRecid here is the final parameter
                        // captured at call time.
                        intent.putExtra("shopid", ShoppingCartActivity.this.selectedShopId);
                        startActivity(intent);
                    } else {
                        // A non-zero error reloads the cart so the list matches what the server
                        // now holds, then shows the server's message.
                        jsoncart();
                        ToastUtil.show(instance, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not JSON or lacks error or message ends here with a retry
                    // toast.
                    ToastUtil.show(instance, "结算失败，请重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // HTTP failures are passed to ConfigErrorInfo with the activity as context.
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }


    /**
     * item点击监听
     */
    AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps a pending dialog from staying attached to a stopped activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 全选
     */
    View.OnClickListener checkAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // list only becomes non-empty in the load that also creates the adapter, so this guard
            // also keeps adapter from being used while null.
            if (list != null && list.size() > 0) {
                adapter.selectAll();
            }
        }
    };

    /**
     * 滑动菜单：子项带删除按钮
     */
    SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

        // Group rows get no swipe menu items.
        @Override
        public void createGroup(SwipeMenu menu) {

        }

        @Override
        public void createChild(SwipeMenu menu) {
            createMenu1(menu);
        }

        private void createMenu1(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(R.color.orange);
            // 70 dp is converted to pixels for the current screen, e.g. 140 px at density 2.0.
            deleteItem.setWidth(dp2px(70));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            // This is the only item, so it arrives as index 0 in onMenuItemClick.
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * 子类监听器
     */
    SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable onMenuItemClickListener =
            new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {

                @Override
                public boolean onMenuItemClick
                        (final int groupPosition, final int childPosition, final SwipeMenu menu, final int
                                index) {
                    // Index 0 is the delete item added by the creator.
                    switch (index) {
                        case 0:
                            try {
                                AlertDialog alertDialog = new AlertDialog(instance).builder()
                                        .setMsg("你确定要删除该商品吗？")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The rec id is read when the user confirms, using
                                                // the group and child positions of the swiped row.
                                                jsondetele(groupPosition, childPosition, list.get(groupPosition).getGoods().get
                                                        (childPosition).getRec_id() + "");


                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });

                                alertDialog.show();

                            } catch (Exception e) {
                            }
                            break;

                    }
                    // false : close the menu; true : not close the menu
                    return true;
                }
            };


    /**
     * applyDimension multiplies by the display density and the cast truncates, e.g. 70 dp at
     * density 1.5 gives 105.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 解析数据
     */
    private void jsoncart() {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Credentials default to empty strings here, so a missing login still sends a request with
        // empty segments.
        String url = Config.cartInfoUrl + "/user_id/" + user_id + "/key/" + key + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //消除dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
                // initjson sets dataBean only when error is 0; otherwise isok stays false and the
                // screen is left unchanged.
                boolean isok = initjson(responseInfo.result);
                if (isok) {
                    //设置购物车的图标上的数量
                    if (dataBean != null) {
                        // cart_num arrives as a string and is parsed here; a non-numeric value
                        // throws NumberFormatException.
                        if (Integer.valueOf(dataBean.getCart_num()).intValue() > 0) {
                            // MainActivity.cartNum is a static badge view, updated directly from
                            // this screen.
                            MainActivity.cartNum.setVisibility(View.VISIBLE);
                            MainActivity.cartNum.setText(dataBean.getCart_num());


                        } else {
                            MainActivity.cartNum.setVisibility(View.GONE);
                        }
                    }

                    if (dataBean.getList() != null && dataBean.getList().size() > 0) {

                        // Hides the empty-cart panel when there are goods; the else branch shows
                        // it.
                        linearShoppingcart.setVisibility(View.GONE);
                        list = dataBean.getList();
                        // The handler is handed to the adapter so it can post count and check-all
                        // messages back to this activity.
                        adapter = new ShoppingCartAdapter(instance, list, handler);
                        listViewShoppingcart.setAdapter(adapter);
                        //分组默认打开
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            // Groups are expanded after setAdapter, since before it the list has
                            // no groups to expand.
                            listViewShoppingcart.expandGroup(i);

                        }

                        adapter.setlistener(new ShoppingCartAdapter.OnClick() {
                            @Override
                            public void onclicklisenter(String shoppingSum, int selected, List<String> shopRecId, int shopselected, String shopid) {

                                selectedShopId = shopid;
                                // The adapter reports its selection on each change, and the
                                // settlement button reads these fields.
                                isSelectShop = shopselected;
                                tvshoppingcartMoney.setText(String.valueOf(shoppingSum));
                                textSettlement.setText("结算（" + selected + "）");
                                // The string is rebuilt from scratch on each callback, e.g.
                                // ["12","15","20"] gives "12,15,20" and an empty list leaves "".
                                shopRecid = "";
                                for (int i = 0; i < shopRecId.size(); i++) {
                                    if (i == 0) {
                                        shopRecid = shopRecId.get(i);
                                    } else {
                                        shopRecid += "," + shopRecId.get(i);
                                    }
                                }
                            }
                        });
                    } else {
                        //清除操作
                        list.clear();
                        // With list cleared, checkAllClickListener will not call an adapter left
                        // over from an earlier load.
                        checkboxAll.setChecked(false);
                        textSettlement.setText("结算（0）");
                        tvshoppingcartMoney.setText("0.00");
                        linearShoppingcart.setVisibility(View.VISIBLE);
                    }


                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    private boolean initjson(String response) {
        JSONObject jsonObject = null;
        boolean isok = false;
        try {
            jsonObject = new JSONObject(response);
            // optInt gives 0 when "error" is missing, so a response without it is treated as
            // success.
            int code = jsonObject.optInt("error");
            String msg = jsonObject.optString("message");
            // The data member is read as a string and parsed by CartDao into the cart entity.
            String data = jsonObject.optString("data");
            if (code == 0) {
                dataBean = cartDao.mapperJson(data);
                isok = true;
            } else {
                // Only a message equal to Config.RELOGIN leads anywhere, to the login screen;
                // other errors just return false with no feedback.
                if (msg.equals(Config.RELOGIN)) {
                    Intent intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                }
            }
        } catch (JSONException e) {
            // A malformed response is logged and returns false.
            e.printStackTrace();
        }
        return isok;
    }

    /**
     * 删除商品
     */
    private void jsondetele(final int grouposition, final int position, String recId) {
        SharedPreferences myMyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = myMyPreferences.getString("user_id", "");
        String key = myMyPreferences.getString("key", "");
        // The rec id is sent as a path segment, like the other parameters.
        String url = Config.delCartGoodsUrl + "/user_id/" + user_id + "/key/" + key + "/rec_id/" + recId + ".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The field is replaced without dismissing a dialog it already holds.
                dialog = new LoadingDialog(instance, "正在删除商品");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        ToastUtil.show(instance, msg);
                        // The badge count is recomputed locally, e.g. cart_num "5" minus the row's
                        // number "2" gives "3". This must run before the row is removed below,
                        // because it reads the row by its positions.
                        int cartNum = Integer.valueOf(dataBean.getCart_num());
                        int goodsNum = Integer.valueOf(list.get(grouposition).getGoods().get(position).getNumber());
                        int carnum = cartNum - goodsNum;
                        dataBean.setCart_num(String.valueOf(carnum));

                        // The new count decides both the badge and the empty-cart panel: above
                        // zero hides the panel, zero or below shows it.
                        if (Integer.valueOf(dataBean.getCart_num()).intValue() > 0) {
                            MainActivity.cartNum.setText(dataBean.getCart_num());
                            MainActivity.cartNum.setVisibility(View.VISIBLE);

                            //已经添加了商品，提示消失
                            linearShoppingcart.setVisibility(View.GONE);

                        } else {
                            MainActivity.cartNum.setVisibility(View.GONE);
                            //购物车已空，显示提示
                            linearShoppingcart.setVisibility(View.VISIBLE);
                        }
                        //分组里的商品删完后，删除该分组
                        list.get(grouposition).getGoods().remove(position);
                        // After the item is removed, a shop group left empty is dropped too, which
                        // moves each later group index down by one.
                        if (list.get(grouposition).getGoods().size() == 0) {
                            list.remove(grouposition);
                        }
                        // The edited list is given back to the adapter before it is told to
                        // redraw.
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(instance, msg);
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

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The adapter holds this handler. setChecked does not fire checkAllClickListener,
            // which reacts to clicks only.
            switch (msg.what) {
                case ShoppingCartAdapter.MSG_CART_NUM:
                    // MSG_CART_NUM carries the new count as a String in obj; only dataBean is
                    // updated, not the badge.
                    dataBean.setCart_num((String) msg.obj);
                    break;
                case ShoppingCartAdapter.MSG_ALL_CHECKED:
                    // These messages keep the select-all box in step with the per-item checks made
                    // inside the adapter.
                    checkboxAll.setChecked(true);
                    break;
                case ShoppingCartAdapter.MSG_NOT_ALL_CHECKED:
                    checkboxAll.setChecked(false);
            }
        }
    };
}
