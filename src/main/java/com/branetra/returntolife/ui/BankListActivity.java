/*
 * Fetches the banks from the server with the user_id and key saved in preferences, shows each with
 * logo and name, and closes with the tapped bank as the result. onCreate wires the title, back
 * button and list, then starts the request at once. The reply replaces the list field, which
 * BankAdapter and the click listener both read, so the rows and the tapped item come from the same
 * list. One LoadingDialog field is opened by the request and closed by its callbacks or by onStop.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.MyBankListDao;
import com.branetra.returntolife.entity.BankList;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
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

/**
 * 选择银行. Lists the banks a card can be bound to (Config.cardListUrl) and returns the tapped
 * one to BlankaddActivity: RESULT_OK with String extras "bank" (name) and "bank_id".
 * The reply's data is an array parsed like the card lists (MyBankListDao): each bank gives
 * "id", "open_bank" (its name) and "img" (logo, relative to Config.path).
 */
public class BankListActivity extends Activity {

    /**
     * Kept because inside the anonymous listeners and callbacks this refers to the listener, not
     * the activity.
     */
    private Activity instance;
    private ListView listView;
    private TextView textEmpty;
    private LoadingDialog dialog;
    /**
     * Starts empty so no rows show before the reply; on success it is replaced, not filled, and
     * BankAdapter reads this field each time rather than a copy.
     */
    private List<BankList> list = new ArrayList<BankList>();
    private BankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        instance = this;
        TextView textTitle = (TextView) findViewById(R.id.text_title);
        textTitle.setText("选择银行");
        RelativeLayout relativeBack = (RelativeLayout) findViewById(R.id.relative_back);
        relativeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel: BlankaddActivity keeps its earlier choice.
                finish();
            }
        });
        textEmpty = (TextView) findViewById(R.id.text_bank_list_empty);
        listView = (ListView) findViewById(R.id.listview_bank_list);
        adapter = new BankAdapter(instance);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly: the adapter's count is list.size() and no header
                // rows are added, so the two agree.
                BankList bank = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("bank", bank.getOpen_bank());
                // The id goes in as a String, so the receiving screen must read it with
                // getStringExtra; getIntExtra would give its default.
                intent.putExtra("bank_id", String.valueOf(bank.getId()));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        getBankList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A dialog still showing when the screen stops is dismissed here; the request's callback
        // later dismisses the same dialog again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void getBankList() {
        SharedPreferences sh = getSharedPreferences(Config.PREFERENCES_NAME, MODE_PRIVATE);
        String user_id = sh.getString("user_id", "");
        String key = sh.getString("key", "");
        // Builds the GET path in the server's segment form, /user_id/<id>/key/<key>, after
        // Config.cardListUrl.
        String url = Config.cardListUrl + "/user_id/" + user_id + "/key/" + key;
        // A cache expiry of 0 keeps xUtils from answering this GET from its cache, so each opening
        // of the screen asks the server.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Created in onStart so it shows for the whole request; onSuccess and onFailure
                // each dismiss it first.
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt gives 0 when error is absent, so a reply without it is taken as
                    // success; any non-zero code goes to the else branch.
                    int error = jsonObject.optInt("error");
                    String message = jsonObject.optString("message");
                    if (error == 0) {
                        list = MyBankListDao.init(jsonObject.optString("data"));
                        // notifyDataSetChanged makes BankAdapter reread the new list; the empty
                        // text shows only when the server sent no banks.
                        adapter.notifyDataSetChanged();
                        textEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // Only a positive error whose message equals Config.RELOGIN opens
                        // LoginActivity; the message is toasted either way and this screen stays
                        // open.
                        if (error > 0 && Config.RELOGIN.equals(message)) {
                            startActivity(new Intent(instance, LoginActivity.class));
                        }
                        ToastUtil.show(instance, message);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON only logs the trace; the dialog is already
                    // gone and the earlier list stays.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dialog.dismiss();
                // Network failures go to ConfigErrorInfo with the exception; the list is left as
                // it was.
                ConfigErrorInfo.getError(instance, e);
            }
        });
    }

    /**
     * One row per bank: logo and name.
     */
    private class BankAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        BankAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as no rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids; BaseAdapter reports hasStableIds false, so the list does not
            // rely on them across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the two views only for a new row; recycled rows get them back
            // from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_bank_list, parent, false);
                holder = new ViewHolder();
                holder.logo = (ImageView) convertView.findViewById(R.id.im_bank_list_logo);
                holder.name = (TextView) convertView.findViewById(R.id.tv_bank_list_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BankList bank = list.get(position);
            holder.name.setText(bank.getOpen_bank());
            // A missing logo clears the image so a recycled row does not keep the previous bank's
            // logo.
            if (TextUtils.isEmpty(bank.getImg())) {
                holder.logo.setImageDrawable(null);
            } else {
                // ImageLoader loads the logo asynchronously into this recycled ImageView, with
                // Config.path + img as the full URL.
                ImageLoader.getInstance().displayImage(Config.path + bank.getImg(), holder.logo);
            }
            return convertView;
        }
    }

    /**
     * Static so it holds no reference to the activity; one per row view, stored as its tag.
     */
    private static class ViewHolder {
        ImageView logo;
        TextView name;
    }
}
