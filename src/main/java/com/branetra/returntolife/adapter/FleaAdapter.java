/*
 * Fills reused item_saleroom rows with flea-market listings from FleaEnity, showing each listing's
 * image, title, nickname, distance and price. It also shows a badge in imStatus that depends on
 * the seller's user_rank. Rows are inflated only when no recycled view is offered, and their child
 * views are cached in a ViewHolder stored as the view's tag. updata and setCurrentPosition only
 * store values, so a redraw needs notifyDataSetChanged from the caller.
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
import com.branetra.returntolife.entity.FleaEnity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FleaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int currentPosition = -1;
    private List<FleaEnity.DataBean.ListBean> list;
    private Context context;
    private OnClick onClickListener;
    public interface OnClick {
        void onclicklisenter(int positon);
    }
    public FleaAdapter(Context context, List<FleaEnity.DataBean.ListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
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
            // The child-view lookups below run once per inflated view; later binds reuse them
            // through the tag.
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
            holder.tvOldPrice= (TextView) convertView.findViewById(R.id.tvOldPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // An empty image path clears the row's image instead of loading one.
            if (!list.get(position).getImg().equals("")) {
                ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(), holder.saleiv);
            } else {
                // Cancelling the pending load keeps an image from the recycled view's earlier
                // position from appearing after the clear.
                ImageLoader.getInstance().cancelDisplayTask(holder.saleiv);
                holder.saleiv.setImageDrawable(null);
            }
            holder.titletv.setText(list.get(position).getTitle());
            // A rank of 1 selects the mine_persons badge, and any other rank selects buy_business.
            // Both branches set the badge so a recycled row never keeps the previous seller's
            // badge. The nickname is shown the same way in both branches.
            int rank = list.get(position).getUser_rank();
            if(rank==1){
                holder.timetv.setText((list.get(position).getNickname()));
                holder.imStatus.setImageResource(R.drawable.mine_persons);
            }else{
                holder.imStatus.setImageResource(R.drawable.buy_business);
                holder.timetv.setText((list.get(position).getNickname()));
            }
            // The distance is shown with a "km" suffix, for example "0.8km".
            holder.distv.setText(list.get(position).getDistance()+"km");
            // The price is shown with a full-width yuan sign, for example "￥30".
            holder.moneytv.setText("￥"+list.get(position).getPrice());
        }
        return convertView;
    }
    /**
     * currentPosition starts at -1 and is changed only by setCurrentPosition; getView does not
     * read it.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    /**
     * This swaps in the caller's list object without copying it.
     */
    public void updata(List<FleaEnity.DataBean.ListBean> list){
        this.list = list;
    }
    public void setlistener(FleaAdapter.OnClick onClick){
        this.onClickListener = onClick;
    }
    /**
     * The holder keeps one row's child views; tvOldPrice and imStatus are looked up alongside the
     * others when the row is inflated.
     */
    private class ViewHolder {

        ImageView saleiv;
        TextView titletv;
        TextView timetv;
        TextView distv;
        TextView moneytv;
        TextView tvOldPrice;
        ImageView imStatus;
    }
}
