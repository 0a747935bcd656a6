/*
 * Lists car services, each row showing an image, title, price, distance in km and seller name,
 * plus an order button. Every order button shares one MyClickListener and carries its row position
 * in its tag. MyClickListener reads that tag back and passes the position to myOnClick, so a
 * single listener can tell which row was tapped.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.CarServiceEnity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 汽车服务的列表适配器
 */

public class LifeserviceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CarServiceEnity.DataBean.ListBean> list;
    private Context context;
    /**
     * Supplied once in the constructor and attached to every row's order button.
     */
    private MyClickListener mListener;

    public LifeserviceAdapter(Context context, List<CarServiceEnity.DataBean.ListBean> list,MyClickListener listener) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // Unlike the other adapters, this one has no null check, so the list must not be null.
        return list.size();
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
            convertView = inflater.inflate(R.layout.item_lifeservice, null);
            holder = new ViewHolder();
            holder.cardName = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.img_service_url);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_service_price);
            holder.tvPosition = (TextView) convertView.findViewById(R.id.tv_service_position);
            holder.btnOrder = (TextView) convertView.findViewById(R.id.btn_order);
            holder.tvShangName = (TextView) convertView.findViewById(R.id.shangname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each holder owns its own BitmapUtils, and the image URL is Config.path plus the item's
        // relative path.
        holder.bitmapUtils.display(holder.imgUrl,Config.path+list.get(position).getImg());
        holder.cardName.setText(list.get(position).getTitle());
        holder.tvPrice.setText(list.get(position).getPrice());
        // The server's distance value is shown as given, with "km" appended.
        holder.tvPosition.setText(list.get(position).getDistance()+"km");
        holder.tvShangName.setText(list.get(position).getShang_name());
        // The same listener is attached to every button, and the tag is reset on each bind so a
        // recycled button reports its current row, not the old one.
        holder.btnOrder.setOnClickListener(mListener);
        holder.btnOrder.setTag(position);
        return convertView;
    }


    //更改数据
    public void updata(List<CarServiceEnity.DataBean.ListBean> list) {
        this.list = list;
    }

    private class ViewHolder {
        private TextView cardName;
        private ImageView imgUrl;
        private TextView tvPrice;
        private TextView tvPosition;
        private TextView btnOrder;
        private TextView tvShangName;
        /**
         * Created together with each holder, using the adapter's context through the inner-class
         * reference.
         */
        private BitmapUtils bitmapUtils= new BitmapUtils(context);
    }
    public static abstract class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The tag must be an Integer, which getView sets on every order button before it can
            // be clicked.
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);

    }
}
