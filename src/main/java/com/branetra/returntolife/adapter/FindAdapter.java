/*
 * Shows house listings in item_saleroom rows, reusing inflated rows through a ViewHolder tag.
 * getCount tolerates a null list, and getItem and getItemId return the real entry and its
 * position. Each bind loads the picture from Config.path plus img when img is present, then fills
 * in the title, house type and address. It also shows a price whose unit text is picked by the
 * listing type.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindAdapter extends BaseAdapter {

    private OnClick onClickListener;
    private LayoutInflater inflater;
    private List<FindEntity.DataBean.HouseListBean> list;
    private int currentPosition = -1;
    private Context context;

    public FindAdapter(Context context, List<FindEntity.DataBean.HouseListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 :list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_saleroom, null);
            holder = new ViewHolder();
            holder.saleiv = (ImageView) convertView.findViewById(R.id.sale_iv);
            holder.titletv = (TextView) convertView.findViewById(R.id.saletitle_tv);
            holder.timetv = (TextView) convertView.findViewById(R.id.saletime_tv);
            holder.distv = (TextView) convertView.findViewById(R.id.saledis_tv);
            holder.moneytv = (TextView) convertView.findViewById(R.id.salemoney_tv);//钱数
            holder.tvDanwei = (TextView) convertView.findViewById(R.id.tv_danwei);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // A null or empty img skips loading, cancels any pending task and clears the picture,
            // so a recycled row shows no image from an earlier entry.
            if (list.get(position).getImg() != null && !list.get(position).getImg().equals("")) {
                ImageLoader.getInstance().displayImage(Config.path + list.get(position).getImg(), holder.saleiv);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.saleiv);
                holder.saleiv.setImageDrawable(null);
            }
            holder.titletv.setText(list.get(position).getTitle());
            // The house_type text goes into the view held as timetv.
            holder.timetv.setText(list.get(position).getHouse_type());
            holder.distv.setText(list.get(position).getAddress());

            // type must be non-null, since equals is called on it. Type 2 pairs the price with 万
            // and type 1 with 元/月. Any other value leaves both views as last set, which on a
            // recycled row is the previous entry's text.
            String type = list.get(position).getType();
            if (type.equals("2")) {
                // Concatenating with an empty string turns the price into text whatever its type,
                // so setText always receives a string.
                holder.moneytv.setText("" + list.get(position).getPrice());
                holder.tvDanwei.setText("万");
            } else if (type.equals("1")) {
                holder.moneytv.setText("" + list.get(position).getPrice());
                holder.tvDanwei.setText("元/月");
            }
        }

        return convertView;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private class ViewHolder {
        ImageView saleiv;
        TextView titletv, timetv, distv, moneytv, tvDanwei;
    }

    /**
     * Swaps the reference only; the rows refresh after notifyDataSetChanged.
     */
    public void updata(List<FindEntity.DataBean.HouseListBean> data) {
        list = data;
    }

    public interface OnClick {
        void onclicklisenter(int position);
    }

    public void setlistener(OnClick onClick) {
        this.onClickListener = onClick;
    }

}
