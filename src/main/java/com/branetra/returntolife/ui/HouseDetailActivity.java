/*
 * Shows a single housing listing. onCreate reads the housingId extra, shows a loading dialog and
 * requests the listing by id. The response callback parses it into houseDetailEntity and fills the
 * labels, photo gallery, poster details and tag grid. Until that callback succeeds,
 * houseDetailEntity stays null and number stays empty, so handlers that need listing data do
 * nothing, or, for the call button, show an empty number. One onClick method serves six views; the
 * call and apply buttons re-check the saved login flag first and open the login screen when it is
 * false.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.GalleryShopDetailAdapter;
import com.branetra.returntolife.adapter.HouserDetailsTagAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.HouseDetailDao;
import com.branetra.returntolife.entity.HouseDetailEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CircleImageView;
import com.branetra.returntolife.wight.CustomGallery;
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

public class HouseDetailActivity extends Activity {

    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.housedetail_title_tv)
    TextView housedetailTitleTv;
    @Bind(R.id.housedetail_time_tv)
    TextView housedetailTimeTv;
    @Bind(R.id.housedetail_address_tv)
    TextView housedetailAddressTv;
    @Bind(R.id.tv_selling_price)
    TextView tvSellPrice;
    @Bind(R.id.tv_house_type)
    TextView tvHouseType;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_floor)
    TextView tvFloor;
    @Bind(R.id.tv_orientation)
    TextView tvOrintation;
    @Bind(R.id.tvposition)
    TextView tvPosition;
    @Bind(R.id.ll_intro)
    LinearLayout llIntro;
    @Bind(R.id.tv_intro)
    TextView tvIntro;
    @Bind(R.id.im_more)
    ImageView imMore;
    @Bind(R.id.tvLook)
    TextView tvLook;

    @Bind(R.id.im_avator)
    CircleImageView imAvator;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tvRank)
    ImageView tvRank;
    @Bind(R.id.gridview_tag)
    GridView gridViewTags;
    @Bind(R.id.shopdetail_gallery)
    CustomGallery shopdetailGallery;
    @Bind(R.id.text_detailnum)
    TextView textDetailnum;
    @Bind(R.id.tv_category)
    TextView tvCategory;
    @Bind(R.id.tv_fitment)
    TextView tvFitment;

    /**
     * Number of description lines kept visible while the introduction is collapsed; it is also the
     * line count below which the expand row is hidden.
     */
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;

    /**
     * This screen's expand state: 1 means collapsed to VIDEO_CONTENT_DESC_MAX_LINE lines.
     */
    private int mState = 1;
    /**
     * These are the two values mState switches between in the ll_intro case of onClick.
     */
    private static final int SHRINK_UP_STATE = 1;
    private static final int SPREAD_STATE = 2;
    /**
     * Holds the tag list from the loaded listing; it is replaced, not appended to, when the grid
     * adapter is set.
     */
    List<String> tags = new ArrayList<String>();

    private Activity instance;
    private HouseDetailEntity.DataBean houseDetailEntity;
    /**
     * The last Intent this screen built; it is shared by all click branches and the call dialog,
     * which each overwrite it before use.
     */
    Intent intent;
    private HouseDetailDao houseDetailDao;
    private SharedPreferences MyPreferences;
    boolean islogin;
    private LoadingDialog dialog;
    /**
     * Phone number shown by the call dialog and dialed from it; it stays empty until a successful
     * load copies the listing's mobile number into it.
     */
    private String number = "";
    private String TAG=HouseDetailActivity.class.getSimpleName();
    /**
     * Index within the image list of the photo currently selected in the gallery, already reduced
     * modulo the image count.
     */
    private int preSelImgIndex = 0;
    HouserDetailsTagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in this layout.
        setContentView(R.layout.activity_rent_details);
        ButterKnife.bind(this);
        // Set before initView, which uses it to read colors, and before the loading dialog and
        // request, whose callbacks use it as their Context.
        instance = this;
        houseDetailDao = new HouseDetailDao();
        Intent intent = getIntent();
        // When the extra is absent the id is -1, and the request below is still sent with "/id/-1"
        // in its path.
        int id = intent.getIntExtra("housingId", -1);
        initView();
        // The dialog is created and shown before the request, because both callbacks dismiss it.
        dialog = new LoadingDialog(instance, "正在加载");
        dialog.show();
        String url = Config.houseDetailUrl + "/id/" + id;
        json(url);

    }

    private void initView() {
        textTitle.setText("详情");
        textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
        imAvator.setBorderColor(getResources().getColor(R.color.white));
        imAvator.setBorderWidth(5);
        // The listener is attached here, but it only has images to count once the gallery adapter
        // is set after a successful load.
        shopdetailGallery.setOnItemSelectedListener(selectedListener);
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME, 0);
    }



    @OnClick({R.id.ll_intro, R.id.linear_rent_details_call, R.id.linear_apply_for_customer, R.id.relative_back,R.id.ll_to_publish,R.id.ll_guanzhu})
    public void onClick(View view) {
        // Re-read on every click, so a login completed in LoginActivity takes effect on the next
        // tap without reloading the screen.
        islogin = MyPreferences.getBoolean("islogin", false);
        switch (view.getId()) {

            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_rent_details_call:
                if (!islogin){
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    // Request code 7 tags the return from LoginActivity; the "ismain" extra is
                    // false because this screen, not the main one, asked for the login.
                    startActivityForResult(intent, 7);

                } else {
                    new AlertDialog(instance).builder().setMsg(number).setPositiveButton("拨打", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // using whatever number held when the button was tapped.
                            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }

                break;

            case R.id.linear_apply_for_customer:
                if (!islogin) {
                    intent = new Intent(instance, LoginActivity.class);
                    intent.putExtra("ismain", false);
                    startActivityForResult(intent, 7);

                } else if (houseDetailEntity != null) {
                    intent = new Intent(instance, CustomActivity.class);
                    intent.putExtra("title", houseDetailEntity.getTitle());
                    intent.putExtra("houseType", houseDetailEntity.getHouse_type());
                    intent.putExtra("address", houseDetailEntity.getAddress());
                    intent.putExtra("price", houseDetailEntity.getPrice());
                    // This reads from houseDetailEntity and takes its first image, or none when the
                    // listing has none.
                    intent.putExtra("img", houseDetailEntity.getImg() != null && houseDetailEntity.getImg().size() > 0 ? houseDetailEntity.getImg().get(0).getImg() : null);
                    intent.putExtra("content", houseDetailEntity.getContent());
                    intent.putExtra("house_id", houseDetailEntity.getId());
                    startActivity(intent);
                }
                break;
            case R.id.ll_intro:
                if (houseDetailEntity == null) {
                    break;
                }
                // Toggle the description between collapsed and fully expanded
                if (mState == SPREAD_STATE) {
                    tvIntro.setText(houseDetailEntity.getDesc());
                    tvIntro.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    tvIntro.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_m);
                    mState = SHRINK_UP_STATE;
                    tvLook.setText("查看全部");
                    return;
                }
                if (mState == SHRINK_UP_STATE) {
                    tvIntro.setText(houseDetailEntity.getDesc());
                    // Integer.MAX_VALUE removes the line limit, so the whole description shows.
                    tvIntro.setMaxLines(Integer.MAX_VALUE);
                    tvIntro.requestLayout();
                    imMore.setImageResource(R.drawable.flea_detail_up);
                    mState = SPREAD_STATE;
                    tvLook.setText("点击收起");
                }
                break;
            case R.id.ll_to_publish:
                if (houseDetailEntity == null) {
                    break;
                }
                intent=new Intent(instance,MyreleaseActivity.class);
                // User id and rank are passed as strings; the "other" extra marks the listings as
                // belonging to another user rather than to the viewer.
                intent.putExtra("userId",String.valueOf(houseDetailEntity.getUser_id()));
                intent.putExtra("userRank",String.valueOf(houseDetailEntity.getUser_rank()));
                intent.putExtra("other","other");
                startActivity(intent);
                break;
            // This id is bound to the click handler but does nothing when tapped.
            case R.id.ll_guanzhu:
                break;

        }

    }

    private void json(String url) {
        // A cache expiry of 0 keeps HttpUtils from answering this GET from its response cache, so
        // each visit fetches the listing again.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is dismissed before parsing, so it closes whether or not the
                        // response parses.
                        dialog.dismiss();
                        boolean stu = initjson(responseInfo.result);
                        if (stu) {
                            List<String> list = new ArrayList<String>();
                            // The gallery adapter is set only when the listing has at least one
                            // image; otherwise the gallery keeps no adapter and the counter is
                            // never filled.
                            if (houseDetailEntity.getImg() != null&&houseDetailEntity.getImg().size()>0) {
                                for (int i = 0; i < houseDetailEntity.getImg().size(); i++) {
                                    list.add(houseDetailEntity.getImg().get(i).getImg());
                                }
                                GalleryShopDetailAdapter galleryAdapter = new GalleryShopDetailAdapter(
                                        instance, list);
                                shopdetailGallery.setAdapter(galleryAdapter);
                                shopdetailGallery.setFocusable(true);
                            }
                            housedetailTitleTv.setText(houseDetailEntity.getTitle());
                            String time = DateUtils.getStrTime2(houseDetailEntity.getAdd_time());
                            housedetailTimeTv.setText(time);
                            housedetailAddressTv.setText(houseDetailEntity.getAddress());
                            number = houseDetailEntity.getMobile();

                            // Type 1 shows the price per month in yuan and type 2 shows it in
                            // units of ten thousand yuan; any other type leaves the price label as
                            // the layout had it.
                            int type = houseDetailEntity.getType();
                            if (type == 1) {
                                tvSellPrice.setText(houseDetailEntity.getPrice() +"元/月");
                            } else if (type == 2) {
                                tvSellPrice.setText(houseDetailEntity.getPrice() + "万元");
                            }

                            tvArea.setText(houseDetailEntity.getArea() == null ? "" : houseDetailEntity.getArea()+"㎡");
                            tvHouseType.setText(houseDetailEntity.getHouse_type());
                            tvFloor.setText(houseDetailEntity.getFloor() + "层");
                            tvOrintation.setText(houseDetailEntity.getToward_name() == null ? "" : houseDetailEntity.getToward_name());
                            tvPosition.setText(houseDetailEntity.getAddress() == null ? "" : houseDetailEntity.getAddress());
                            tvIntro.setText(houseDetailEntity.getDesc() == null ? "" : houseDetailEntity.getDesc());

                            tvCategory.setText(houseDetailEntity.getCat_child() == null ? "" : houseDetailEntity.getCat_child());
                            tvFitment.setText(houseDetailEntity.getDecoration() == null ? "" : houseDetailEntity.getDecoration());


                            // The expand row is shown only when the description takes at least 3
                            // lines, the collapsed limit; a shorter text has nothing to expand.
                            if (tvIntro.getLineCount() < 3) {
                                llIntro.setVisibility(View.GONE);
                            } else {
                                llIntro.setVisibility(View.VISIBLE);
                            }

                            ImageLoader.getInstance().displayImage(Config.path+houseDetailEntity.getUser_img(), imAvator);
                            tvName.setText(houseDetailEntity.getNickname());
                            int rank = houseDetailEntity.getUser_rank();
                            // Rank 1 and rank 2 each pick a badge image; any other rank leaves the
                            // layout's default image.
                            if (rank == 1) {
                                tvRank.setImageResource(R.drawable.comment_list_info);
                            } else if (rank == 2) {
                                tvRank.setImageResource(R.drawable.flea_detail_business);
                            }
                            tags = houseDetailEntity.getTags();
                            gridViewTags.setAdapter(new HouserDetailsTagAdapter(HouseDetailActivity.this, tags));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(instance, error);
                    }
                });
    }


    // Parses the response into houseDetailEntity; false when the server reports an error
    private boolean initjson(String result) {
        // The status starts false and becomes true only when error is 0 and the data maps to an
        // entity. Only error > 0 toasts the message.
        boolean status = false;
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Both "error" and "message" must be present. A missing key throws
                    // JSONException, which the catch below turns into status false.
                    int error = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");

                    if (error == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null && !data.equals("")) {
                            // Any exception from mapperJson is caught below, so a malformed data
                            // field also yields false and leaves houseDetailEntity unchanged.
                            houseDetailEntity = houseDetailDao.mapperJson(data);
                            status = true;
                        }
                    } else if (error > 0) {
                        ToastUtil.show(instance, msg);
                        status = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = false;
                }
            }
        } catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        return status;
    }



    private AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            // Reads houseDetailEntity without a null check, so it depends on selection events
            // arriving only after a successful load has set both the entity and the gallery
            // adapter.
            if (houseDetailEntity.getImg().size() > 0) {
                // The gallery position can exceed the image count, so it is reduced modulo the
                // count. For example, position 7 with 3 images gives cur 1, and the counter reads
                // "2/3".
                int cur = position % houseDetailEntity.getImg().size();
                textDetailnum.setText((cur + 1) + "/" + houseDetailEntity.getImg().size());
                preSelImgIndex = cur;
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

}
