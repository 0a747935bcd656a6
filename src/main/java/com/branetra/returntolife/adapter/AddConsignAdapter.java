/*
 * Binds a list of address entries to item_address rows, showing consignee, phone, the joined
 * region names and the detail line, and highlights the row whose defaultX is 1. Tapping a row's
 * default area sends a GET built from the saved user_id and key, the address id and
 * AddressActivity.addressManger. On an error code of 0 it moves the default flag to that entry in
 * the shared list and redraws. Edit and delete taps are passed on by position to the listeners set
 * through setlistenerEdit and setlistenerDelete. updata swaps in a new list and refreshes.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.AddressEntity;
import com.branetra.returntolife.ui.AddressActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddConsignAdapter extends BaseAdapter {

	// 当前选中的Item
	private int currentPosition = -1;
	private int ismoren = 1;
	/**
	 * Held by reference, so jsonSetDefault changes defaultX on the same entry objects the caller
	 * passed in.
	 */
	private List<AddressEntity.DataBean> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Created fresh in each request's onStart and dismissed in that request's success or failure
	 * callback.
	 */
	private LoadingDialog dialog;
	

	public AddConsignAdapter(Context context, List<AddressEntity.DataBean> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	/**
	 * Needs a non-null list, because list.size() is called directly here.
	 */
	public int getCount() {
		return list.size();
	}

	/**
	 * Rows are never looked up through getItem; it answers null for every position, and getItemId
	 * answers 0.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a newly inflated row runs findViewById; a recycled row gets its views back from the
		// ViewHolder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_address, null);
			holder = new ViewHolder();
			holder.textUserName = (TextView) convertView.findViewById(R.id.text_username);
			holder.textUserPhone = (TextView) convertView.findViewById(R.id.text_userphone);
			holder.textUserAddress = (TextView) convertView.findViewById(R.id.text_address);
			holder.textUserDetail = (TextView) convertView.findViewById(R.id.text_detail_address);
			holder.textMoren = (TextView) convertView.findViewById(R.id.text_moren);
			holder.imgMoren = (ImageView) convertView.findViewById(R.id.img_moren);
			holder.layoutMoren = (LinearLayout) convertView.findViewById(R.id.linear_moren);
			holder.layoutEdit = (LinearLayout) convertView.findViewById(R.id.linear_edit);
			holder.layoutDelete = (LinearLayout) convertView.findViewById(R.id.linear_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (list != null){
			holder.textUserName.setText(list.get(position).getConsignee());
			holder.textUserPhone.setText(list.get(position).getMobile());
			// The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
			holder.textUserAddress.setText(list.get(position).getProvince_name() + list.get(position).getCity_name() + list.get(position).getDistrict_name());
			holder.textUserDetail.setText(list.get(position).getAddress());
			// Only a defaultX of exactly 1 gets the orange marker; every other value gets the
			// plain icon and the text_bg5 colour.
			if (list.get(position).getDefaultX() == 1){
				holder.imgMoren.setImageResource(R.drawable.address_morened);
				holder.textMoren.setTextColor(context.getResources().getColor(R.color.orange));
			}else{
				holder.imgMoren.setImageResource(R.drawable.address_moren);
				holder.textMoren.setTextColor(context.getResources().getColor(R.color.text_bg5));
			}
		}

		// Listeners are set again on every bind so that a recycled row captures its current
		// position, not the one it was first built for.
		holder.layoutMoren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jsonSetDefault(position, String.valueOf(list.get(position).getAddress_id()), AddressActivity.addressManger);
			}
		});
		holder.layoutEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickListenerEdit != null) {
					onClickListenerEdit.onclicklisenteredit(position);
				}
			}
		});
		holder.layoutDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickListenerDelete != null) {
					onClickListenerDelete.onclicklisenterdelete(position);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView textUserName;
		private TextView textUserPhone;
		private TextView textUserAddress;
		private TextView textUserDetail;
		private TextView textMoren;
		private ImageView imgMoren;
		private LinearLayout layoutMoren;
		private LinearLayout layoutEdit;
		private LinearLayout layoutDelete;
	}

	/**
	 * Stored for callers only; nothing in this adapter reads currentPosition.
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int position) {
		this.currentPosition = position;
	}

	public void updata(List<AddressEntity.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * One interface serves both listeners; the edit listener only gets onclicklisenteredit and the
	 * delete listener only gets onclicklisenterdelete.
	 */
	public interface OnClick {
		void onclicklisenteredit(int position);

		void onclicklisenterdelete(int position);
	}

	private OnClick onClickListenerEdit;
	private OnClick onClickListenerDelete;
	//设置监听
	public void setlistenerEdit(OnClick onClickListener) {
		this.onClickListenerEdit = onClickListener;
	}
	public void setlistenerDelete(OnClick onClickListener) {
		this.onClickListenerDelete = onClickListener;
	}

	/**
	 * position is the row to mark on success, and addressId and type go into the request path.
	 */
	private void jsonSetDefault(final int position, final String addressId, final String type) {
		SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A missing user_id or key becomes an empty segment in the URL.
		String user_id = MyPreferences.getString("user_id", "");
		String key = MyPreferences.getString("key","");
		// For example, user_id "7", key "abc", id "12" and type "x" give Config.setaddress +
		// "/user_id/7/key/abc/id/12/type/x.html".
		String url = Config.setaddress + "/user_id/" + user_id + "/key/" + key + "/id/" + addressId + "/type/" + type + ".html";
		// A cache expiry of 0 stops xUtils from answering the GET from its cache.
		HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new LoadingDialog(context, "正在加载");
				dialog.show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// optInt gives 0 when "error" is missing, so a reply without that field is
					// handled as success.
					int error = jsonObject.optInt("error");
					String message = jsonObject.optString("message");
					String data = jsonObject.optString("data");
					if (error == 0) {
						// Every entry is cleared before the tapped one is set, which leaves
						// exactly one default in the list.
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setDefaultX(0);
						}
						list.get(position).setDefaultX(1);
						notifyDataSetChanged();
						ToastUtil.show(context, message);
					}else{
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				// Network failures go to ConfigErrorInfo.getError after the dialog is closed.
				ConfigErrorInfo.getError(context, error);
			}
		});
	}
}
