/*
 * Lets the user pick a publish type within one category, then opens the matching release screen.
 * onCreate reads the category id and name from the intent, shows a loading dialog and, if a
 * network is connected, fetches the type list over HTTP. A successful response is parsed into the
 * list shown in the first ListView. Tapping an entry that has sub-types swaps in the second
 * ListView filled with those sub-types. Tapping an entry with no sub-types, at either level,
 * starts the release activity chosen by category id or name, passing the chosen type's id and
 * name. The static instance field is used as the context throughout.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branetra.returntolife.R;
import com.branetra.returntolife.adapter.ChooseAdapter;
import com.branetra.returntolife.adapter.ChoosetypeAdapter;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.dao.ChooseTypeDao;
import com.branetra.returntolife.entity.ChooseTypeEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.util.Utils;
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
 * 选择发布的类型
 */
public class ChooseTypeActivity extends Activity {
	/**
	 * onCreate sets this to the newest instance. Because the field is static, the activity stays
	 * referenced after it finishes until another instance replaces it.
	 */
	public static Activity instance;

	@Bind(R.id.text_title)
	TextView textTitle;

	private ChooseAdapter adapter;
	private ChoosetypeAdapter adapter2;
	@Bind(R.id.choose_type_listview)
	ListView chooseTypeListview;
	@Bind(R.id.choose_type_listviewtwo)
	ListView chooseTypeListviewtwo;
	private LoadingDialog dialog;
	/**
	 * Top-level type entries. The list starts empty and is replaced by the server's cat_arr after
	 * a successful load. Item clicks index into this field, so it has to match the rows the
	 * adapter shows.
	 */
	private List<ChooseTypeEntity.DataBean.CatArrBean> list;
	private ChooseTypeEntity.DataBean chooseTypeEntity;
	private MyApplication application;
	private ChooseTypeDao chooseTypeDao;
	/**
	 * Comes from the CategoryID extra. changeIntent and changetwoIntent call equals on it, so the
	 * extra must be present.
	 */
	private String getCategoryID;
	/**
	 * onCreate overwrites this with the name extra. It is only read when the category id does not
	 * already match a branch, because of the short-circuit in each condition.
	 */
	private String type = "";
	private String TAG = "ChooseTypeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_release_type);
		// bind must come after setContentView so the annotated views exist. initView, called next,
		// uses them.
		ButterKnife.bind(this);
		instance = this;
		// The list must exist before initView gives it to ChooseAdapter.
		list = new ArrayList<>();
		application = (MyApplication) getApplicationContext();
		chooseTypeDao = new ChooseTypeDao();

		type = getIntent().getStringExtra("name");
		getCategoryID = getIntent().getStringExtra("CategoryID");

		initView();
		//加载进度条
		dialog = new LoadingDialog(instance, "正在加载");
		// With no connection, json is never called, so the dialog stays shown after the toast
		// until onStop or onDestroy dismisses it.
		dialog.show();

		if (Utils.isNetWorkConnected(this)) {
			json();
		} else {
			ToastUtil.show(this, "当前网络不可用");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
	}

	@Override
	protected void onStop() {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onStop();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		textTitle.setText("选择发布类型");
		textTitle.setTextColor(instance.getResources().getColor(R.color.text_bg1));
		// The adapter starts with the empty list; json later passes it the server list through
		// updata.
		adapter = new ChooseAdapter(instance, list);
		chooseTypeListview.setAdapter(adapter);
		chooseTypeListview.setOnItemClickListener(onItemClickListener);

	}

	/**
	 * Entries with a non-empty cat_id sub-list open the second level in place, and other entries
	 * go straight to a release screen. Example: tapping position 2, whose cat_id has 3 items,
	 * hides the first list and shows those 3; tapping the second of them then calls
	 * changetwoIntent(2, 1).
	 */
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (list.get(position).getCat_id() != null && list.get(position).getCat_id().size() > 0) {
				chooseTypeListview.setVisibility(View.GONE);
				chooseTypeListviewtwo.setVisibility(View.VISIBLE);

				// A new adapter and listener are created on every tap. The inner listener captures
				// position so a second-level click knows its parent entry.
				adapter2 = new ChoosetypeAdapter(instance, list.get(position).getCat_id());
				chooseTypeListviewtwo.setAdapter(adapter2);
				chooseTypeListviewtwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {
						changetwoIntent(position,positions);
					}
				});

			} else {
				chooseTypeListview.setVisibility(View.VISIBLE);
				chooseTypeListviewtwo.setVisibility(View.GONE);

				changeIntent(position);
			}
		}
	};
	/**
	 * 跳转
	 *
	 * @param position
	 */
	private void changeIntent(int position) {
		// The branch is picked by category id or by name. If neither matches any of the four
		// branches, the tap does nothing. For the housing branch, getType_id must parse as an int,
		// because Integer.valueOf throws otherwise.
		if (getCategoryID.equals("7") || type.equals("housing")) {
			//1房产
			Intent intent = new Intent(instance, SalereleaseActivity.class);
			int i = Integer.valueOf(list.get(position).getType_id());
			intent.putExtra("id", i);
			intent.putExtra("type", list.get(position).getType_name());
			startActivity(intent);
		} else if (getCategoryID.equals("10") || type.equals("service")) {
			//2服务
			Intent intent = new Intent(instance, MsgreleaseActivity.class);
			intent.putExtra("type", list.get(position).getType_name());
			intent.putExtra("catId", list.get(position).getType_id());
			startActivity(intent);

		} else if (getCategoryID.equals("6") || type.equals("lifeSupermarket")) {
			//3生活超市
			Intent intent = new Intent(instance, SuperreleaseActivity.class);
			intent.putExtra("cat", list.get(position).getType_name());
			intent.putExtra("catId", list.get(position).getType_id());
			startActivity(intent);

		} else if (getCategoryID.equals("9") || type.equals("fleaMarket")) {
			//4跳蚤
			Intent intent = new Intent(instance, FleareleaseActivity.class);
			intent.putExtra("catId", list.get(position).getType_id());
			intent.putExtra("cat", list.get(position).getType_name());
			startActivity(intent);
		}
	}
	/**
	 * Routes the same way as changeIntent but reads the chosen sub-type. Housing sends the
	 * sub-type id as an int, the parent's name as type and the sub-type's name as cat_type. The
	 * other branches send only the sub-type's id and name.
	 */
	private void changetwoIntent(int groupposition,int childposition) {
		if (getCategoryID.equals("7") || type.equals("housing")) {
			//1房产
			Intent intent = new Intent(instance, SalereleaseActivity.class);
			int i = Integer.valueOf(list.get(groupposition).getCat_id().get(childposition).getType_id());
			intent.putExtra("id", i);
			intent.putExtra("type", list.get(groupposition).getType_name());
			intent.putExtra("cat_type", list.get(groupposition).getCat_id().get(childposition).getType_name());
			startActivity(intent);
		} else if (getCategoryID.equals("10") || type.equals("service")) {
			//2服务
			Intent intent = new Intent(instance, MsgreleaseActivity.class);
			intent.putExtra("type", list.get(groupposition).getCat_id().get(childposition).getType_name());
			intent.putExtra("catId", list.get(groupposition).getCat_id().get(childposition).getType_id());
			startActivity(intent);

		} else if (getCategoryID.equals("6") || type.equals("lifeSupermarket")) {
			//3生活超市
			Intent intent = new Intent(instance, SuperreleaseActivity.class);
			intent.putExtra("catId", list.get(groupposition).getCat_id().get(childposition).getType_id());
			intent.putExtra("cat", list.get(groupposition).getCat_id().get(childposition).getType_name());
			startActivity(intent);

		} else if (getCategoryID.equals("9") || type.equals("fleaMarket")) {
			//4跳蚤
			Intent intent = new Intent(instance, FleareleaseActivity.class);
			intent.putExtra("catId", list.get(groupposition).getCat_id().get(childposition).getType_id());
			intent.putExtra("cat", list.get(groupposition).getCat_id().get(childposition).getType_name());
			startActivity(intent);
		}
	}

	/**
	 * 点击回退
	 */
	@OnClick(R.id.relative_back)
	public void onClick() {
		finish();
	}

	/**
	 * 获取服务器端数据
	 */
	private void json() {
		// user_id defaults to an empty string when none is stored, which leaves an empty path
		// segment in the URL.
		SharedPreferences preferences = getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
		String user_id = preferences.getString("user_id", "");

		// Example: with user_id 12 and CategoryID 7, the URL is Config.reltypeUrl followed by
		// /user_id/12/type_id/7.html.
		String url = Config.reltypeUrl + "/user_id/" + user_id + "/type_id/" + getCategoryID + ".html";
		// A cache expiry of 0 keeps a cached response from being reused, so each open fetches the
		// current types.
		HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// The list and adapter change only when parsing succeeds and cat_arr is non-null;
				// otherwise the empty list stays on screen.
				if (initjson(responseInfo.result)) {
					if (chooseTypeEntity.getCat_arr() != null) {
						// Reassigning the field keeps click lookups on the same list that was just
						// passed to the adapter.
						list = chooseTypeEntity.getCat_arr();
						adapter.updata(list);
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String s) {
				if (dialog != null) {
					dialog.dismiss();
				}
				ConfigErrorInfo.getError(instance, error);
			}
		});
	}

	/**
	 * json数据解析
	 *
	 * @param result
	 * @return
	 */
	private boolean initjson(String result) {
		// Returns true only when error is 0 and data was mapped into chooseTypeEntity. A positive
		// error code toasts the server message. A negative code, a missing error, message or data
		// key, or malformed JSON returns false, and any exception is caught and printed.
		try {
			if (result == null) {
				return false;
			}
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("error");
			String msg = jsonObject.getString("message");
			if (code == 0) {
				String data = jsonObject.getString("data");
				if (data != null || !data.equals("")) {
					chooseTypeEntity = chooseTypeDao.mapperJson(data);
					return true;
				}
			} else if (code > 0) {
				ToastUtil.show(instance, msg);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
