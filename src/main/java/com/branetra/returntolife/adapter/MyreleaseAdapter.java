/*
 * Binds a list of published entries to item_release rows for a list view, reusing each inflated
 * row through a holder kept in its tag. For each row it loads the image when a path is present,
 * and it shows the edit block only when the stored "user_id" matches the application's getShangId
 * value. It also sets the title, the category pair, the time and the price, and it picks a marker
 * from is_show. Edit, delete and hide taps forward the row position to callbacks set through three
 * setters. updata replaces the list and redraws.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.MyPublishEntity;
import com.branetra.returntolife.util.DateUtils;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyreleaseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyPublishEntity.DataBean.ListBean> list;
    private Context context;

    /**
     * -1 until setCurrentPosition stores a value; getView never reads it.
     */
    private int currentPosition = -1;

    private int ismoren = 1;


    /**
     * Null until the matching setter runs; the click handlers in getView skip a null callback.
     */
    private OnClick onClickListenerEdit;
    private OnClick onClickListenerDelete;
    private OnClick onClickListenerHide;

    private ImageLoader imageLoader;

    private SharedPreferences sharedPreferences;

    public MyreleaseAdapter(Context context, List<MyPublishEntity.DataBean.ListBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;

        imageLoader = ImageLoader
                .getInstance();
        sharedPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME,
                Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers such as getItemAtPosition get no entry back
        // and must index into their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyreleaseAdapter.ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row reuses the
        // holder kept in its tag. This layout's unit label is never looked up here, so it keeps
        // whatever the layout sets.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_release, null);
            holder = new MyreleaseAdapter.ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_publish_title);
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.im_publish_image);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_publish_type);
            holder.tvTime = (TextView) convertView.findViewById(R.id.text_time);
            holder.linear_delete = (LinearLayout) convertView.findViewById(R.id.linear_delete);
            holder.linear_edit = (LinearLayout) convertView.findViewById(R.id.linear_edit);
            holder.linear_moren = (LinearLayout) convertView.findViewById(R.id.linear_moren);
            holder.imgMoren = (ImageView) convertView.findViewById(R.id.img_moren);
            holder.tvMoren = (TextView) convertView.findViewById(R.id.text_moren);
            holder.reInfo = (RelativeLayout) convertView.findViewById(R.id.ll_edit_info);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.enjoymoney_tv);

            convertView.setTag(holder);
        } else {
            holder = (MyreleaseAdapter.ViewHolder) convertView.getTag();
        }
        // A non-empty relative path is loaded from Config.path plus that path. A null or empty one
        // cancels any load still pending on this recycled view, so an earlier entry's picture
        // cannot land here, and then clears the image.
        if (list.get(position).getImg() != null && !list.get(position).getImg().equals("")) {
            imageLoader.displayImage(Config.path + list.get(position).getImg(), holder.imgUrl);
        } else {
            imageLoader.cancelDisplayTask(holder.imgUrl);
            holder.imgUrl.setImageDrawable(null);
        }
        // Missing "user_id" reads as "". The stored value is the receiver of equals, so a null
        // getShangId result hides the edit block.
        String user_id = sharedPreferences.getString("user_id", "");
        if (user_id.equals(MyApplication.getIntence(context).getShangId())) {
            holder.reInfo.setVisibility(View.VISIBLE);
        } else {
            holder.reInfo.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(list.get(position).getTitle());
        // Joins the two categories with " - "; a null category prints as "null".
        holder.tvType.setText(list.get(position).getParent_cat() + " - " + list.get(position).getChild_cat());
        String time = DateUtils.getStrTime2(list.get(position).getAdd_time());
        // A null from getStrTime2 becomes empty text.
        holder.tvTime.setText(time == null ? "" : time);

        holder.tvPrice.setText(list.get(position).getPrice());
        // is_show 0 shows address_moren in text_bg5; any other value shows address_morened in
        // orange, and both branches set both views so recycled rows never keep the old marker.
        int isShow=list.get(position).getIs_show();
        if (isShow==0){
            holder.imgMoren.setImageResource(R.drawable.address_moren);
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.text_bg5));
        }else{
            holder.imgMoren.setImageResource(R.drawable.address_morened);
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.orange));
        }

        // Rebound on every call so the captured position always matches the entry now shown in
        // this row.
        holder.linear_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerEdit != null) {
                    onClickListenerEdit.onclicklisenteredit(position);
                }
            }
        });
        holder.linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerDelete != null) {
                    onClickListenerDelete.onclicklisenterdelete(position);
                }
            }
        });
        holder.linear_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerHide != null) {
                    onClickListenerHide.onclicklisenterhide(position);
                }

            }
        });
        return convertView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Stores the given list reference itself and triggers a redraw; later changes the caller makes
     * to that list appear on the next redraw.
     */
    public void updata(List<MyPublishEntity.DataBean.ListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Caches the row's views once per inflation.
     */
    private class ViewHolder {
        private TextView tvTitle, tvType,tvTime,tvPrice;
        private ImageView imgUrl;
        private LinearLayout linear_edit;
        private LinearLayout linear_delete;
        private LinearLayout linear_moren;
        private ImageView imgMoren;
        private TextView tvMoren;

        private RelativeLayout reInfo;

        // 初始化BitmapUtils
        private BitmapUtils bitmapUtils = new BitmapUtils(context);
    }

    /*edit
*    delete
* hide*/
    public interface OnClick {
        /**
         * Each registered callback is called only through the method matching its setter: edit,
         * delete or hide.
         */
        void onclicklisenteredit(int position);

        void onclicklisenterdelete(int position);

        void onclicklisenterhide(int position);

    }

    /**
     * Replaces any earlier edit callback; passing null turns edit taps off.
     */
    public void setlistenerEdit(OnClick onClickListener) {
        this.onClickListenerEdit = onClickListener;
    }

    public void setlistenerDelete(OnClick onClickListener) {
        this.onClickListenerDelete = onClickListener;
    }

    public void setlistenerHide(OnClick onClickListener) {
        this.onClickListenerHide = onClickListener;
    }

}
