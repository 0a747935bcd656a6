/*
 * Binds news entries to item_new rows, each showing an image, title, time and summary. Rows are
 * reused through a holder kept in the view tag. A divider line is hidden under the final entry and
 * shown under all others. updata swaps the list without redrawing, so the caller has to trigger
 * notifyDataSetChanged itself.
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
import com.branetra.returntolife.entity.NewEntity;
import com.branetra.returntolife.util.DateUtils;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<NewEntity.DataBean> list;
    private Context context;

    /**
     * -1 until setCurrentPosition changes it; getView does not read it.
     */
    private int currentPosition = -1;

    private OnClick onClickListener;

    public NewAdapter(Context context, List<NewEntity.DataBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; a position past the end throws from list.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row and read back from the tag after that.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_new, null);
            holder = new ViewHolder();
            holder.line=convertView.findViewById(R.id.view_line);
            holder.iv_new_img=(ImageView)convertView.findViewById(R.id.iv_new_img);
            holder.tv_new_title=(TextView)convertView.findViewById(R.id.tv_new_title);
            holder.tv_new_time=(TextView)convertView.findViewById(R.id.tv_new_time);
            holder.tvSummary=(TextView)convertView.findViewById(R.id.tv_new_summary);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Compares object references with the final element, so in a three-entry list only
        // position 2 hides its divider. An earlier position holding that same object would hide
        // its divider too.
        if(list.get(position)==list.get(list.size()-1)){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        if(list!=null){
            // A non-empty path is loaded from Config.path plus the path. An empty one cancels any
            // pending load on this reused view and clears it, so no stale picture remains.
            if (!list.get(position).getImg().equals("")) {
                ImageLoader.getInstance().displayImage(Config.path + list.get(position).getImg(), holder.iv_new_img);
            } else {
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_new_img);
                holder.iv_new_img.setImageDrawable(null);
            }
            holder.tv_new_title.setText(list.get(position).getTitle());
            String time = DateUtils.getStrTime3(list.get(position).getAdd_time());
            holder.tv_new_time.setText(time);
            // A null summary is shown as empty text.
            holder.tvSummary.setText(list.get(position).getSummary()==null?"":list.get(position).getSummary());

        }


        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only stores the new reference; nothing redraws until notifyDataSetChanged is called by the
     * owner.
     */
    public void updata(List<NewEntity.DataBean> list) {
        this.list = list;
    }

    /**
     * Keeps the row's views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView iv_new_img;
        private TextView tv_new_title,tvSummary;
        private TextView tv_new_time;
        private View line;

        // 初始化BitmapUtils
        private BitmapUtils bitmapUtils = new BitmapUtils(context);
    }

    public interface OnClick {
        void onclicklisenter(int position);

    }

    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

}
