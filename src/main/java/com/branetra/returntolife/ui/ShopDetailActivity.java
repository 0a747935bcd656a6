/*
 * Shows one goods item: it fetches the item by the id passed in the intent and fills in the
 * header, image gallery, seller, ratings and comments. It also drives a panel where the user picks
 * an attribute and a quantity before adding the item to the cart. onCreate binds the views, reads
 * the "shopid" extra and the preferences, prepares the widgets, shows a loading dialog and starts
 * the detail request. That request's callback parses the response into dataBean, which the click
 * handlers read afterwards. onClick dispatches by view id; the follow toggle and add-to-cart call
 * jsoncollect and jsonaddcart, which build GET urls from the stored user_id and key and update the
 * screen on success. attr_index, attr_choice and attr_kucun hold the chosen attribute and the
 * stock limit that the quantity controls enforce.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.branetra.returntolife.adapter.GalleryShopDetailAdapter;
import com.branetra.returntolife.adapter.MainSexangleAdapter;
import com.branetra.returntolife.adapter.ShopCommentListAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ShopDetailDao;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.entity.ShopDetailEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.CustomGallery;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wight.MyCustomListView;
import com.branetra.returntolife.wight.MyScrollView;
import com.branetra.returntolife.wight.SpringProgressView;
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

/***
 * 商品详情
 */
public class ShopDetailActivity extends Activity {
    /**
     * Set in onCreate and again in onResume, and cleared in onDestroy only while it still points
     * at this activity. Destroying an older screen therefore does not wipe a newer one's
     * reference. The class's own code also uses it as the Context for dialogs, adapters and
     * intents.
     */
    public static ShopDetailActivity instance = null;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.spring_progress_view)
    SpringProgressView springProgressView;
    @Bind(R.id.spring_progress_view2)
    SpringProgressView springProgressView2;
    @Bind(R.id.spring_progress_view3)
    SpringProgressView springProgressView3;
    @Bind(R.id.text_progress1)
    TextView textProgress1;
    @Bind(R.id.text_progress2)
    TextView textProgress2;
    @Bind(R.id.text_progress3)
    TextView textProgress3;
    @Bind(R.id.shop_nickname_tv)
    TextView shopNicknameTv;
    @Bind(R.id.shop_goodsnum_tv)
    TextView shopGoodsnumTv;
    @Bind(R.id.shop_ispinkage_tv)
    TextView shopIspinkageTv;
    @Bind(R.id.shop_money_tv)
    TextView shopMoneyTv;
    @Bind(R.id.shop_sale_tv)
    TextView shopSaleTv;
    @Bind(R.id.shop_comment_tv)
    TextView shopCommentTv;
    @Bind(R.id.shop_collect_tv)
    TextView shopCollectTv;
    @Bind(R.id.shop_remark_tv)
    TextView shopRemarkTv;
    @Bind(R.id.nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.business_iv)
    CircleImageView businessIv;
    @Bind(R.id.shoporperson_iv)
    ImageView imRank;
    @Bind(R.id.ll_Look)
    LinearLayout llLook;
    @Bind(R.id.tvLook)
    TextView tvLook;
    @Bind(R.id.imMore)
    ImageView imMore;
    @Bind(R.id.shopdetail_gallery)
    CustomGallery shopdetailGallery;
    @Bind(R.id.text_detailnum)
    TextView textDetailnum;
    @Bind(R.id.shop_ispinkage_cost)
    TextView shopIspinkageCost;
    @Bind(R.id.address_add)
    ImageView addressAdd;
    @Bind(R.id.carnum_tv)
    TextView carnumTv;
    @Bind(R.id.tv_shopdetail_collect)
    TextView tvShopdetailCollect;
    @Bind(R.id.zanwei_view)
    TextView zanwei_view;
    @Bind(R.id.data_view)
    LinearLayout data_view;
    @Bind(R.id.buttom_img)
    ImageView buttomImg;
    @Bind(R.id.buttom_name)
    TextView buttomName;
    @Bind(R.id.buttom_price)
    TextView buttomPrice;
    @Bind(R.id.buttom_close_img)
    ImageView buttomCloseImg;
    @Bind(R.id.buttom_attr_listview)
    MyCustomListView buttomAttrListview;
    @Bind(R.id.buttom_add_number)
    TextView buttomAddNumber;
    @Bind(R.id.buttom_number)
    TextView buttomNumber;
    @Bind(R.id.buttom_jian_number)
    TextView buttomJianNumber;
    @Bind(R.id.buttom_kucun)
    TextView buttomKucun;
    @Bind(R.id.buttom_add_car)
    Button buttomAddCar;
    @Bind(R.id.attr_layout)
    LinearLayout attr_layout;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.myScrollview)
    MyScrollView myScrollView;
    @Bind(R.id.comment_customListview)
    CustomListView commentCustomListview;
    /**
     * The fade animations run on zanwei_view, and anim3/anim1 run on the data_view panel;
     * openOrClose picks the pair that matches the direction.
     */
    private Animation startAnimation, endAnimation, listview_start, listview_end;
    private MainSexangleAdapter mainAdapter;
    private ShopDetailDao shopDetailDao;
    /**
     * Null until the first detail response parses. Most click branches check it before reading it.
     */
    private ShopDetailEntity.DataBean dataBean;
    private int shopid;
    private ShopCommentListAdapter commenAdapter;
    private List<ShopDetailEntity.DataBean.CommentListBean> commenList;
    /**
     * The seller's mobile number, copied from dataBean on load. Until then it is empty, so the
     * call dialog shows an empty message and dials "tel:" with nothing after it.
     */
    private String number = "";
    private LoadingDialog dialog;
    private String TAG = "ShopDetailActivity";
    /**
     * Starts empty and is replaced by the server's image list on load. While it is empty, the
     * gallery selection listener skips updating the counter.
     */
    private List<ShopDetailEntity.DataBean.ImgBean> imgBeanList = new ArrayList<>();
    private int cartNum = 0;
    /**
     * The quantity parsed from buttomNumber when add-to-cart is tapped; it is passed to
     * jsonaddcart as the number.
     */
    private int shopsum = 0;
    private int preSelImgIndex = 0;
    /**
     * Wraps the gallery position by the image count, because positions can run past the end of the
     * list. For example, position 7 with 3 images gives pos 1, and the counter shows "2/3". This
     * also avoids dividing by zero when the list is empty.
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long id) {
            if (imgBeanList.size() > 0) {
                int pos = position % imgBeanList.size();
                textDetailnum.setText(pos + 1 + "/" + imgBeanList.size());
                preSelImgIndex = pos;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    SharedPreferences MyPreferences;
    /**
     * -1 means no attribute has been picked yet. For goods that have attributes, add-to-cart
     * refuses while it stays -1. It is set to the tapped position in the attribute list.
     */
    public  int attr_index=-1;
    /**
     * Sent as goods_attr_id in the cart request. It stays "0" for goods without attributes and
     * becomes the chosen attribute's id otherwise.
     */
    private String attr_choice="0";
    /**
     * The stock ceiling for the quantity. It is 0 before load, becomes the goods total on load,
     * and is replaced by the chosen attribute's stock. Both the increase control and add-to-cart
     * compare against it.
     */
    private int attr_kucun=0;
    /**
     * 展开时的状态
     */
    private static final int SPREAD_STATE = 2;
    /**
     * 缩回时的状态
     */
    private static final int SHRINK_UP_STATE = 1;
    /**
     * 状态
     */
    private int mState = SHRINK_UP_STATE;
    /**
     * The number of description lines shown while mState is SHRINK_UP_STATE; the expanded state
     * removes the limit.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this);
        // Assigned before initView because initView uses instance for resources and as the comment
        // adapter's context.
        this.instance = this;
        shopDetailDao=new ShopDetailDao();
        commenList=new ArrayList<>();
        Intent intent = this.getIntent();
        // -1 is the fallback when the extra is missing, and in that case the detail request below
        // is never sent.
        shopid = intent.getIntExtra("shopid", -1);
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        initView();
        // The jsonshopdetail callbacks dismiss this dialog on both success and failure.
        // jsonaddcart later replaces it with its own dialog.
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        if (shopid != -1) {
            jsonshopdetail(String.valueOf(shopid));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initView() {
        textTitle.setText("商品详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        addressAdd.setVisibility(View.VISIBLE);
        addressAdd.setImageResource(R.drawable.shopping_cart);
        businessIv.setBorderWidth(2);
        businessIv.setBorderColor(Color.WHITE);
        shopdetailGallery.setOnItemSelectedListener(selectedListener);
        // All three rating bars use 100 as their maximum, matching the percentage labels filled
        // from quality, door_time and attitude.
        springProgressView.setMaxCount(100);
        springProgressView2.setMaxCount(100);
        springProgressView3.setMaxCount(100);
        startAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);//渐入
        endAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);//渐出
        listview_start = AnimationUtils.loadAnimation(this, R.anim.anim3);
        listview_end = AnimationUtils.loadAnimation(this, R.anim.anim1);
        //数量输入框的监听器
        buttomNumber.addTextChangedListener(new EditChangedListener());
        commenAdapter = new ShopCommentListAdapter(instance, commenList);
        // The adapter starts on the empty commenList and is refreshed once the detail response
        // brings comments.
        commentCustomListview.setHaveScrollbar(false);
        commentCustomListview.setAdapter(commenAdapter);
    }

    //展开收缩屏幕
    public void openOrClose() {
        // The visibility of zanwei_view alone decides the direction, and data_view is toggled
        // alongside it so the two always show or hide together. Tapping zanwei_view or the close
        // image calls this method, so either of them closes an open panel.
        if (zanwei_view.getVisibility() == View.GONE) {
            zanwei_view.setVisibility(View.VISIBLE);
            zanwei_view.startAnimation(startAnimation);
            data_view.setVisibility(View.VISIBLE);
            data_view.startAnimation(listview_start);
        } else {
            zanwei_view.setVisibility(View.GONE);
            zanwei_view.startAnimation(endAnimation);
            data_view.setVisibility(View.GONE);
            data_view.startAnimation(listview_end);
        }

    }


    @OnClick({R.id.relative_back, R.id.relative_map, R.id.ll_Look, R.id.linear_shopdetail_collect, R.id.linear_comment_list_add_cart, R.id.linear_comment_list_call, R.id.relative_shop_comment, R.id.linear_bussines, R.id.zanwei_view, R.id.data_view, R.id.buttom_close_img, R.id.buttom_add_car, R.id.buttom_jian_number, R.id.buttom_add_number})
    public void onClick(View view) {
        Intent intent;
        // The login flag is read fresh on every click, so logging in elsewhere takes effect
        // without recreating the screen.
        boolean islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {
            case R.id.zanwei_view:
                openOrClose();
                break;
            case R.id.buttom_close_img: //弹框关闭按钮
                openOrClose();
                break;
            case R.id.buttom_jian_number:
                String trim = buttomNumber.getText().toString().trim();
                int i = Integer.valueOf(trim);
                // Lowers the quantity but keeps it at 1 or more: "3" becomes "2", while "1" stays
                // "1".
                if (i > 1) {
                    buttomNumber.setText("" + (i - 1));
                }
                break;
            case R.id.buttom_add_number:
                String trim1 = buttomNumber.getText().toString().trim();
                int ia = Integer.valueOf(trim1);
                // Caps the quantity at the stock limit. With attr_kucun 5, "4" becomes "5", but
                // tapping again at "5" only shows the out-of-stock toast. Returning here skips the
                // final break, which has no effect on the outcome.
                if (ia >=attr_kucun){
                    ToastUtil.show(this, "库存不足");
                    return;
                }
                buttomNumber.setText("" + (ia + 1));
                break;
            case R.id.buttom_add_car://点击加入购物车
                List<AttrEntity> goods_attr = dataBean.getGoods_attr();
                // A missing attribute list is treated as empty, which sends the no-attribute path
                // below.
                if (goods_attr==null||goods_attr.size()==0){
                    goods_attr=new ArrayList<>();
                }
                int id = dataBean.getId();
                shopsum = Integer.valueOf(buttomNumber.getText().toString().trim());

                // The quantity is checked against the current limit again at submit time, because
                // choosing a different attribute can lower attr_kucun without changing the
                // quantity text.
                if (shopsum>attr_kucun){
                    ToastUtil.show(this, "库存不足");
                    return;
                }
                // Goods without attributes go straight to the request with attr_choice still "0".
                // Goods with attributes need a pick first, which the attribute list's click
                // handler records in attr_index and attr_choice.
                if (goods_attr.size()==0){
                    jsonaddcart(id,shopsum,attr_choice);
                }else {
                    if (attr_index==-1){
                        ToastUtil.show(this, "请选择商品属性");
                    }else {
                        jsonaddcart(id,shopsum,attr_choice);
                    }
                }
                break;
            case R.id.linear_comment_list_call:
                new AlertDialog(instance).builder().setMsg(number)
                        .setPositiveButton("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL starts dialing immediately instead of opening the
                                // dialer, so it needs the CALL_PHONE permission.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;
            case R.id.linear_comment_list_add_cart:
                // When not logged in, the login screen opens with request code 7 and ismain false.
                // The same pattern is used for the follow and cart branches.
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    // The attribute panel opens only after the detail has loaded, because it shows
                    // dataBean's values.
                    if (dataBean != null) {
                        openOrClose();
                    }
                }
                break;
            case R.id.ll_Look://显示全部和恢复原状
                if (dataBean == null) {
                    break;
                }
                // Toggles the description between VIDEO_CONTENT_DESC_MAX_LINE lines and no limit,
                // and swaps the arrow image and the label to match. mState starts at
                // SHRINK_UP_STATE, so the first tap expands the text.
                if (mState == SPREAD_STATE) {
                    shopRemarkTv.setText(dataBean.getDesc());
                    shopRemarkTv.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    shopRemarkTv.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_m);
                    mState = SHRINK_UP_STATE;
                    tvLook.setText("查看全部");
                } else if (mState == SHRINK_UP_STATE) {
                    shopRemarkTv.setText(dataBean.getDesc());
                    shopRemarkTv.setMaxLines(Integer.MAX_VALUE);
                    shopRemarkTv.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_up);
                    mState = SPREAD_STATE;
                    tvLook.setText("点击收起");
                }

                break;
            case R.id.relative_shop_comment://点击评论展开评论的列表
                if (dataBean == null) {
                    break;
                }
                intent = new Intent(instance, CommnetListActivity.class);
                intent.putExtra("type", "shopDetail");
                intent.putExtra("goodsId", String.valueOf(dataBean.getId()));
                intent.putExtra("businessPhone", dataBean.getMobile());
                // The seller image path is prefixed with Config.path here, as it is when the image
                // is loaded on this screen.
                intent.putExtra("businessImg", Config.path+dataBean.getUser_img());
                intent.putExtra("businessName", dataBean.getNickname());
                startActivity(intent);
                break;
            case R.id.linear_bussines: //点击商家信息
                if (dataBean == null) {
                    break;
                }
                intent = new Intent(instance, MyreleaseActivity.class);
                // The seller is identified by shang_id, and user_rank is passed as a string for
                // the seller's profile screen.
                intent.putExtra("userId", String.valueOf(dataBean.getShang_id()));
                intent.putExtra("userRank", String.valueOf(dataBean.getUser_rank()));
                intent.putExtra("other", "other");
                startActivity(intent);
                break;
            case R.id.linear_shopdetail_collect://收藏关注
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else if (dataBean != null) {
                    // is_collect "0" means not yet followed, so type "1" (follow) is sent; any
                    // other value sends type "2" (unfollow). jsoncollect's success path flips
                    // is_collect, so the next tap sends the opposite type.
                    if (dataBean.getIs_collect().equals("0")) {//未关注
                        jsoncollect(String.valueOf(dataBean.getId()), "1");
                    } else {
                        jsoncollect(String.valueOf(dataBean.getId()), "2");
                    }
                }
                break;
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_map://购物车
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);
                } else {
                    // Raises the application-wide isback flag before opening the cart.
                    MyApplication.getIntence(instance).isback=true;
                    intent = new Intent(instance, ShoppingCartActivity.class);
                    startActivity(intent);
                }
                break;

        }


    }

    private void jsonshopdetail(String id) {
        String user_id = MyPreferences.getString("user_id", "");
        // The id and user_id go into the url as path segments. When no one is logged in, user_id
        // is empty.
        String url = Config.getbusinessUrl + "/id/" + id + "/user_id/" + user_id + ".html";
        // A cache expiry of 0 makes every call fetch fresh data instead of reusing a cached
        // response.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before parsing, so it also closes when the server
                // reports an error or the JSON is invalid.
                dialog.dismiss();
                boolean aBoolean = initjson(responseInfo.result);
                if (aBoolean) {
                    // Replacing imgBeanList here is what lets the gallery selection listener
                    // compute the "n/total" counter.
                    imgBeanList =dataBean.getImg();
                    if (imgBeanList != null && imgBeanList.size() > 0) {
                        List<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < imgBeanList.size(); i++) {
                            imageUrls.add(imgBeanList.get(i).getImg());
                        }
                        GalleryShopDetailAdapter galleryAdapter = new GalleryShopDetailAdapter(ShopDetailActivity.this, imageUrls);
                        shopdetailGallery.setAdapter(galleryAdapter);
                        shopdetailGallery.setFocusable(true);
                    }
                    ImageLoader.getInstance().displayImage(Config.path + dataBean.getUser_img(), businessIv);
                    number = dataBean.getMobile();
                    nicknameTv.setText(dataBean.getNickname());
                    // A user_rank of 1 shows info_white; every other rank shows comment_list_info.
                    imRank.setImageResource(dataBean.getUser_rank() == 1 ? R.drawable.info_white : R.drawable.comment_list_info);
                    if (dataBean.getIs_collect().equals("0")) {
                        tvShopdetailCollect.setText("关注");
                        imgCollect.setImageResource(R.drawable.shopdetail_collect);
                    } else {
                        tvShopdetailCollect.setText("已关注");
                        imgCollect.setImageResource(R.drawable.shop_collected);
                    }
                    cartNum = dataBean.getCart_num();
                    // The cart badge shows only when the count is above 0.
                    if (dataBean.getCart_num() > 0) {
                        addressAdd.setVisibility(View.VISIBLE);
                        carnumTv.setVisibility(View.VISIBLE);
                        carnumTv.setText(String.valueOf(dataBean.getCart_num()));
                    } else {
                        carnumTv.setVisibility(View.GONE);
                    }
                    shopNicknameTv.setText(dataBean.getTitle());
                    buttomName.setText(dataBean.getTitle());
                    // Until an attribute is picked, the stock limit is the goods' total number.
                    attr_kucun=dataBean.getGoods_number();
                    shopGoodsnumTv.setText("" + dataBean.getGoods_number());
                    buttomKucun.setText("库存：" + dataBean.getGoods_number());
                    // is_shipping 0 writes the shipping fee into shopIspinkageCost. Any other
                    // value writes the free-shipping text into shopIspinkageTv instead.
                    if (dataBean.getIs_shipping() == 0) {
                        shopIspinkageCost.setText("运费：" + dataBean.getShipping_fee());
                    } else {
                        shopIspinkageTv.setText("包邮");
                    }
                    shopMoneyTv.setText(dataBean.getPrice());
                    buttomPrice.setText(dataBean.getPrice());
                    shopSaleTv.setText("" + dataBean.getSale_num());
                    shopCommentTv.setText("" + dataBean.getComment_num());
                    shopCollectTv.setText("" + dataBean.getCollect_num());
                    shopRemarkTv.setText("" + dataBean.getDesc());
                    // The three ratings fill bars whose maximum is 100, and the same values are
                    // shown with a "%" suffix.
                    springProgressView.setCurrentCount(dataBean.getQuality());
                    springProgressView2.setCurrentCount(dataBean.getDoor_time());
                    springProgressView3.setCurrentCount(dataBean.getAttitude());
                    textProgress1.setText(dataBean.getQuality() + "%");
                    textProgress2.setText(dataBean.getDoor_time() + "%");
                    textProgress3.setText(dataBean.getAttitude() + "%");
                    List<ShopDetailEntity.DataBean.ImgBean> img_list = dataBean.getImg();
                    if (img_list != null && img_list.size() != 0) {
                        ShopDetailEntity.DataBean.ImgBean imgBean = img_list.get(0);
                        ImageLoader.getInstance().displayImage(Config.path + imgBean.getImg(), buttomImg);
                    }
                    // Comments are replaced only when the response has some; otherwise the adapter
                    // keeps its current list.
                    if(dataBean.getComment_list()!=null&&dataBean.getComment_list().size()>0){
                        commenList=dataBean.getComment_list();
                        commenAdapter.updata(commenList);
                        commenAdapter.notifyDataSetChanged();
                    }
                    List<AttrEntity> goods_attr = dataBean.getGoods_attr();
                    if (goods_attr == null || goods_attr.size() == 0) {
                        attr_layout.setVisibility(View.GONE);
                    } else {
                        attr_layout.setVisibility(View.VISIBLE);
                        buttomAttrListview.setDividerHeight(15);
                        buttomAttrListview.setDividerWidth(15);
                        mainAdapter=new MainSexangleAdapter(ShopDetailActivity.this,goods_attr);
                        buttomAttrListview.setAdapter(mainAdapter);
                        // The first pick, or a pick at a different position, copies that
                        // attribute's price, stock and id into the panel, the price label and
                        // attr_kucun/attr_choice/attr_index. Tapping the item that is already
                        // selected changes nothing. For example, picking position 2 whose
                        // attr_number is "8" sets attr_kucun to 8. The quantity text is not reset,
                        // so a quantity above the new stock is caught at add-to-cart.
                        buttomAttrListview.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                AttrEntity attrEntity = goods_attr.get(position);
                                if (attr_index==-1){
                                        buttomPrice.setText(attrEntity.getAttr_price());
                                        buttomKucun.setText("库存："+attrEntity.getAttr_number());
                                        attr_choice=attrEntity.getGoods_attr_id();
                                        attr_kucun=Integer.valueOf(attrEntity.getAttr_number());
                                        attr_index=position;
                                        shopMoneyTv.setText(attrEntity.getAttr_price());
                                        // Redrawing the list lets the adapter show the new
                                        // selection.
                                        mainAdapter.notifyDataSetChanged();
                                }else {
                                    if (attr_index!=position){
                                        buttomPrice.setText(attrEntity.getAttr_price());
                                        buttomKucun.setText("库存："+attrEntity.getAttr_number());
                                        attr_choice=attrEntity.getGoods_attr_id();
                                        attr_index=position;
                                        attr_kucun=Integer.valueOf(attrEntity.getAttr_number());
                                        shopMoneyTv.setText(attrEntity.getAttr_price());
                                        mainAdapter.notifyDataSetChanged();
                                    }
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
                    // Posting runs the scroll after the newly filled views are laid out, so the
                    // screen opens at the top.
                    myScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            myScrollView.scrollTo(0, 0);
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                ConfigErrorInfo.getError(ShopDetailActivity.this, e);
            }
        });
    }

    private boolean initjson(String s) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(s);
            // optInt returns 0 when "error" is missing, so a response without that key counts as
            // success.
            int error = jsonObject.optInt("error");
            String message = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (error == 0) {
                // dataBean changes only on success. After a JSONException or a server error it
                // keeps its previous value, and the method returns false.
                dataBean = shopDetailDao.mapperJson(data);
                success = true;
            } else {
                Toast.makeText(ShopDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return success;
    }

    //加入购物车
    private void jsonaddcart(int id, int shopsum,String goods_attr) {
        // Reads user_id and key from a local preferences handle rather than the MyPreferences
        // field; both point at the same preferences file.
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // goods_attr carries attr_choice, which is "0" for goods without attributes.
        String url = Config.addnumtocarturl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + id + "/number/"
                + shopsum + "/goods_attr_id/"+goods_attr+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(ShopDetailActivity.this, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The panel is toggled as soon as any reply arrives, before the body is parsed.
                openOrClose();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int error = jsonObject.optInt("error");
                    String message = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    if (error == 0) {
                        //更新当前界面和首页的购物车数量
                        addressAdd.setImageResource(R.drawable.shopping_cart);
                        addressAdd.setVisibility(View.VISIBLE);
                        // On success, data holds the new cart count. It updates this screen's
                        // badge and, when MainActivity exists, its badge too.
                        carnumTv.setText(data);
                        carnumTv.setVisibility(View.VISIBLE);
                        if (MainActivity.instance != null) {
                            MainActivity.cartNum.setText(data);
                            MainActivity.cartNum.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(ShopDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // A message equal to Config.RELOGIN sends the user to log in with request
                        // code 7. Any other error message is shown as a toast.
                        if (message.equals(Config.RELOGIN)) {
                            Intent intent = new Intent(ShopDetailActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 7);
                        } else {
                            ToastUtil.show(ShopDetailActivity.this, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(ShopDetailActivity.this, e);
            }
        });
    }

    private void jsoncollect( String goods_id,String type) {
        SharedPreferences MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // The goods id, the follow type ("1" or "2") and a fixed collect_type of 0 travel as path
        // segments.
        String url = Config.add_collectUrl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + goods_id + "/type/"+type+"/collect_type/0.html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Object result = responseInfo.result;
                    try {
                        if (result != null) {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getInt and getString throw when a key is missing, and the inner
                            // catch swallows that, so nothing on screen changes.
                            int error = jsonObject.getInt("error");
                            String message = jsonObject.getString("message");
                            if (error == 0) {
                                // The follower count is adjusted locally instead of being fetched
                                // again: following turns 10 into 11 and unfollowing turns 10 into
                                // 9. This keeps is_collect in step for the next tap.
                                if (type.equals("1")) {
                                    dataBean.setIs_collect("1");
                                    tvShopdetailCollect.setText("已关注");
                                    imgCollect.setImageResource(R.drawable.shop_collected);
                                    dataBean.setCollect_num(dataBean.getCollect_num()+1);
                                } else if (type.equals("2")) {
                                    dataBean.setIs_collect("0");
                                    tvShopdetailCollect.setText("关注");
                                    imgCollect.setImageResource(R.drawable.shopdetail_collect);
                                    dataBean.setCollect_num(dataBean.getCollect_num()-1);
                                }
                                shopCollectTv.setText(""+dataBean.getCollect_num());
                                ToastUtil.show(ShopDetailActivity.this, message);

                            } else if (error > 0) {
                                if (message.equals(Config.RELOGIN)) {
                                    Intent intent = new Intent(ShopDetailActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 7);
                                    // On a re-login message, this screen closes right after
                                    // opening the login screen.
                                    finish();
                                } else {
                                    ToastUtil.show(ShopDetailActivity.this, message);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ConfigErrorInfo.getError(ShopDetailActivity.this, error);
            }
        });
    }
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text or text with a leading zero becomes "1"; for example, "" and "05" both
            // become "1". Setting the text calls this watcher again, but "1" passes both checks,
            // so the recursion stops after one extra round.
            String trim = s.toString().trim();
            if ("".equals(trim)) {
                buttomNumber.setText("1");
            } else if (trim.startsWith("0")) {
                buttomNumber.setText("1");
            }

        }
    }

}
