/*
 * Shows a user's saved addresses for one of two types, sender ("1") or receiver ("2"), loaded from
 * a server, and lets the user switch type, add, edit, delete or pick an address. onCreate binds
 * views, initView chooses the type from the starting intent, and jsonAddress loads that type;
 * initjson parses the reply into addressEntity and the success handler pushes its list into
 * consignList and the adapter. Add and edit open other screens with request code 1, and a
 * RESULT_OK return reloads the list. A confirmed delete calls jsonDeleteAddress, which removes the
 * row locally once the server reports success.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.AddConsignAdapter;
import com.branetra.returntolife.adapter.AddTakeoverAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.AddressDao;
import com.branetra.returntolife.entity.AddressEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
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

public class AddressActivity extends Activity {
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.layout_title_bg)
    RelativeLayout layoutTitleBg;
    @Bind(R.id.text_consignment)
    TextView textConsignment;
    @Bind(R.id.text_take_over)
    TextView textTakeOver;
    @Bind(R.id.view_lineleft)
    View viewLineleft;
    @Bind(R.id.view_lineright)
    View viewLineright;
    @Bind(R.id.listview_consign)
    ListView listviewConsign;
    @Bind(R.id.listview_takeover)
    ListView listviewTakeover;
    @Bind(R.id.address_add)
    ImageView addressAdd;
    /**
     * This activity kept as a Context for the anonymous listeners and HTTP callbacks below.
     */
    private Activity instance;
    /**
     * 定义判断是寄件人还是收件人的标识，寄件人判断为1，收件人判断为2
     */
    public static String addressManger = "1";

    private AddTakeoverAdapter takeoverAdapter;
    private AddConsignAdapter consignAdapter;

    /**
     * Holds the loading dialog of the latest request; each onStart replaces it, and the success
     * and failure callbacks dismiss whatever it holds then.
     */
    private LoadingDialog dialog;
    private String TAG = "AddressActivity";
    private MyApplication application;
    /**
     * Rows shown by consignAdapter for whichever type is selected; the edit and delete callbacks
     * index into it by list position.
     */
    private List<AddressEntity.DataBean> consignList;
    private AddressDao addressDao;
    /**
     * Result of the last successful parse; it stays null until a load succeeds, and the item-click
     * listener reads the chosen row from it.
     */
    private AddressEntity addressEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);
        instance = this;
        application = (MyApplication) getApplicationContext();
        consignList = new ArrayList<>();
        addressDao = new AddressDao();

        // initView runs first because it sets addressManger from the intent, and jsonAddress sends
        // that value as the type.
        initView();
        jsonAddress(addressManger);
    }

    private void initView() {
        textTitle.setText("常用地址");
        addressAdd.setVisibility(View.VISIBLE);
        addressAdd.setImageResource(R.drawable.address_add);

        // The adapter starts with the same empty list object; one listener object receives both
        // its edit and delete callbacks.
        consignAdapter = new AddConsignAdapter(instance, consignList);
        consignAdapter.setlistenerEdit(consignclick);
        consignAdapter.setlistenerDelete(consignclick);
        listviewConsign.setAdapter(consignAdapter);

        // Row selection is enabled only when the caller passes "addressresult" as "true";
        // otherwise tapping a row does nothing. This extra and "address" are dereferenced
        // directly, so the starting intent must carry both.
        if (getIntent().getStringExtra("addressresult").equals("true")) {
            listviewConsign.setOnItemClickListener(onItemClickListener);
        }
        // "consignment" selects type 1 and "takedelivery" type 2, highlighting the chosen tab in
        // blue; any other value leaves the tabs uncoloured and keeps addressManger at whatever it
        // already held.
        String address = getIntent().getStringExtra("address");
        if (address.equals("consignment")) {
            addressManger = "1";
            textConsignment.setTextColor(instance.getResources().getColor(R.color.blue));
            textTakeOver.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            viewLineleft.setBackgroundResource(R.color.blue);
            viewLineright.setBackgroundResource(R.color.grey_bg);
            listviewConsign.setVisibility(View.VISIBLE);
        } else if (address.equals("takedelivery")) {
            addressManger = "2";
            textConsignment.setTextColor(instance.getResources().getColor(R.color.text_bg1));
            textTakeOver.setTextColor(instance.getResources().getColor(R.color.blue));
            viewLineleft.setBackgroundResource(R.color.grey_bg);
            viewLineright.setBackgroundResource(R.color.blue);
            listviewConsign.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the tapped row in the application object and returns RESULT_OK with an empty intent,
     * so the caller must read the selection from the application rather than from the result data.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           MyApplication.getIntence(instance).setAddressEntity(addressEntity.getData().get(position));
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Edit hands the row to AddressEditActivity through the application object, passes the current
     * type as "addressType", and uses request code 1 so a successful edit triggers a reload.
     */
    AddConsignAdapter.OnClick consignclick = new AddConsignAdapter.OnClick() {
        @Override
        public void onclicklisenteredit(int position) {
            application.setAddressEntity(consignList.get(position));
            Intent intent = new Intent(instance, AddressEditActivity.class);
            intent.putExtra("addressType", addressManger);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onclicklisenterdelete(final int position) {
            // Nothing is sent unless the user confirms; the positive button deletes by the row's
            // address_id, turned into a string, under the current type.
            new AlertDialog(instance).builder().setMsg("确定要删除该地址吗？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jsonDeleteAddress(position, consignList.get(position).getAddress_id() + "", addressManger);
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

    };

    AddTakeoverAdapter.OnClick takeoverclick = new AddTakeoverAdapter.OnClick() {
        @Override
        public void onclicklisenteredit(int position) {
            application.setAddressEntity(consignList.get(position));
            Intent intent = new Intent(instance, AddressEditActivity.class);
            intent.putExtra("addressType", addressManger);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onclicklisenterdelete(int position) {
            new AlertDialog(instance).builder().setMsg("确定要删除该地址吗？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).show();
        }

    };

    /**
     * The two tab cases set the type, swap colours (active text and underline blue, inactive
     * text_bg1 and grey_bg), and reload; both types are shown in listviewConsign.
     */
    @OnClick({R.id.relative_back, R.id.text_consignment, R.id.text_take_over, R.id.address_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_consignment:
                addressManger = "1";
                textConsignment.setTextColor(instance.getResources().getColor(R.color.blue));
                textTakeOver.setTextColor(instance.getResources().getColor(R.color.text_bg1));
                viewLineleft.setBackgroundResource(R.color.blue);
                viewLineright.setBackgroundResource(R.color.grey_bg);
                listviewConsign.setVisibility(View.VISIBLE);
                jsonAddress(addressManger);
                break;
            case R.id.text_take_over:
                addressManger = "2";
                textConsignment.setTextColor(instance.getResources().getColor(R.color.text_bg1));
                textTakeOver.setTextColor(instance.getResources().getColor(R.color.blue));
                viewLineleft.setBackgroundResource(R.color.grey_bg);
                viewLineright.setBackgroundResource(R.color.blue);
                listviewConsign.setVisibility(View.VISIBLE);
                jsonAddress(addressManger);
                break;
            case R.id.relative_back:
                finish();
                break;
            // The add screen receives the type under the key "addressManger", unlike the edit
            // screen's "addressType".
            case R.id.address_add:
                Intent intent = new Intent(instance, AddressAddActivity.class);
                intent.putExtra("addressManger", addressManger);
                startActivityForResult(intent, 1);
                break;
        }
    }


    /**
     * Only a RESULT_OK return for request code 1 reloads; a cancelled add or edit leaves the list
     * as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                jsonAddress(addressManger);
            }
        }
    }

    /**
     * Builds a path-style URL from the stored credentials, e.g. user_id "7", key "k", type "2"
     * gives addressListUrl + "/user_id/7/key/k/type/2.html"; missing preferences yield empty
     * segments such as "/user_id//key/".
     */
    private void jsonAddress(String type) {
        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.addressListUrl + "/user_id/" + user_id + "/key/" + key + "/type/" + type + ".html";
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 keeps repeated GETs to the same URL from being answered from the
        // HTTP cache, so a reload after an edit fetches fresh data.
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddressActivity.this.dialog.dismiss();
                // If parsing fails or the server reports an error, the list and adapter are left
                // unchanged.
                if (initjson(responseInfo.result)) {
                    // The current rows are cleared first; when the reply has no data list the
                    // adapter receives this emptied list, so the tab shows no rows.
                    if (consignList != null) {
                        consignList.clear();
                    }
                    if (addressEntity.getData() != null) {
                        consignList = addressEntity.getData();
                        consignAdapter.updata(consignList);
                        consignAdapter.notifyDataSetChanged();
                    } else {
                        consignAdapter.updata(consignList);
                        consignAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                AddressActivity.this.dialog.dismiss();
                // Failures are passed with the exception to ConfigErrorInfo.getError, after the
                // dialog is dismissed.
                ConfigErrorInfo.getError(AddressActivity.this.instance, e);
            }
        });
    }

    /**
     * Returns true only when the reply parses and its "error" field is 0, after mapping the "data"
     * field's text into addressEntity. optInt yields 0 for a missing "error", so such a reply
     * counts as success; {"error":1,"message":"x"} shows a toast "x" and returns false, and
     * malformed JSON is logged and returns false.
     */
    private boolean initjson(String json) {
        boolean flag = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int error = jsonObject.optInt("error");
            String message = jsonObject.optString("message");
            String data = jsonObject.optString("data");
            if (error == 0) {
                addressEntity = addressDao.mapperJson(data);
                flag = true;
            } else {
                Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Deletes one address by id and type; position is the row index captured when the confirmation
     * dialog was opened, and it is used to remove that row after the server accepts the delete.
     */
    private void jsonDeleteAddress(final int position, String address_id, String addressType) {

        SharedPreferences MyPreferences = instance.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Same URL scheme as the list request, with "/id/<address_id>" inserted before the type.
        String url = Config.deladdressUrl + "/user_id/" + user_id + "/key/" + key + "/id/" + address_id + "/type/" + addressType + ".html";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AddressActivity.this.dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int error = jsonObject.optInt("error");
                    String message = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    // On success the server's message is shown and the row is removed from
                    // consignList without a new list request.
                    if (error == 0) {
                        ToastUtil.show(instance, message);
                        consignList.remove(position);
                        consignAdapter.updata(consignList);
                    } else {
                        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // As with loading, a failed delete dismisses the dialog and leaves the list
                // untouched.
                AddressActivity.this.dialog.dismiss();
                ConfigErrorInfo.getError(AddressActivity.this.instance, e);
            }
        });

    }
}
