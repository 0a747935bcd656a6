/*
 * Renders the ordered goods in a shop order detail. Each row comes from item_orderdetail_goods and
 * shows an image, title, optional attribute line, unit price and quantity. The five views are
 * cached in a ViewHolder on the row's tag after the first inflate. Images load through ImageLoader
 * from Config.path plus the relative path. The attribute line is hidden or shown per bean, so its
 * visibility is reset on every bind.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商超订单详情里的商品列表：图片、标题、属性、单价、数量。Row taps are left to the list's
 * OnItemClickListener set by the screen.
 */
public class OrderdetailshopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;

    public OrderdetailshopAdapter(Context context, List<ShopOrderEntity.DataBean.GoodsInfoBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no goods.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, not any goods id from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params while leaving it
            // to the list view to attach it.
            convertView = inflater.inflate(R.layout.item_orderdetail_goods, parent, false);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_orderdetail_goods);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_orderdetail_title);
            holder.tvAttr = (TextView) convertView.findViewById(R.id.tv_orderdetail_attr);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_orderdetail_price);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_orderdetail_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopOrderEntity.DataBean.GoodsInfoBean bean = list.get(position);
        // A non-empty path loads the picture; otherwise the image is cleared so a recycled row
        // shows nothing stale.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageLoader.getInstance().displayImage(Config.path + bean.getImg(), holder.ivImg);
        } else {
            holder.ivImg.setImageDrawable(null);
        }
        holder.tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // 没有属性的商品隐藏属性行
        if (TextUtils.isEmpty(bean.getAttr_value())) {
            holder.tvAttr.setVisibility(View.GONE);
        } else {
            // VISIBLE is set again here because a recycled row may have been hidden for an earlier
            // bean without attributes. For example, a value of "XL" shows as "属性：XL".
            holder.tvAttr.setVisibility(View.VISIBLE);
            holder.tvAttr.setText("属性：" + bean.getAttr_value());
        }
        // A price of "12.5" shows as "￥12.5", and a null price leaves "￥" alone.
        holder.tvPrice.setText("￥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        // The quantity is prefixed with x, so a number of 3 shows as "x3".
        holder.tvNum.setText("x" + bean.getNumber());
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImg;
        TextView tvTitle, tvAttr, tvPrice, tvNum;
    }
}
