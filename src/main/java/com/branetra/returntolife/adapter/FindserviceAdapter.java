/*
 * Fills reused item_lifeservice rows with service entries from FindEntity and sends taps on each
 * row's order button to the MyClickListener given to the constructor. On each bind the row's
 * position is written into the button's tag, and MyClickListener.onClick reads that tag back when
 * the button is tapped. This gives the subclass the row position and the tapped view. Images load
 * through an xUtils BitmapUtils owned by each row's holder, with Config.path put in front of the
 * entry's relative image path.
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
import com.branetra.returntolife.entity.FindEntity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class FindserviceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FindEntity.DataBean.ServiceListBean> list;
    private Context context;
    private FindserviceAdapter.MyClickListener mListener;

    /**
     * The single listener passed here is attached to the order button of every row.
     */
    public FindserviceAdapter(Context context, List<FindEntity.DataBean.ServiceListBean> list, FindserviceAdapter.MyClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.mListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lifeservice,
                    null);

            holder = new ViewHolder();

            holder.cardName = (TextView) convertView
                    .findViewById(R.id.tv_service_name);

            holder.imgUrl = (ImageView) convertView
                    .findViewById(R.id.img_service_url);

            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_service_price);

            holder.tvPosition = (TextView) convertView
                    .findViewById(R.id.tv_service_position);

            holder.btnOrder = (TextView) convertView
                    .findViewById(R.id.btn_order);
            holder.tvShangName = (TextView) convertView.findViewById(R.id.shangname);

            convertView.setTag(holder);
        } else {
            // A recycled view brings back its holder, including the BitmapUtils that holder
            // created.
            holder = (ViewHolder) convertView.getTag();
        }
        // The image URL is Config.path followed by the entry's relative path. This call has no
        // empty-path branch, unlike the ImageLoader adapters.
        holder.bitmapUtils.display(holder.imgUrl, Config.path + list.get(position).getImg());
        holder.cardName.setText(list.get(position).getTitle());
        holder.tvPrice.setText(list.get(position).getPrice());
        // The distance gets a "km" suffix, so 3 shows as "3km".
        holder.tvPosition.setText(list.get(position).getDistance() + "km");
        holder.tvShangName.setText(list.get(position).getShang_name());
        holder.btnOrder.setOnClickListener(mListener);
        // The tag is set again on every bind, so a recycled button reports the position it now
        // shows rather than the position it was first created for.
        holder.btnOrder.setTag(position);
        return convertView;
    }

    public void updata(List<FindEntity.DataBean.ServiceListBean> list) {
        this.list = list;
    }

    /**
     * ViewHolder is an inner class so its field initialiser can reach the adapter's context.
     */
    private class ViewHolder {
        private TextView cardName;
        private ImageView imgUrl;
        private TextView tvPrice, tvPosition;
        private TextView btnOrder;
        private TextView tvShangName;
        /**
         * A new BitmapUtils is built each time a holder is created, so each inflated row view has
         * its own instance.
         */
        private BitmapUtils bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Subclasses implement only myOnClick; the position lookup is handled here.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // This cast expects the clicked view's tag to be an Integer position, as getView sets
            // on the order button; any view without such a tag fails here.
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);
    }
}
