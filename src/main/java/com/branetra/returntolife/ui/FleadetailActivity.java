/*
 * Shows one market listing: it reads an id from the launching intent, fetches the listing over
 * HTTP, and fills the views and a list of further items from the JSON reply. onCreate binds the
 * views, then runs initView and initData in that order. getMarketDetail sends the request,
 * initjson parses the reply into fleaDetails and list, and setData copies fleaDetails into the
 * views. fleaDetails stays null until a reply with error code 0 has been parsed, and several click
 * handlers check it before use. Call, complaint and express actions send users who are not logged
 * in to LoginActivity instead.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.FleadetailAdapter;
import com.branetra.returntolife.adapter.GalleryShopDetailAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.FleaDataulsDao;
import com.branetra.returntolife.entity.FleaDetailsEnity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.CustomGallery;
import com.branetra.returntolife.wight.CustomListView;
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

public class FleadetailActivity extends Activity {
    @Bind(R.id.shopdetail_gallery)
    CustomGallery shopdetailGallery;
    @Bind(R.id.text_detailnum)
    TextView textDetailnum;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.linear_flea_m)
    LinearLayout linearFleaM;
    @Bind(R.id.fleadetail_listview)
    CustomListView fleadetailListview;
    @Bind(R.id.tv_flea_detail_title)
    TextView tvTitle;
    @Bind(R.id.img_flea_detail_status)
    ImageView imStatus;
    @Bind(R.id.tv_flea_detail_pictuer)
    TextView tvStatus;
    @Bind(R.id.tv_flea_detail_attention)
    TextView tvAttention;
    @Bind(R.id.tv_flea_detail_price)
    TextView tvPrice;
    @Bind(R.id.tv_flea_detail_position)
    TextView tvPosition;
    @Bind(R.id.tv_flea_detail_depreciation)
    TextView tvDepreciation;
    @Bind(R.id.tv_flea_detail_type)
    TextView tvTpe;
    @Bind(R.id.tv_flea_detail_intro)
    TextView tvIntro;
    @Bind(R.id.im_avator)
    CircleImageView imAvator;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_complaint)
    LinearLayout llComplaint;
    @Bind(R.id.ll_express)
    LinearLayout llExpress;
    @Bind(R.id.ll_intro)
    LinearLayout llIntro;
    @Bind(R.id.im_more)
    ImageView imMore;
    @Bind(R.id.tvLook)
    TextView tvLook;
    @Bind(R.id.tv_flea_old_price)
    TextView tvOldPrice;
    /**
     * Holds this activity; it is used as the Context inside anonymous listeners and callbacks,
     * where this would mean the listener object.
     */
    private Activity instance;
    /**
     * Set from getIntent in onCreate and read once by initData; onClick later reuses the field for
     * outgoing intents, which does not affect the id already read.
     */
    private Intent intent;
    /**
     * Starts empty and is replaced by the parsed list in initjson; item clicks index into it by
     * adapter position, so it must stay the list the adapter was built from.
     */
    private List<FleaDetailsEnity.DataBean.ListBean> list;
    private FleadetailAdapter adapter;
    private String TAG = FleadetailActivity.class.getSimpleName();
    private LoadingDialog dialog;
    private int preSelImgIndex = 0;
    FleaDataulsDao fleaDetailsDao;
    FleaDetailsEnity.DataBean.InfoBean fleaDetails;
    /**
     * Opened in onCreate; onClick reads the islogin flag from it, defaulting to false.
     */
    private SharedPreferences MyPreferences;

    /**
     * 简介收起时的状态
     */
    private static final int SHRINK_UP_STATE = 1;
    /**
     * 简介展开时的状态
     */
    private static final int SPREAD_STATE = 2;
    /**
     * 当前简介展开状态
     */
    private int mState = SHRINK_UP_STATE;
    /**
     * 文字简介显示行数。
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the ids up in the inflated
        // layout. bind must come before initView, because initView uses textTitle and
        // fleadetailListview.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_detail);
        ButterKnife.bind(this);
        instance = this;
        intent = getIntent();
        list = new ArrayList<>();
        MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView() {
        fleaDetailsDao = new FleaDataulsDao();
        textTitle.setText("详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        fleadetailListview.setHaveScrollbar(false);
    }

    private void initData() {
        // A missing id extra yields -1, for which getMarketDetail sends no request.
        int id = intent.getIntExtra("id", -1);
        getMarketDetail(id);
    }

    private void getMarketDetail(int id) {
        // Attached before loading, so the page counter updates once setData gives the gallery an
        // adapter.
        shopdetailGallery.setOnItemSelectedListener(selectedListener);
        dialog = new LoadingDialog(instance, "请稍候");
        dialog.show();
        // For id 12 the request goes to Config.marketDetailUrl followed by /id/12.
        String url = Config.marketDetailUrl + "/id/" + id;
        if (id != -1) {
            // A cache expiry of 0 makes xUtils fetch fresh data instead of reusing a cached GET
            // response for the same URL.
            HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
            http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The dialog is dismissed first on both outcomes; setData runs only when
                    // initjson reports success and fleaDetails is non-null.
                    dialog.dismiss();
                    if (initjson(responseInfo.result)) {
                        if (fleaDetails != null) {
                            setData(fleaDetails);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                    // ConfigErrorInfo reports the HTTP failure, and the views keep whatever the
                    // layout set.
                    ConfigErrorInfo.getError(instance, e);
                }
            });
        }
    }

    private void setData(FleaDetailsEnity.DataBean.InfoBean fleaDetails) {
        // The gallery gets its own adapter over the listing's image list; its selection listener
        // then numbers the images.
        GalleryShopDetailAdapter galleryAdapter = new GalleryShopDetailAdapter(instance, fleaDetails.getImg());
        shopdetailGallery.setAdapter(galleryAdapter);
        shopdetailGallery.setFocusable(true);
        tvTitle.setText(fleaDetails.getTitle());
        int rank = fleaDetails.getUser_rank();
        // Rank 1 shows the personal icon and label, rank 2 the business ones; any other rank
        // leaves both as the layout set them.
        if (rank == 1) {
            imStatus.setImageResource(R.drawable.mine_persons);
            tvStatus.setText("个人");
        } else if (rank == 2) {
            imStatus.setImageResource(R.drawable.buy_business);
            tvStatus.setText("商家");
        }
        // Concatenating with an empty string turns the number into text. Passing a bare int to
        // setText would make TextView treat it as a string resource id.
        tvAttention.setText(fleaDetails.getCollect_num() + "");
        tvPrice.setText(fleaDetails.getPrice() == null ? "" : fleaDetails.getPrice());
        tvDepreciation.setText(fleaDetails.getNew_old() == null ? "" : fleaDetails.getNew_old());
        // The type reads parent - child: with parent "Phones" and no child it shows "Phones - ",
        // and with no parent it is blank even if a child exists.
        tvTpe.setText(fleaDetails.getCat_parent() == null ? "" : fleaDetails.getCat_parent() + " - " + (fleaDetails.getCat_child() == null ? "" : fleaDetails.getCat_child()));
        tvIntro.setText(fleaDetails.getDesc() == null ? "" : fleaDetails.getDesc());
        String oldPrice = fleaDetails.getOld_price();
        if (oldPrice != null) {
            tvOldPrice.setText(oldPrice);
            // Strike-through is added to the paint's existing flags.
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The expand control appears only when the description reports at least
        // VIDEO_CONTENT_DESC_MAX_LINE lines: 2 lines hide it, 3 or more show it.
        if (tvIntro.getLineCount() < VIDEO_CONTENT_DESC_MAX_LINE) {
            llIntro.setVisibility(View.GONE);
        } else {
            llIntro.setVisibility(View.VISIBLE);
        }
        tvPosition.setText(fleaDetails.getAddress() == null ? "" : fleaDetails.getAddress());
        String avator = fleaDetails.getUser_img();
        if (avator != null) {
            // user_img is a path relative to Config.path, which is prepended before Universal
            // Image Loader loads it into imAvator.
            ImageLoader.getInstance().displayImage(Config.path + avator, imAvator);
        }
        tvName.setText(fleaDetails.getNickname() == null ? "" : fleaDetails.getNickname());
    }

    /**
     * 判断请求数据
     */
    private boolean initjson(String result) {
        // Both try blocks catch any Exception and only print it. Malformed JSON, a missing error
        // or message key, or a failure in the DAO or adapter all end in false.
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");
                    // Code 0 means success; a positive code shows the server's message as a toast,
                    // and a negative code returns false with no message.
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        // An empty data string counts as failure even with code 0.
                        if (data != null && !("".equals(data))) {
                            // Both parses read the same data string: mapperJson yields the listing
                            // shown above and mapperJsonInfo the items for the list below it. The
                            // adapter is rebuilt on every successful reply.
                            fleaDetails = fleaDetailsDao.mapperJson(data);
                            list = fleaDetailsDao.mapperJsonInfo(data);
                            adapter = new FleadetailAdapter(this, list);
                            fleadetailListview.setAdapter(adapter);
                            fleadetailListview.setOnItemClickListener(onItemClickListener);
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

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Starts a new FleadetailActivity for the clicked item's id instead of reloading this
            // one, so each click adds one screen to the back stack.
            int ids = Integer.valueOf(list.get(position).getId());
            Intent intent = new Intent(instance, FleadetailActivity.class);
            intent.putExtra("id", ids);
            startActivity(intent);
        }
    };

    /**
     * 图片轮播
     */
    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (fleaDetails.getImg().size() > 0) {
                // The size check avoids a modulo by zero when there are no images. The position is
                // taken modulo the image count, so with 3 images position 7 gives i = 1 and shows
                // 2/3.
                int i = position % fleaDetails.getImg().size();
                textDetailnum.setText(i + 1 + "/" + fleaDetails.getImg().size());
                preSelImgIndex = i;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    @OnClick({R.id.ll_intro, R.id.ll_to_publish, R.id.linear_flea_detail_call, R.id.ll_complaint, R.id.relative_back, R.id.ll_express})
    public void onClick(View view) {
        // The login flag is read on every click, so a login made elsewhere takes effect on the
        // next tap.
        boolean islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.ll_intro:
                // Before data arrives nothing toggles, since the text comes from fleaDetails.
                if (fleaDetails == null) {
                    break;
                }
                // Each tap flips mState. In the spread state the text collapses to
                // VIDEO_CONTENT_DESC_MAX_LINE lines; in the shrunk state it expands to
                // Integer.MAX_VALUE lines. The arrow image and label follow the new state.
                if (mState == SPREAD_STATE) {
                    tvIntro.setText(fleaDetails.getDesc());
                    tvIntro.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tvIntro.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_m);
                    mState = SHRINK_UP_STATE;
                    tvLook.setText("查看全部");
                } else if (mState == SHRINK_UP_STATE) {
                    tvIntro.setText(fleaDetails.getDesc());
                    tvIntro.setMaxLines(Integer.MAX_VALUE);
                    tvIntro.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_up);
                    mState = SPREAD_STATE;
                    tvLook.setText("点击收起");
                }
                break;

            case R.id.ll_to_publish:
                if (fleaDetails == null) {
                    break;
                }
                intent = new Intent(instance, MyreleaseActivity.class);
                // The user id and rank are sent as strings, together with a fixed other extra that
                // MyreleaseActivity receives.
                intent.putExtra("userId", String.valueOf(fleaDetails.getUser_id()));
                intent.putExtra("userRank", String.valueOf(fleaDetails.getUser_rank()));
                intent.putExtra("other", "other");
                startActivity(intent);
                break;
            case R.id.linear_flea_detail_call:
                // Calling, complaining and the express page all need a login; without it
                // LoginActivity is started with request code 7, and the chosen action is not
                // carried out.
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    startActivityForResult(intent, 7);
                } else if (fleaDetails != null) {
                    new AlertDialog(instance).builder().setMsg(fleaDetails.getMobile()).setPositiveButton("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL places the call directly rather than opening the dialer,
                            // which Android allows only with the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fleaDetails.getMobile()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
                break;
            case R.id.ll_complaint:
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    startActivityForResult(intent, 7);
                } else if (fleaDetails != null) {
                    intent = new Intent(instance, OptionActivity.class);
                    // The number is passed under the key moblie, so OptionActivity must read it
                    // with that exact spelling.
                    intent.putExtra("moblie", fleaDetails.getMobile());
                    startActivity(intent);
                }
                break;
            case R.id.ll_express:
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    startActivityForResult(intent, 7);
                } else {
                    // Unlike call and complaint, this branch does not use fleaDetails, so it works
                    // before the data has loaded.
                    intent = new Intent(instance, CityLogisticActivity.class);
                    startActivity(intent);
                }
                break;
        }

    }
}
