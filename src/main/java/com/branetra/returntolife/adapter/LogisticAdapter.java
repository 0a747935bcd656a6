/*
 * Shows shipping records. Each row shows the carrier name, an icon chosen by whether the name is
 * 同城快递, the formatted add time, a route from start city to end province, and a summary with weight
 * and total fee. The summary adds an urgent fee only when one applies. Rows are recycled through a
 * ViewHolder stored in the view tag, and updata swaps the list reference without redrawing.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.entity.LogisticEntity;
import com.branetra.returntolife.util.DateUtils;

import java.util.List;

/**
 * 物流适配器
 */

public class LogisticAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LogisticEntity.DataBean> list;
    private Context context;

    public LogisticAdapter(Context context, List<LogisticEntity.DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_logistic_info, null);
            holder = new ViewHolder();
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.ll_logisit);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_wuliu_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_wuliu_time);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_wuliu_address);
            holder.tvIntro = (TextView) convertView.findViewById(R.id.tv_wuliu_intro);
            holder.carImage = (ImageView) convertView.findViewById(R.id.im_car_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = list.get(position).getShipping_name();
        holder.tvName.setText(name);
        // The shipping name must be non-null, since equals is called on it. Only an exact match
        // picks the same-city icon; every other name gets the out-of-town icon.
        if(name.equals("同城快递")){
            holder.carImage.setImageResource(R.drawable.icon_car_tong);
        }else{
            holder.carImage.setImageResource(R.drawable.icon_car_wai);
        }
        // DateUtils.getStrTime turns the raw add_time value into display text.
        String time = DateUtils.getStrTime(list.get(position).getAdd_time());
        holder.tvTime.setText(time);
        holder.tvAddress.setText("从"+list.get(position).getStart_city()+"到"+list.get(position).getEnd_province());
        String jiaji = list.get(position).getUrgent_money();
        // The urgent fee is shown only when it is non-null and not exactly "0.00". A value of "0"
        // still prints as 加急费用:0元.
        if(jiaji!=null && !jiaji.equals("0.00") && jiaji!="0.00" ){
            holder.tvIntro.setText("货物重量:"+list.get(position).getWeight()+"kg,价格:"+list.get(position).getTotal_fee()+"元 加急费用:"+list.get(position).getUrgent_money()+"元");
        }else{
            holder.tvIntro.setText("货物重量:"+list.get(position).getWeight()+"kg,价格:"+list.get(position).getTotal_fee()+"元 ");
        }

        return convertView;
    }


    //更改数据
    public void updata(List<LogisticEntity.DataBean> list) {
        this.list = list;
    }

    private class ViewHolder {
        private TextView tvName;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvIntro;
        private ImageView carImage;
        /**
         * Found on inflation but not written to during binding.
         */
        LinearLayout linearLayout;
    }
}
