/*
 * Fills reused item_saleroom rows with market listings from FindEntity, showing each listing's
 * image, title, nickname, distance and price. getView inflates a row only when no recycled view is
 * offered, keeps its child views in a ViewHolder stored as the view's tag, and reads that tag back
 * on later binds. updata only swaps the list reference, so the ListView redraws the new data only
 * after notifyDataSetChanged is called on this adapter.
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

public class FindFleaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int currentPosition = -1;
    private List<FindEntity.DataBean.MarketListBean> list;
    private Context context;
    private FindFleaAdapter.OnClick onClickListener;
    public interface OnClick {
        void onclicklisenter(int positon);
    }
    public FindFleaAdapter(Context context, List<FindEntity.DataBean.MarketListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a row of it.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_saleroom,
                    null);
            // The view lookups below run once per inflated row; recycled rows reach their views
            // through the tag instead.
            holder = new ViewHolder();
            holder.saleiv = (ImageView) convertView
                    .findViewById(R.id.sale_iv);
            holder.titletv = (TextView) convertView
                    .findViewById(R.id.saletitle_tv);
            holder.timetv = (TextView) convertView
                    .findViewById(R.id.saletime_tv);
            holder.distv = (TextView) convertView
                    .findViewById(R.id.saledis_tv);
            holder.moneytv = (TextView) convertView
                    .findViewById(R.id.salemoney_tv);
            holder.imStatus= (ImageView) convertView.findViewById(R.id.im_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // An empty image path means no image is loaded for this row, and the view is cleared.
            if (!list.get(position).getImg().equals("")) {
                ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(), holder.saleiv);
            } else {
                // Cancelling first stops an image still loading for this recycled view's earlier
                // position from landing after the view is cleared.
                ImageLoader.getInstance().cancelDisplayTask(holder.saleiv);
                holder.saleiv.setImageDrawable(null);
            }
            holder.titletv.setText(list.get(position).getTitle());
            // The nickname is what goes into timetv.
            String rank = list.get(position).getNickname();
            holder.timetv.setText(rank);
            // The distance gets a "km" suffix, so 1.5 shows as "1.5km".
            holder.distv.setText(list.get(position).getDistance()+"km");
            // The price gets a full-width yuan sign in front, so 25 shows as "￥25".
            holder.moneytv.setText("￥"+list.get(position).getPrice());
        }
        return convertView;
    }
    /**
     * This stores the caller's list object as it is, so later changes the caller makes to that
     * list show up on the next bind.
     */
    public void updata(List<FindEntity.DataBean.MarketListBean> list){
        this.list = list;
    }
    public void setlistener(FindFleaAdapter.OnClick onClick){
        this.onClickListener = onClick;
    }
    /**
     * The holder caches findViewById results for one row view, so scrolling does not search the
     * view tree again.
     */
    private class ViewHolder {

        ImageView saleiv;
        TextView titletv;
        TextView timetv;
        TextView distv;
        TextView moneytv;
        ImageView imStatus;

    }
}
