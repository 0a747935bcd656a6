/*
 * Lists the goods in a shop order as item_shoporder rows, reusing each inflated row through a
 * ViewHolder kept in its tag. Every bind loads the goods image from Config.path plus the entry's
 * img and shows the title and price. The count and attribute lines appear only when they carry
 * data. getItem returns null and getItemId returns 0, updata swaps the list without refreshing,
 * and the listener and currentPosition are only stored.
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
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城订单适配器
 */

public class CommentShopAdapter extends BaseAdapter {

    private OnClick onClickListener;
    private LayoutInflater inflater;
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> list;
    private int currentPosition = -1;
    private Context context;
    public CommentShopAdapter(Context context, List<ShopOrderEntity.DataBean.GoodsInfoBean>list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read without a guard.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Fresh rows are inflated and their five views cached; recycled rows reuse the cached
        // holder, and every field is rewritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shoporder, null);

            holder = new ViewHolder();

            holder.iv_shoporder = (ImageView) convertView.findViewById(R.id.iv_shoporder);
            holder.tv_shoporderTitle = (TextView) convertView.findViewById(R.id.tv_shoporderTitle);//名字
            holder.tv_shoporderMoney = (TextView) convertView.findViewById(R.id.tv_shoporderMoney);//钱数
            holder.tv_shoporderNum = (TextView) convertView.findViewById(R.id.tv_shoporderNum);//num
            holder.tv_attr = (TextView) convertView.findViewById(R.id.tv_attr);//属性
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // No empty check here: img is always appended to Config.path and a load is started.
            ImageLoader.getInstance().displayImage(Config.path + list.get(position).getImg(), holder.iv_shoporder);
            holder.tv_shoporderTitle.setText(list.get(position).getTitle());
            // A count of 0 hides the line, and 2 shows it as x2. The explicit VISIBLE is needed
            // because a recycled row may arrive with the line hidden.
            if (list.get(position).getNumber() == 0) {
                holder.tv_shoporderNum.setVisibility(View.GONE);
            } else {
                holder.tv_shoporderNum.setVisibility(View.VISIBLE);
                holder.tv_shoporderNum.setText("x" + list.get(position).getNumber());
            }

            holder.tv_shoporderMoney.setText(list.get(position).getPrice());
            // TextUtils.isEmpty treats null and empty alike, so both hide the attribute line;
            // otherwise the value follows the label.
            if (TextUtils.isEmpty(list.get(position).getAttr_value())) {
                holder.tv_attr.setVisibility(View.GONE);
            } else {
                holder.tv_attr.setVisibility(View.VISIBLE);
                holder.tv_attr.setText("属性：" + list.get(position).getAttr_value());

            }
        }


        return convertView;
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private class ViewHolder {

        private ImageView iv_shoporder;
        private TextView tv_shoporderTitle;
        private TextView tv_shoporderMoney;
        private TextView tv_shoporderNum;
        private TextView tv_attr;

    }

    /**
     * Swaps the reference only; call notifyDataSetChanged to redraw.
     */
    public void updata(List<ShopOrderEntity.DataBean.GoodsInfoBean> data){
        list=data;
    }

    public interface OnClick {
        void onclicklisenter(int position);
    }
    public void setlistener( OnClick onClick){
        this.onClickListener=onClick;
    }

}
