/*
 * Lists the user's followed goods in item_follow rows and lets the user unfollow one through the
 * row's heart area. Tapping linear_love opens a confirmation dialog, and choosing "是" (yes) calls
 * jsoncollect with type "2". jsoncollect builds a GET URL from the saved user_id and key, the
 * goods id, that type and the collecttype field. On an error code of 0 it removes the item from
 * the list and redraws the view. collecttype is set only by updata; before that call the URL
 * carries the text "null" in its place.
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

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.FollowEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 关注适配器
 */
public class FollowAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int currentPosition = -1;
    private List<FollowEntity.DataBean> list;
    private Context context;
    private OnClick onClickListener;
    private String collecttype;

    public interface OnClick {
        void onclicklisenter(int positon);
    }

    public FollowAdapter(Context context, List<FollowEntity.DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give no per-row data.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_follow,
                    null);
            holder = new ViewHolder();
            holder.img_purse_pic = (ImageView) convertView.findViewById(R.id.img_purse_pic);
            holder.text_title = (TextView) convertView.findViewById(R.id.text_title);
            holder.text_left = (TextView) convertView.findViewById(R.id.text_left);
            holder.text_right = (TextView) convertView.findViewById(R.id.text_right);
            holder.text_love = (TextView) convertView.findViewById(R.id.text_love);
            holder.linear_love = (LinearLayout) convertView.findViewById(R.id.linear_love);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With a null list nothing is bound, and the row view is returned as it is.
        if (list != null) {
            // The image URL is Config.path followed by the item's path, with no empty-path branch.
            ImageLoader.getInstance().displayImage(Config.path + list.get(position).getImg(), holder.img_purse_pic);
            holder.text_title.setText(list.get(position).getTitle());
            holder.text_left.setText(list.get(position).getSale_num());
            holder.text_right.setText(list.get(position).getPrice());
            // The collect count is turned into text before it is shown; an int passed straight to
            // setText would be read as a string resource id.
            holder.text_love.setText(list.get(position).getCollect_num() + "");
            // A new listener is attached on every bind, so it captures this bind's position, and a
            // recycled row never acts on the item it showed before.
            holder.linear_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog(context).builder()
                            .setMsg("取消对此商品的关注吗？")
                            .setPositiveButton("是",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The row at the position captured at bind time is
                                            // removed locally after the server answers.
                                            jsoncollect(position, list.get(position).getGoods_id(), "2");
                                        }
                                    }
                            )
                            .setNegativeButton("否", new View.OnClickListener() {

                                // The negative button runs no code of its own.
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();

                }
            });
        }
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The list and the collect type are replaced together, because jsoncollect reads collecttype
     * when it builds its request URL.
     */
    public void updata(List<FollowEntity.DataBean> list, String collecttype) {
        this.list = list;
        this.collecttype = collecttype;
    }

    public void setlistener(FollowAdapter.OnClick onClick) {
        this.onClickListener = onClick;
    }

    private class ViewHolder {

        private ImageView img_purse_pic;//左图片
        private TextView text_title;//标题
        private TextView text_left;//左文字
        private TextView text_right;//右文字
        private TextView text_love;//爱心
        private LinearLayout linear_love;//爱心布局
    }

    /**
     * currentPosition 条目的位置，goods_id 商品（服务）id,type收藏类型,collect_type商品类型
     */
    private void jsoncollect(final int currentPosition, final String goods_id, final String type) {
        // The item object is captured now, so the later removal targets this object even if the
        // list positions shift while the request is in flight.
        final FollowEntity.DataBean item = list.get(currentPosition);
        SharedPreferences MyPreferences = context
                .getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A user_id or key that was never saved becomes an empty string in the URL.
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // With user_id 7, goods_id 42, type "2" and collecttype "1", the path ends in
        // /user_id/7/key/K/goods_id/42/type/2/collect_type/1.html, where K is the saved key.
        String collecturl = Config.add_collectUrl + "/user_id/" + user_id + "/" +
                "key/" + key + "/" + "goods_id/" + goods_id + "/type/" + type + "/collect_type/" + collecttype + ".html";
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0); // 设置0,不使用缓存
        http.send(HttpRequest.HttpMethod.GET,
                collecturl,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A null response body is ignored, with no toast and no change to the
                            // list.
                            if (responseInfo.result != null) {
                                String response = responseInfo.result;
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A reply missing "error" or "message" throws here; the
                                    // exception is caught below and only printed.
                                    int error = jsonObject.getInt("error");
                                    final String msg = jsonObject.getString("message");
                                    // An error code of 0 means success; a positive code shows the
                                    // server's message, and a negative code changes nothing.
                                    if (error == 0) {
                                        // The item is removed by object rather than by index, and
                                        // notifyDataSetChanged then redraws the list without that
                                        // row.
                                        list.remove(item);
                                        FollowAdapter.this.notifyDataSetChanged();
                                    } else if (error > 0) {
                                        ToastUtil.show(context, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures are handed to ConfigErrorInfo together with the
                        // context, and the list stays unchanged.
                        ConfigErrorInfo.getError(context, e);
                    }
                });
    }
}
