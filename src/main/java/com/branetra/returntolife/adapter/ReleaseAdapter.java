/*
 * Backs the release page's category grid with first-level CatArrBean items, the same bean type
 * ChooseAdapter lists, but drawn in item_release_category cells. A ViewHolder on each cell's tag
 * keeps the icon and name views after the first inflate. Icons load through ImageLoader from
 * Config.path plus the relative path, or are cleared when it is empty. updata replaces the list
 * reference, and the caller then refreshes the grid.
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
 * 发布页的类别宫格：图标在上，类别名在下
 */
public class ReleaseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ChooseTypeEntity.DataBean.CatArrBean> list;

    public ReleaseAdapter(Context context, List<ChooseTypeEntity.DataBean.CatArrBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a different category after updata.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the cell the grid's layout params while the grid
            // attaches it.
            convertView = inflater.inflate(R.layout.item_release_category, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_release_category);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_release_category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChooseTypeEntity.DataBean.CatArrBean bean = list.get(position);
        // An empty or null path falls to the else branch, which clears the icon a reused cell
        // would otherwise keep.
        if (!TextUtils.isEmpty(bean.getImg())) {
            ImageLoader.getInstance().displayImage(Config.path + bean.getImg(), holder.ivIcon);
        } else {
            holder.ivIcon.setImageDrawable(null);
        }
        // A null name shows as an empty label.
        holder.tvName.setText(bean.getType_name() == null ? "" : bean.getType_name());
        return convertView;
    }

    /**
     * Only swaps the list; the caller calls notifyDataSetChanged afterwards.
     */
    public void updata(List<ChooseTypeEntity.DataBean.CatArrBean> list) {
        // The list is kept by reference rather than copied, so the caller's later changes appear
        // at the next refresh.
        this.list = list;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
