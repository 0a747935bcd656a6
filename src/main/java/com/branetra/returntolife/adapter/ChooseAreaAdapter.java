/*
 * Shows region names from ChooseAreaEntity.DataBean items, one TextView per row. Rows are inflated
 * from item_choose_area on first use and reused afterwards through a ViewHolder kept in the view's
 * tag. The caller replaces the data with updata and then refreshes the view.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.ChooseAreaEntity;

import java.util.List;

/**
 * 地区选择列表：每行一个地区名
 */
public class ChooseAreaAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ChooseAreaEntity.DataBean> list;

    public ChooseAreaAdapter(Context context, List<ChooseAreaEntity.DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Treating null as zero rows is what lets updata accept null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not region ids taken from the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_area, parent, false);
            holder = new ViewHolder();
            // The single TextView is looked up once and cached, which saves a findViewById on each
            // rebind.
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_area_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The region name may be null, and the row then shows blank text.
        String name = list.get(position).getRegion_name();
        holder.tvName.setText(name == null ? "" : name);
        return convertView;
    }

    /**
     * Only swaps the list (null shows nothing); the caller calls notifyDataSetChanged afterwards.
     */
    public void updata(List<ChooseAreaEntity.DataBean> list) {
        this.list = list;
    }

    private static class ViewHolder {
        TextView tvName;
    }
}
