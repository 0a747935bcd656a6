/*
 * Binds a list of settlement goods lines to list rows. Each row shows an image loaded from
 * Config.path plus the item's image path, the title, the price, the quantity prefixed with "x",
 * and an attribute line that is hidden when the attribute is empty. Rows are recycled through a
 * ViewHolder stored as the view's tag. The list can be replaced with updata, while the current
 * position and the click listener are stored here for callers.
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
import com.branetra.returntolife.entity.SettlementEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SettlementAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SettlementEntity.DataBean.GoodsListBean> list;
    private Context context;
    /**
     * Starts at -1 and is only read and written through getCurrentPosition and setCurrentPosition.
     */
    private int currentPosition=-1;
    private OnClick onClickListener;

    ImageLoader imageLoader;


    public SettlementAdapter(Context context, List<SettlementEntity.DataBean.GoodsListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        imageLoader =ImageLoader.getInstance();
    }
    public int getCount() {
        // A null list gives zero rows instead of failing in getView.
        return list==null?0:list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per new row; a recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item, null);
            holder = new ViewHolder();
            holder.imgUrl = (ImageView) convertView.findViewById(R.id.ivsettle);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvsettleTitle);
            holder.tvMoney=(TextView)convertView.findViewById(R.id.tvsettleMoney);
            holder.tvNum=(TextView)convertView.findViewById(R.id.text_rights);
            holder.attr_iv = (TextView)convertView.findViewById(R.id.attr_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The URL is plain concatenation of Config.path and the item's image path.
        imageLoader.displayImage(Config.path+list.get(position).getImg(),holder.imgUrl);
        holder.tvTitle.setText(list.get(position).getTitle());
        holder.tvMoney.setText(list.get(position).getPrice());
        // For example, a number of 3 shows as "x3".
        holder.tvNum.setText("x"+list.get(position).getNumber());

        String attr_value = list.get(position).getAttr_value();
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state.
        if (TextUtils.isEmpty(attr_value)){
            holder.attr_iv.setVisibility(View.GONE);
        }else {
            holder.attr_iv.setVisibility(View.VISIBLE);
            holder.attr_iv.setText("属性："+attr_value);
        }

        return convertView;
    }

    private class ViewHolder {
        private ImageView imgUrl;
        private TextView tvTitle;
        private TextView tvMoney;
        private TextView tvNum;
        private TextView attr_iv;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only the reference is replaced, so rows show the new data once notifyDataSetChanged is
     * called.
     */
    public void updata(List<SettlementEntity.DataBean.GoodsListBean> list){
        this.list=list;
    }

    public void setlistener(OnClick onClickListener){
        this.onClickListener=onClickListener;
    }

    public  interface OnClick{
        void onclicklisenter(int position);
    }
}
