/*
 * Lists related flea-market posts under a flea detail page. Each row shows an image, title, price
 * and distance from a FleaDetailsEnity list bean. It binds the same item_related_post layout and
 * view ids as CustomAdapter, and keeps a ViewHolder in the row's tag so recycled rows skip
 * findViewById. There is no updata here, so the list is fixed when the adapter is constructed.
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
import com.branetra.returntolife.entity.FleaDetailsEnity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 跳蚤市场详情页下方的相关闲置列表：图片、标题、价格、距离
 */
public class FleadetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FleaDetailsEnity.DataBean.ListBean> list;

    public FleadetailAdapter(Context context, List<FleaDetailsEnity.DataBean.ListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params but leaves
            // attaching it to the list view.
            convertView = inflater.inflate(R.layout.item_related_post, parent, false);
            holder = new ViewHolder();
            holder.ivImg = (ImageView) convertView.findViewById(R.id.iv_related_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_related_title);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_related_price);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_related_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FleaDetailsEnity.DataBean.ListBean bean = list.get(position);
        // A non-empty relative path is appended to Config.path and loaded by ImageLoader.
        // Otherwise the image is cleared so a recycled row shows no stale picture.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageLoader.getInstance().displayImage(Config.path + bean.getImg(), holder.ivImg);
        } else {
            holder.ivImg.setImageDrawable(null);
        }
        holder.tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // A price of "8" shows as "￥8", and a null price leaves "￥" alone.
        holder.tvPrice.setText("￥" + (bean.getPrice() == null ? "" : bean.getPrice()));
        // 距离由服务端给出 (km)，没有时不显示
        holder.tvDistance.setText(TextUtils.isEmpty(bean.getDistance()) ? "" : bean.getDistance() + "km");
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivImg;
        TextView tvTitle, tvPrice, tvDistance;
    }
}
