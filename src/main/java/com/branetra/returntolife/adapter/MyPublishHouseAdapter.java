/*
 * Binds a list of published listing entries to item_release rows for a list view, reusing inflated
 * rows through a holder kept in each row's tag. For each row it loads the image, and it shows the
 * edit block only when the stored "user_id" equals the application's getShangId value. It also
 * fills in the title, the category pair, the formatted time, the price, and a unit chosen by the
 * parent category, and it picks a marker image and colour from is_show. Taps on the edit, delete
 * and hide areas pass the row position to the OnClick callback registered through the matching
 * setter. A callback that was never set is skipped. updata swaps in a new list and redraws.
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
import com.branetra.returntolife.entity.MyPublishHouseEntity;
import com.branetra.returntolife.util.DateUtils;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPublishHouseAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MyPublishHouseEntity.DataBean.ListBean> list;
    private Context context;

    /**
     * Starts at -1 until a caller stores a value, and is read and written only through
     * getCurrentPosition and setCurrentPosition; getView does not consult it.
     */
    private int currentPosition = -1;

    private int ismoren = 1;


    /**
     * Each callback stays null until its setter runs, and getView checks for null before calling
     * it, so rows still render and taps on an unset action do nothing.
     */
    private OnClick onClickListenerEdit;
    private OnClick onClickListenerDelete;
    private OnClick onClickListenerHide;

    private ImageLoader imageLoader;

    /**
     * Opened once in the constructor; getView reads "user_id" from it on every bind, so a change
     * to the stored id shows as soon as rows are redrawn.
     */
    private SharedPreferences sharedPreferences;

    public MyPublishHouseAdapter(Context context, List<MyPublishHouseEntity.DataBean.ListBean> list) {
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
        // A null list counts as zero rows, so the list view never calls getView for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Goes straight to list.get, so a position outside the list throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a given entry's id changes whenever entries before it
        // are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyPublishHouseAdapter.ViewHolder holder;
        // Inflation and findViewById happen only for a fresh row; a recycled row brings its holder
        // in the tag. Every visual state set below therefore has an else branch that resets it, or
        // a recycled row would keep the previous entry's look.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_release, null);
            holder = new MyPublishHouseAdapter.ViewHolder();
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
            holder.tvDanwei = (TextView) convertView.findViewById(R.id.tv_danwei);

            convertView.setTag(holder);
        } else {
            holder = (MyPublishHouseAdapter.ViewHolder) convertView.getTag();
        }
        // Config.path is put before the relative image path. When img is null, no image request is
        // made and the image view is cleared.
        if (list.get(position).getImg() != null && !list.get(position).getImg().equals("")) {
            imageLoader.displayImage(Config.path + list.get(position).getImg(), holder.imgUrl);
        } else {
            // Cancelling first stops an image load still pending for the entry this recycled view
            // showed before from later filling it with the wrong picture.
            imageLoader.cancelDisplayTask(holder.imgUrl);
            holder.imgUrl.setImageDrawable(null);
        }
        // getString returns "" when no id is stored. The comparison calls equals on the stored
        // string, so a null from getShangId gives false and hides the edit block.
        String user_id = sharedPreferences.getString("user_id", "");
        if (user_id.equals(MyApplication.getIntence(context).getShangId())) {
            holder.reInfo.setVisibility(View.VISIBLE);
        } else {
            holder.reInfo.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(list.get(position).getTitle());
        // Plain concatenation, so parent A and child B read "A - B", and a null part prints as the
        // text "null".
        holder.tvType.setText(list.get(position).getParent_cat() + " - " + list.get(position).getChild_cat());
        // getStrTime2 may give null, which is shown as empty text rather than "null".
        String time = DateUtils.getStrTime2(list.get(position).getAdd_time());
        holder.tvTime.setText(time == null ? "" : time);
        holder.tvPrice.setText(list.get(position).getPrice());
        // The unit label follows the parent category: 出售 shows 万 and 出租 shows 元/月. Any other
        // category hides the label.
        String type = list.get(position).getParent_cat();
        if (type.equals("出售")) {
            holder.tvDanwei.setVisibility(View.VISIBLE);
            holder.tvDanwei.setText("万");
        } else if (type.equals("出租")) {
            holder.tvDanwei.setVisibility(View.VISIBLE);
            holder.tvDanwei.setText("元/月");
        } else {
            holder.tvDanwei.setVisibility(View.GONE);
        }

        holder.tvPrice.setText(list.get(position).getPrice());

        // An is_show of 0 picks address_moren with the text_bg5 colour; any other value, such as
        // 1, picks address_morened with orange.
        int isShow=list.get(position).getIs_show();
        if (isShow==0){
            holder.imgMoren.setImageResource(R.drawable.address_moren);
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.text_bg5));
        }else{
            holder.imgMoren.setImageResource(R.drawable.address_morened);
            holder.tvMoren.setTextColor(context.getResources().getColor(R.color.orange));
        }

        // A new listener is attached on each bind and replaces the one left from the row's earlier
        // position, so a recycled row reports the position it shows now.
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
     * Keeps the caller's list reference rather than a copy, then asks the list view to redraw with
     * it.
     */
    public void updata(List<MyPublishHouseEntity.DataBean.ListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the views found once per inflated row, so binding a recycled row needs no further
     * findViewById lookups.
     */
    private class ViewHolder {
        private TextView tvTitle, tvType,tvTime,tvPrice,tvDanwei;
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
         * All three actions share this one interface, but each setter's callback receives only its
         * own method. A callback registered only for edit still has to implement delete and hide.
         */
        void onclicklisenteredit(int position);

        void onclicklisenterdelete(int position);

        void onclicklisenterhide(int position);

    }

    /**
     * The same object may be passed to all three setters; each one simply stores the callback for
     * its action.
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
