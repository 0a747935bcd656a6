/*
 * Binds a list of tag beans to text rows and styles each one as selected or not from a map keyed
 * by tag id. The map either starts empty or is supplied by the caller through the second
 * constructor. setItemClickState and getItemClickState turn a list position into that tag's id
 * before touching the map, so state follows the tag rather than its position. Each bind either
 * applies the selector background or restores the row's own captured background, so recycled rows
 * never keep the wrong look.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.HousInfoEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Shows tag names and highlights a tag when its id maps to true in statemaps.
 */
public class TagAdapter extends BaseAdapter {
    private Context mContext;
    List<HousInfoEntity.DataBean.TagsBean> data;
    LayoutInflater inflater;
    private int choicePos = -1;
    private boolean isFlag = true;
    /**
     * getView matches keys against tag ids, and only a key whose value is true counts as
     * selected.
     */
    private Map<Integer, Boolean> statemaps = new HashMap<>();

    public TagAdapter(Context mContext, List<HousInfoEntity.DataBean.TagsBean> data) {
        this.mContext = mContext;
        this.data = data;
        inflater = LayoutInflater.from(mContext);
    }
    public TagAdapter(Context mContext, List<HousInfoEntity.DataBean.TagsBean> data,Map<Integer, Boolean> statemaps) {
        this.mContext = mContext;
        this.data = data;
        // The caller's map is kept by reference, so selections made through setItemClickState show
        // up in it and the reverse.
        this.statemaps=statemaps;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the XML layout params apply while the
            // AdapterView attaches the row itself.
            convertView = inflater.inflate(R.layout.item_tag, parent, false);
            holder = new ViewHolder();
            holder.tvTag = (TextView) convertView.findViewById(R.id.tv_TAG);
            // The layout's own background is captured once per row so unselected tags can get it
            // back after a recycled row showed the selector.
            holder.defaultBg = holder.tvTag.getBackground();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTag.setText(data.get(position).getTag_name());
        boolean selected = false;
        // Every entry is scanned, and a tag counts as selected only on an id match with a TRUE
        // value: with {5:true, 7:false}, tag 5 is highlighted and tag 7 is not.
        if(statemaps.size()>0){
            Iterator<Map.Entry<Integer, Boolean>> it_str = statemaps.entrySet().iterator();
            while (it_str.hasNext()) {
                Map.Entry<Integer, Boolean> entry_str = it_str.next();
                int strKey = entry_str.getKey();
                if(strKey==data.get(position).getId() && Boolean.TRUE.equals(entry_str.getValue())){
                    selected = true;
                }
            }
        }
        if (selected) {
            holder.tvTag.setBackgroundResource(R.drawable.gridview_selector);
            holder.tvTag.setActivated(true);
            holder.tvTag.setPressed(true);
        } else {
            holder.tvTag.setBackgroundDrawable(holder.defaultBg);
            holder.tvTag.setActivated(false);
            holder.tvTag.setPressed(false);
        }
        return convertView;
    }

    public void setChoicePos(int position) {
        this.choicePos = position;
    }

    public static class ViewHolder {
        TextView tvTag;
        android.graphics.drawable.Drawable defaultBg;
    }

    public void updata(List<HousInfoEntity.DataBean.TagsBean> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    public void setItemClickState(int position, boolean state) {
        // Keys on the tag id at this position; call notifyDataSetChanged afterwards to redraw the
        // rows.
        statemaps.put(data.get(position).getId(), state);
    }

    public boolean getItemClickState(int position) {
        Boolean value = statemaps.get(data.get(position).getId());
        // An id that was never set reads as false.
        return value == null ? false : value;
    }
}
