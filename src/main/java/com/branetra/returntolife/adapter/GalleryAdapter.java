/*
 * Feeds a gallery of news items, showing each item's image, title, formatted add time and summary.
 * getCount reports Integer.MAX_VALUE rows for any non-empty list, and getView maps each of those
 * positions onto a real item with position % list.size(). setList and getList share the same list
 * reference with the caller, so the caller must call notifyDataSetChanged for the gallery to show
 * changes.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.IndexEntity;
import com.branetra.returntolife.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<IndexEntity.DataBean.NewsBean> list;

    public GalleryAdapter(Context context,
                          List<IndexEntity.DataBean.NewsBean> listNews) {
        inflater = LayoutInflater.from(context);
        list = listNews;
    }

    @Override
    public int getCount() {
        // endless loop over the items; positions are mapped with modulo
        return list == null || list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // The positions here are virtual, so getItem and getItemId return placeholders instead of
        // mapping back to the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // The holder is filled once per inflated view and then attached as the view's tag.
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_index_gallery,
                    null);
            holder.new_iv = (ImageView) convertView.findViewById(R.id.new_iv);
            holder.newstitle_tv = (TextView) convertView
                    .findViewById(R.id.newstitle_tv);
            holder.newstime_tv = (TextView) convertView
                    .findViewById(R.id.newstime_tv);
            holder.tvGiayao= (TextView) convertView.findViewById(R.id.tvGaiyao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // With 3 news items, position 7 maps to 7 % 3 = 1, the second item; an empty image
            // path clears the view instead.
            if (!list.get(position % list.size()).getImg().equals("")) {
                ImageLoader.getInstance().displayImage(Config.path+
                        list.get(position % list.size()).getImg(), holder.new_iv);
            } else {
                // The pending load is cancelled so that a recycled view does not receive an image
                // meant for an earlier position.
                ImageLoader.getInstance().cancelDisplayTask(holder.new_iv);
                holder.new_iv.setImageDrawable(null);
            }
            holder.newstitle_tv.setText(list.get(position % list.size())
                    .getTitle());
            // The add time is formatted by DateUtils.getStrTime3 before it is shown.
            String time = DateUtils.getStrTime3(list.get(position % list.size())
                    .getAdd_time());
            holder.newstime_tv.setText(time);
            // A null summary is shown as empty text.
            holder.tvGiayao.setText(list.get(position % list.size()).getSummary()==null?"":list.get(position % list.size()).getSummary());
        }
        return convertView;
    }

    public List<IndexEntity.DataBean.NewsBean> getList() {
        // The stored list itself is returned, not a copy.
        return list;
    }

    public void setList(List<IndexEntity.DataBean.NewsBean> list) {
        this.list = list;
    }

    /**
     * The holder is static because it needs no reference to the adapter.
     */
    private static class ViewHolder {
        ImageView new_iv;
        TextView newstitle_tv;
        TextView newstime_tv;
        TextView tvGiayao;
    }
}
