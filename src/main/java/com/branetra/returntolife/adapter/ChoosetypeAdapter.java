/*
 * Renders second-level category beans (CatIdBean) as icon-and-name rows, using the same
 * item_choose layout and view ids as ChooseAdapter. Views are cached in a ViewHolder on the row's
 * tag. Each bind loads the icon through ImageLoader from Config.path plus the bean's relative
 * path, or clears it when there is no path. This class has no method to swap its list, so new data
 * needs a new adapter.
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
import com.branetra.returntolife.entity.ChooseTypeEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发布类型二级分类列表：图标 + 分类名 (same row as ChooseAdapter)
 */
public class ChoosetypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ChooseTypeEntity.DataBean.CatArrBean.CatIdBean> list;

    public ChoosetypeAdapter(Context context, List<ChooseTypeEntity.DataBean.CatArrBean.CatIdBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle; otherwise the tag set below already
        // holds this row's cached views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_choose_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_choose_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseTypeEntity.DataBean.CatArrBean.CatIdBean bean = list.get(position);
        // An empty or null path clears the icon, because a recycled row would otherwise keep the
        // icon of the bean it showed before.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageLoader.getInstance().displayImage(Config.path + bean.getImg(), holder.ivIcon);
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
