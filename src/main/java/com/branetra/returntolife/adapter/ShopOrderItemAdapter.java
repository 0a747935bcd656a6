/*
 * Binds the goods lines of one shop order to list rows, showing each item's image, title, count,
 * price and an optional attribute line. getView reads the goods list per row, but a tap on any row
 * hands the whole order bean from the constructor to OrderDetailShopActivity. Rows are recycled
 * through a ViewHolder kept in each view's tag. The context must be an Activity, because the tap
 * starts that screen for a result.
 */
package com.branetra.returntolife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.ui.OrderDetailShopActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopOrderItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    private Context context;
    private int currentPosition = -1;
    private OnClick onClickListener;
    /**
     * Order the goods belong to; every row's tap sends this same bean, whichever row was tapped.
     */
    private ShopOrderEntity.DataBean data;

    public ShopOrderItemAdapter(Context context,
                          List<ShopOrderEntity.DataBean.GoodsInfoBean> list, ShopOrderEntity.DataBean data) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The list must be non-null whenever the ListView asks for the count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they shift when updata swaps the list.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a freshly inflated row pays for findViewById; recycled rows get their holder back
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_shoporder, null);
            holder = new ViewHolder();
            holder.all_layout = (LinearLayout) view.findViewById(R.id.all_layout);
            holder.iv_shoporder = (ImageView) view.findViewById(R.id.iv_shoporder);
            holder.tv_shoporderTitle = (TextView) view.findViewById(R.id.tv_shoporderTitle);
            holder.tv_shoporderMoney = (TextView) view.findViewById(R.id.tv_shoporderMoney);
            holder.tv_shoporderNum=(TextView) view.findViewById(R.id.tv_shoporderNum);
            holder.tv_attr=(TextView)view.findViewById(R.id.tv_attr);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if(list!=null){
            // The URL is Config.path with the item's img appended and no separator added;
            // ImageLoader must already be initialised, as MyApplication.onCreate does.
            ImageLoader.getInstance().displayImage(Config.path+list.get(position).getImg(),holder.iv_shoporder);
            holder.tv_shoporderTitle.setText(list.get(position).getTitle());
            // Quantity gets an x prefix, so a number of 3 reads x3.
            holder.tv_shoporderNum.setText("x"+list.get(position).getNumber());
            holder.tv_shoporderMoney.setText(list.get(position).getPrice());
            String attr_value=list.get(position).getAttr_value();
            // Both branches set visibility because a recycled row keeps the previous item's state:
            // a null or empty value hides the line, while red shows 属性：red.
            if(TextUtils.isEmpty(attr_value)){
                holder.tv_attr.setVisibility(View.GONE);
            }else{
                holder.tv_attr.setVisibility(View.VISIBLE);
                holder.tv_attr.setText("属性："+attr_value);
            }
        }
        // Set on every bind so a recycled row carries this adapter's click action; the position is
        // not used by it.
        holder.all_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OrderDetailShopActivity.class);
                // Request code 0 lets the hosting Activity's onActivityResult tell this result
                // apart from the one ShopOrderItemGetAdapter starts with code 1; a context that is
                // not an Activity fails the cast.
                intent.putExtra("shoporderDetail",data);
                ((Activity)context).startActivityForResult(intent,0);
            }
        });
        return view;
    }

    private class ViewHolder {
        private ImageView iv_shoporder;
        private TextView tv_shoporderTitle,tv_shoporderMoney,tv_shoporderNum,tv_attr;
        private LinearLayout all_layout;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only swaps the reference; notifyDataSetChanged must be called afterwards for the rows to
     * redraw.
     */
    public void updata(List<ShopOrderEntity.DataBean.GoodsInfoBean> newlist){
        this.list = newlist;
    }
    public void setlistener(OnClick listener){
        this.onClickListener=listener;
    }
    public interface OnClick{
        void onclicklisenter(int position);
    }
}
