/*
 * Binds an order's goods lines to rows the same way as the shop order adapter, but a tap opens
 * OrderDetailShopGetActivity with request code 1. Each row shows the image, title, x-prefixed
 * count, price and an attribute line that hides when empty. Rows reuse a ViewHolder stored in the
 * view tag. Every row passes the one order bean given to the constructor, not the tapped goods
 * item, and the context must be an Activity.
 */
package com.branetra.returntolife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.ui.OrderDetailShopGetActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopOrderItemGetAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    private Context context;
    /**
     * Whole order bean sent as the shoporderDetail extra on any row tap.
     */
    private ShopOrderEntity.DataBean data;
    private int currentPosition = -1;
    private OnClick onClickListener;

    public ShopOrderItemGetAdapter(Context context,
                          List<ShopOrderEntity.DataBean.GoodsInfoBean> list, ShopOrderEntity.DataBean data) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Count follows the list size; the list must be set before the ListView first asks.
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
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A non-null view is a recycled row that already carries its ViewHolder as tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_shoporder, null);
            holder = new ViewHolder();
            holder.all_layout = (LinearLayout) view.findViewById(R.id.all_layout);
            holder.iv_shoporder = (ImageView) view.findViewById(R.id.iv_shoporder);
            holder.tv_shoporderTitle = (TextView) view.findViewById(R.id.tv_shoporderTitle);
            holder.tv_shoporderMoney = (TextView) view.findViewById(R.id.tv_shoporderMoney);
            holder.tv_shoporderNum=(TextView) view.findViewById(R.id.tv_shoporderNum);
            holder.tv_attr=(TextView)view.findViewById(R.id.tv_attr);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if(list!=null){
            // The image path is appended straight onto Config.path and loaded asynchronously into
            // the row's ImageView.
            ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(),holder.iv_shoporder);
            holder.tv_shoporderTitle.setText(list.get(position).getTitle());
            holder.tv_shoporderNum.setText("x"+list.get(position).getNumber());
            holder.tv_shoporderMoney.setText(list.get(position).getPrice());
            String attr_value=list.get(position).getAttr_value();
            // TextUtils.isEmpty treats null and empty alike, both hiding the attribute line;
            // visibility is reset either way because rows are recycled.
            if(TextUtils.isEmpty(attr_value)){
                holder.tv_attr.setVisibility(View.GONE);
            }else{
                holder.tv_attr.setVisibility(View.VISIBLE);
                holder.tv_attr.setText("属性："+attr_value);
            }
        }
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OrderDetailShopGetActivity.class);
                // Request code 1 separates this result from the code 0 used by
                // ShopOrderItemAdapter in the hosting Activity's onActivityResult.
                intent.putExtra("shoporderDetail",data);
                ((Activity)context).startActivityForResult(intent,1);
            }
        });
        return view;
    }

    private class ViewHolder {
        private ImageView iv_shoporder;
        private TextView tv_shoporderTitle,tv_shoporderMoney,tv_shoporderNum,tv_attr;
        private LinearLayout all_layout;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so refresh the adapter
     * afterwards.
     */
    public void updata(List<ShopOrderEntity.DataBean.GoodsInfoBean> newlist){
        this.list = newlist;
    }
    public void setlistener(OnClick listener){
        this.onClickListener=listener;
    }
    public interface OnClick{
        void onclicklisenter(int position);
    }
}
