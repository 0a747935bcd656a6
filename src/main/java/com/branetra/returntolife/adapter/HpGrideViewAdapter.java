/*
 * Backs the home page category grid with IndexEntity category beans, each cell showing the
 * category icon and name. A ViewHolder stored on the cell's tag keeps the two views after
 * item_home_category is first inflated. The icon comes from the bean's type_img field, joined to
 * Config.path and loaded by ImageLoader.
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
import com.branetra.returntolife.entity.IndexEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页分类宫格：分类图标 + 分类名
 */
public class HpGrideViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<IndexEntity.DataBean.CategoryBean> list;

    public HpGrideViewAdapter(Context context, List<IndexEntity.DataBean.CategoryBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, not any id held by the category bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the cell the grid's layout params while the grid
            // attaches it.
            convertView = inflater.inflate(R.layout.item_home_category, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_home_category);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_home_category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndexEntity.DataBean.CategoryBean bean = list.get(position);
        // This bean exposes its icon as getType_img rather than getImg. An empty value clears the
        // icon a reused cell may still show.
        if (!TextUtils.isEmpty(bean.getType_img())) {
            ImageLoader.getInstance().displayImage(Config.path + bean.getType_img(), holder.ivIcon);
        } else {
            holder.ivIcon.setImageDrawable(null);
        }
        // A null name shows as an empty label.
        holder.tvName.setText(bean.getType_name() == null ? "" : bean.getType_name());
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
