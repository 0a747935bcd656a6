/*
 * Renders supermarket goods rows showing an image, title, monthly sales count, seller name, price,
 * and a shipping label that reads 包邮 only when the fee is exactly "0". Rows are recycled through a
 * ViewHolder held in the view tag. jsoncollect sends a GET request to the collect endpoint with
 * user_id and key taken from SharedPreferences. On error code 0 it sets the item's iscollect flag
 * to 1 or 0 and redraws the list. A positive code shows the server message as a toast.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.LifeSuperEntity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/*** 生活超市适配器**/

public class LifeSupermarketAdapter extends BaseAdapter {

    /**
     * Defaults to -1 and is only touched through its getter and setter.
     */
    private int currentPosition = -1;
    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports an empty list.
     */
    private List<LifeSuperEntity.DataBean.ListBean> list;
    private Context context;

    private OnClick onClickListener;

    public LifeSupermarketAdapter(Context context, List<LifeSuperEntity.DataBean.ListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // The layout is inflated only for new rows; the holder cached in the tag serves
            // recycled ones.
            convertView = inflater.inflate(R.layout.item_life_supermarket, null);
            holder = new ViewHolder();
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.super_iv);
            holder.titleTv = (TextView) convertView.findViewById(R.id.supertitle_tv);
            holder.saleTv = (TextView) convertView.findViewById(R.id.supersale_tv);
            holder.collectTv = (TextView) convertView.findViewById(R.id.supercollect_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.super_money_tv);
            holder.collectimg = (ImageView) convertView.findViewById(R.id.iv_lifesupermarket_collect);
            holder.tvShipping = (TextView) convertView.findViewById(R.id.tv_shipping);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
                //商品图片
                if (list.get(position).getImg() != null && !list.get(position).getImg().equals("")) {
                    // A null or empty image path cancels any pending load and clears the view, so
                    // a recycled row cannot show the previous item's picture.
                    ImageLoader.getInstance().displayImage(Config.path + list.get(position).getImg(), holder.imgUrl);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.imgUrl);
                    holder.imgUrl.setImageDrawable(null);
                }
                //商品名称
                holder.titleTv.setText(list.get(position).getTitle() == null ? "" : list.get(position).getTitle());
                //商品月销量
                holder.saleTv.setText("月销 " + list.get(position).getSale_num() + " 笔");
                //商品来自商家
                holder.collectTv.setText(list.get(position).getShang_name() == null ? "" : list.get(position).getShang_name());
                //商品价格
                holder.moneyTv.setText(list.get(position).getPrice());
                //是否包邮
                String shipping_fee = list.get(position).getShipping_fee();
                // Only the exact string "0" counts as free shipping, so a fee of "0.00" is shown
                // as 运费:0.00.
                if ("0".equals(shipping_fee)) {
                    holder.tvShipping.setText("包邮");
                } else {
                    holder.tvShipping.setText("运费:" + shipping_fee);
                }

        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void updata(List<LifeSuperEntity.DataBean.ListBean> list) {
        this.list = list;
    }

    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class ViewHolder {
        private ImageView imgUrl;
        private TextView titleTv;//商品名称
        private TextView saleTv;//月销售
        private TextView collectTv;//商品来自商家
        private TextView moneyTv;//商品价格
        private ImageView collectimg;//收藏图片
        private TextView tvShipping;
    }

    //收藏 (type 1 收藏, 2 取消收藏)
    private void jsoncollect(final int position, String goods_id, final String type) {
        // Missing preference values default to empty strings and are placed into the URL as they
        // are.
        SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);

        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");

        // All parameters go into path segments, for example user_id 5, goods_id 12 and type 1 give
        // .../user_id/5/key/<key>/goods_id/12/type/1.html.
        String url = Config.add_collectUrl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + goods_id + "/type/" + type + ".html";
        // Cache expiry 0 makes each toggle reach the server instead of reusing a cached reply.
        HttpUtils http = new HttpUtils().configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            // A null body is ignored. Parse errors, including a missing "error" or
                            // "message" field, are caught and printed, leaving the item unchanged.
                            if (responseInfo.result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                                    int code = jsonObject.getInt("error");
                                    String msg = jsonObject.getString("message");

                                    // Code 0 means success, and a positive code shows the message.
                                    // A negative code changes nothing and shows nothing.
                                    if (code == 0) {
                                        //请求成功
                                        if (type.equals("1")) {
                                            //收藏成功后，更新adaptel,改为已收藏
                                            list.get(position).setIscollect(1);
                                            // The item at the position captured when the request
                                            // was made is updated, then the list redraws to show
                                            // the new collect state.
                                            notifyDataSetChanged();
                                        } else if (type.equals("2")) {
                                            list.get(position).setIscollect(0);
                                            notifyDataSetChanged();
                                        }
                                    } else if (code > 0) {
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
                    public void onFailure(HttpException error, String s) {
                        // Network failures are handed to ConfigErrorInfo to report.
                        ConfigErrorInfo.getError(context, error);
                    }
                });
    }

    /**
     * The callback receives a row position.
     */
    public interface OnClick {
        void onclicklisenter(int postion);
    }
}
