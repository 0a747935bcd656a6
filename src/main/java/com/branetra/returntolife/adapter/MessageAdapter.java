/*
 * Lists message beans as rows from item_message showing a title, content and time. A ViewHolder in
 * the row's tag keeps the three TextViews. Each bind sets the title and content from the bean and
 * the time text from DateUtils.getTimeElapse applied to add_time. getItem returns the typed bean,
 * and updata swaps the list reference for the caller to refresh.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.MessageEntity;
import com.branetra.returntolife.util.DateUtils;

import java.util.List;

/**
 * 系统消息/订单消息列表：标题、内容、时间。The list may be null (an empty reply leaves it unset);
 * getItem returns the MessageEntity.DataBean the screen opens.
 */
public class MessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MessageEntity.DataBean> list;

    public MessageAdapter(Context context, List<MessageEntity.DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // Guards the null list that the class comment allows.
        return list == null ? 0 : list.size();
    }

    /**
     * The narrower return type lets a click handler use the bean without a cast.
     */
    @Override
    public MessageEntity.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change meaning after updata.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params but leaves
            // attaching it to the list view.
            convertView = inflater.inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_message_content);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_message_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageEntity.DataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        holder.tvContent.setText(bean.getContent() == null ? "" : bean.getContent());
        // Unlike the title and content, add_time is passed on without a null check, and whatever
        // DateUtils.getTimeElapse returns for it is shown.
        holder.tvTime.setText(DateUtils.getTimeElapse(bean.getAdd_time()));
        return convertView;
    }

    /**
     * Only swaps the list; the caller calls notifyDataSetChanged afterwards.
     */
    public void updata(List<MessageEntity.DataBean> list) {
        // The list is held by reference, not copied, so edits the caller makes to it appear at the
        // next refresh.
        this.list = list;
    }

    private static class ViewHolder {
        TextView tvTitle, tvContent, tvTime;
    }
}
