/*
 * Fills a grid of house detail tags, with one TextView from item_house_detail_tag per string.
 * Views are reused when the grid hands them back, but since no holder is cached the TextView is
 * looked up by id on every bind.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;

import java.util.List;

/**
 * 房产详情的标签宫格：每格一个标签
 */
public class HouserDetailsTagAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> list;

    public HouserDetailsTagAdapter(Context context, List<String> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false gives the cell the grid's layout params while leaving it
            // to the grid to attach it.
            convertView = inflater.inflate(R.layout.item_house_detail_tag, parent, false);
        }
        TextView tvTag = (TextView) convertView.findViewById(R.id.tv_house_detail_tag);
        String tag = list.get(position);
        // A null tag shows an empty cell.
        tvTag.setText(tag == null ? "" : tag);
        return convertView;
    }
}
