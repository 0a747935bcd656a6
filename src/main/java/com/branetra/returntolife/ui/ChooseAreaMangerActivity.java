/*
 * Runs the same level-by-level region drill-down as the city picker but loads its levels from
 * addressMangerUrl. It starts at parent 0 and type 0, and each tapped row requests that row's
 * children. It collects the tapped names and ids in step with each other. When a level has no
 * rows, it returns them as "area" and "areaId" with RESULT_OK. The loading dialog is checked only
 * for null before each dismiss, and it is also closed whenever the activity stops.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ChooseAreaAdapter;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ChooseAreaDao;
import com.branetra.returntolife.entity.ChooseAreaEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 地区选择
 */
public class ChooseAreaMangerActivity extends Activity {

    /**
     * The activity itself, kept as the context the anonymous callbacks pass to dialogs and toasts.
     */
    private Activity instance;
    private ChooseAreaDao chooseAreaDao;
    private ChooseAreaEntity chooseAreaEntity;
    /**
     * Rows of the level now shown, swapped for the new level's data after each load that returns
     * rows.
     */
    private List<ChooseAreaEntity.DataBean> list;
    /**
     * Tapped region names in the order they were chosen, one per level, at the same index as the
     * matching id in areaIdlist.
     */
    private ArrayList<String> arealist;
    private ArrayList<String> areaIdlist;
    private ChooseAreaAdapter adapter;
    /**
     * Index of the last tapped row; -1 until the first tap, so the root load adds nothing to the
     * path.
     */
    private int positions = -1;
    private LoadingDialog dialog;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.listview_area)
    ListView listviewArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosearea);
        ButterKnife.bind(this);
        instance = this;
        chooseAreaDao = new ChooseAreaDao();
        list = new ArrayList<>();
        arealist = new ArrayList<>();
        areaIdlist = new ArrayList<>();
        textTitle.setText("地区选择");
        adapter = new ChooseAreaAdapter(instance, list);
        listviewArea.setAdapter(adapter);
        listviewArea.setOnItemClickListener(onItemClickListener);
        // Loads the root level; no row is tapped yet, so no region is added to the path when this
        // response arrives.
        jsoncity(0, 0);
    }

    private void jsoncity(final int parent_id, int region_type) {
        // For example, parent_id 7 and region_type 1 give addressMangerUrl +
        // "/parent_id/7/region_type/1.html".
        String url = Config.addressMangerUrl + "/parent_id/" + parent_id + "/region_type/" + region_type + ".html";
        final ChooseAreaEntity.DataBean tapped = positions != -1 ? list.get(positions) : null;
        // Cache expiry 0 makes every level come from the server and not from a cached response.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A quick second tap can start another load, so any earlier dialog is dismissed
                // before the field points at a new one.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(instance, "正在加载");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // When parsing fails, nothing is added to the path and the rows on screen stay as
                // they were.
                if (initjson(responseInfo.result)) {
                    // The tapped row was read when this request was sent, from the level that was
                    // shown when tapped.
                    if (tapped != null) {
                        arealist.add(tapped.getRegion_name());
                        areaIdlist.add(tapped.getRegion_id() + "");
                    }
                    if (chooseAreaEntity.getData() != null && chooseAreaEntity.getData().size() > 0) {
                        list.clear();
                        list = chooseAreaEntity.getData();
                        adapter.updata(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("area", arealist);
                        intent.putStringArrayListExtra("areaId", areaIdlist);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String s) {
                // After a failure the path and rows stay unchanged, so the same row can be tapped
                // again.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(instance, error);
            }
        });
    }

    /**
     * True only when "error" is 0 and "data" is a non-empty string, in which case the parsed
     * entity is stored for onSuccess. A positive code shows the server's "message" as a toast. A
     * negative code, a null body, a missing key or bad JSON all give false, through the caught
     * exceptions.
     */
    private boolean initjson(String result) {
        try {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("error");
                    String msg = jsonObject.getString("message");

                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        if (data != null && !"".equals(data)) {
                            chooseAreaEntity = chooseAreaDao.mapperJson(data);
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
            // Recorded first because jsoncity reads list.get(positions) when it builds the
            // request.
            positions = position;
            jsoncity(list.get(position).getRegion_id(), list.get(position).getRegion_type());
        }
    };

    @OnClick(R.id.img_back)
    public void onClick() {
        // Leaves without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time the activity leaves the foreground, not only when it finishes, so a load
        // that is still running loses its dialog while the callback is still pending.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
