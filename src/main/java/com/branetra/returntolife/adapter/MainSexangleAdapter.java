/*
 * Feeds attribute chips to a custom list view on the shop detail screen, one item_attr_chip
 * TextView per AttrEntity. The selection state lives in ShopDetailActivity. Each bind compares its
 * position with activity.attr_index and applies either the blue-on-white chosen style or the grey
 * one. The adapter keeps the activity itself so it can read that field and its resources.
 */
package com.branetra.returntolife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.AttrEntity;
import com.branetra.returntolife.ui.ShopDetailActivity;

import java.util.List;

/**
 * 商品详情底部面板的商品属性标签 (MyCustomListView)。The chip at activity.attr_index is drawn as
 * chosen; the activity changes attr_index and calls notifyDataSetChanged.
 */
public class MainSexangleAdapter extends com.custom.vg.list.CustomAdapter {
    private ShopDetailActivity activity;
    private LayoutInflater inflater;
    private List<AttrEntity> list;

    public MainSexangleAdapter(ShopDetailActivity activity, List<AttrEntity> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives no chips.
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
        TextView tvAttr;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attr_chip, parent, false);
        }
        // The TextView is found by id on each call, since no holder is stored in the tag.
        tvAttr = (TextView) convertView.findViewById(R.id.tv_attr_chip);
        String value = list.get(position).getAttr_value();
        tvAttr.setText(value == null ? "" : value);
        // The style is set in both branches so a reused view loses an earlier chosen look. For
        // example, with attr_index 0 only the first chip is drawn blue.
        if (position == activity.attr_index) {
            tvAttr.setBackgroundResource(R.drawable.button_cornner_radius_blue);
            tvAttr.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            tvAttr.setBackgroundResource(R.drawable.button_cornner_radius_grey);
            tvAttr.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        }
        return convertView;
    }
}
