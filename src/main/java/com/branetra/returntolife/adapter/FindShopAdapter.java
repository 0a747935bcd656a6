/*
 * Fills reused item_life_supermarket rows with goods from FindEntity: image, title, monthly sales,
 * shop name, price and shipping text. It uses the same inflate-once pattern as the other adapters,
 * with a ViewHolder kept in the view's tag. Unlike the flea adapters, it checks the image path for
 * null and turns a missing title, sales count or shop name into a fallback instead of showing
 * null. currentPosition is held only for callers through its getter and setter; getView does not
 * read it.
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
import com.branetra.returntolife.entity.FindEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FindShopAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int currentPosition = -1;
    private List<FindEntity.DataBean.GoodsListBean> list;
    private Context context;
    private FindShopAdapter.OnClick onClickListener;
    public interface OnClick {
        void onclicklisenter(int positon);
    }
    public FindShopAdapter(Context context, List<FindEntity.DataBean.GoodsListBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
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
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_life_supermarket,null);
            holder=new ViewHolder();
            holder.imgUrl=(ImageView) convertView.findViewById(R.id.super_iv);
            holder.titleTv=(TextView) convertView.findViewById(R.id.supertitle_tv);
            holder.saleTv=(TextView) convertView.findViewById(R.id.supersale_tv);
            holder.collectTv=(TextView) convertView.findViewById(R.id.supercollect_tv);
            holder.moneyTv=(TextView) convertView.findViewById(R.id.super_money_tv);
            holder.collectimg= (ImageView) convertView.findViewById(R.id.iv_lifesupermarket_collect);
            holder.tvShipping= (TextView) convertView.findViewById(R.id.tv_shipping);
            convertView.setTag(holder);
        }else{
            // A recycled row gets back the holder that was attached when the row was inflated.
            holder=(ViewHolder)convertView.getTag();
        }
        // A non-empty image is requested with Config.path put in front of the relative image path;
        // an empty one clears the view.
        if(list.get(position).getImg()!=null&&!list.get(position).getImg().equals("")){
            ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(),holder.imgUrl);
        }else{
            // Cancelling any pending load first keeps an older image from arriving after the view
            // is cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder.imgUrl);
            holder.imgUrl.setImageDrawable(null);
        }
        // A missing title is shown as empty text.
        holder.titleTv.setText(list.get(position).getTitle()==null?"":list.get(position).getTitle());
        // sale_num is text; a null value shows as "月销 0 笔" (zero monthly sales), while "12" shows
        // as "月销 12 笔".
        String salenum = list.get(position).getSale_num();
        if(salenum==null){
            holder.saleTv.setText("月销 "+0+" 笔");
        }else{
            holder.saleTv.setText("月销 "+salenum+" 笔");
        }
        holder.collectTv.setText(list.get(position).getShang_name()==null?"":list.get(position).getShang_name());
        // The price is shown exactly as delivered, with no currency sign added.
        holder.moneyTv.setText(list.get(position).getPrice());
        // A shipping fee of 0 shows "包邮" (free shipping); any other value is shown as the fee
        // itself, so 8 becomes "运费:8".
        int shipping_fee = list.get(position).getShipping_fee();
        if(shipping_fee==0){
            holder.tvShipping.setText("包邮");
        }else{
            holder.tvShipping.setText("运费:"+shipping_fee);
        }
        return convertView;
    }
    /**
     * currentPosition starts at -1 and changes only through setCurrentPosition.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    /**
     * This replaces the list reference only; notifyDataSetChanged must follow for the view to
     * redraw.
     */
    public void updata(List<FindEntity.DataBean.GoodsListBean> list){
        this.list = list;
    }
    public void setlistener(FindShopAdapter.OnClick onClick){
        this.onClickListener = onClick;
    }
    /**
     * Holds one row's looked-up child views so a recycled row is bound without new findViewById
     * calls.
     */
    private class ViewHolder {

        private ImageView imgUrl;
        private TextView saleTv;
        private TextView titleTv;
        private TextView collectTv;
        private TextView moneyTv;
        private ImageView collectimg;
        private TextView tvShipping;
    }
}
