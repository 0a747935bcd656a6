/*
 * Feeds the home-page list with "enjoy" entries. Each row shows an image, title, category text,
 * price with a unit suffix picked from the type code, time elapsed since posting, and distance
 * from the location stored in MyApplication. getView reuses rows through a ViewHolder kept in the
 * view tag and rewrites every field on each call, so a recycled row never keeps data from its
 * previous item. Each row gets a click handler that opens a detail screen chosen by parent_id.
 * updata only swaps the list reference and does not trigger a redraw itself.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.IndexEntity;
import com.branetra.returntolife.ui.FleadetailActivity;
import com.branetra.returntolife.ui.HouseDetailActivity;
import com.branetra.returntolife.ui.ServiceDetailActivity;
import com.branetra.returntolife.ui.ShopDetailActivity;
import com.branetra.returntolife.util.DateUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/*** 首页适配器**/

public class IndexAdapter extends BaseAdapter {

    /**
     * Starts at -1 and is only read or written through the getter and setter below; row binding
     * does not use it.
     */
    private int currentPosition = -1;
    private LayoutInflater inflater;
/**
 * May be null; getCount then reports 0 rows, so getView is never asked for a position.
 */
private List<IndexEntity.DataBean.EnjoyBean> list;//生活精彩

    private Context context;

    private OnClick onClickListener;
    /**
     * The singleton is fetched once so every row shares the same loader and its cache.
     */
    private ImageLoader imageLoader;

    public IndexAdapter(Context context, List<IndexEntity.DataBean.EnjoyBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        //设置公共加载图片
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no guard because the list view only asks for
        // positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout once and caches its child views in a holder stored as the
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_index, null);
            holder = new ViewHolder();
            holder.enjoyIV = (ImageView) convertView.findViewById(R.id.enjoy_iv);
            holder.enjoyTitleTV = (TextView) convertView.findViewById(R.id.enjoytitle_tv);
            holder.enjoyTimeTV = (TextView) convertView.findViewById(R.id.enjoytime_tv);
            holder.enjoyDisTV = (TextView) convertView.findViewById(R.id.enjoydis_tv);
            holder.enjoyMoneyTV = (TextView) convertView.findViewById(R.id.enjoymoney_tv);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            //生活精彩ID
            holder.tv_enjoyid = (TextView) convertView.findViewById(R.id.tv_enjoyid);
            holder.tvDanwei = (TextView) convertView.findViewById(R.id.tvDanwei);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //生活精彩图片
        if (!list.get(position).getImg().equals("")){
            // The server gives a relative path, which is prefixed with Config.path. When the path
            // is empty, the pending load is cancelled so a late download for the row's old item
            // cannot land in the recycled view, and the image is cleared.
            imageLoader.displayImage(Config.path + list.get(position).getImg(),holder.enjoyIV);
        }else {
            imageLoader.cancelDisplayTask(holder.enjoyIV);
            holder.enjoyIV.setImageDrawable(null);
        }

        //生活精彩标题
        holder.enjoyTitleTV.setText(list.get(position).getTitle());
        //生活精彩ID
        holder.tv_enjoyid.setText(list.get(position).getChild_cat());
        //生活精彩金额
        holder.enjoyMoneyTV.setText(list.get(position).getPrice());

        //生活精彩单位
        if (null!=list.get(position).getType()&&""!=list.get(position).getType()&&!list.get(position).getType().equals("")&&
                list.get(position).getType().equals("1")) {
            //月
            holder.tvDanwei.setText("元/月");
        }else if (null!=list.get(position).getType()&&""!=list.get(position).getType()&&!list.get(position).getType().equals("")&&
                list.get(position).getType().equals("2")) {
            //万
            holder.tvDanwei.setText("万");
        }else {
            // Type "1" gives 元/月 and "2" gives 万. Any other value, including null, sets an empty
            // unit so a recycled row drops its old suffix.
            holder.tvDanwei.setText("");
        }


        //生活精彩金额
        holder.enjoyMoneyTV.setText(list.get(position).getPrice());

        //生活精彩时间
        String add_time = list.get(position).getAdd_time();
        // The raw add_time string goes to DateUtils, which turns it into elapsed-time text.
        String currentTime = DateUtils.getTimeElapse(add_time);
        holder.enjoyTimeTV.setText(currentTime);

        //生活精彩距离
        String distances="";
        // Distance is computed only when a current latitude is stored and the item has non-empty
        // coordinates. Otherwise the field is set to an empty string, which also clears a recycled
        // row.
        if(null!=MyApplication.getIntence(context).getMcurrentlat()&&!MyApplication.getIntence(context).getMcurrentlat().equals("")
                &&!list.get(position).getLng().equals("")&&null!=list.get(position)
                &&null!=list.get(position).getLat()&&!list.get(position).getLat().equals("")){

            LatLng pt1 = new LatLng(Double.valueOf(MyApplication.getIntence(context).getMcurrentlat()),Double.valueOf(MyApplication.getIntence(context).getMcurrentlng()));
           String lat = list.get(position).getLat();
           String lng = list.get(position).getLng();
            // The literal text "null" is skipped because Double.valueOf would throw
            // NumberFormatException on it.
            if (!"null".equals(lat)&&!"null".equals(lng)){
                LatLng pt2 = new LatLng(Double.valueOf(list.get(position).getLat()),Double.valueOf(list.get(position).getLng()));

                // DistanceUtil returns metres. The value is divided by 1000 and rounded to one
                // decimal, so 2345.6 m becomes 2.3456 and then "2.3km".
                double distance = DistanceUtil.getDistance(pt1, pt2);
                distance =distance/1000;
                double dis = changeDouble(distance);
                distances=String.valueOf(dis)+"km";
            }
        }
        holder.enjoyDisTV.setText(distances);

        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // parent_id picks the target screen: "6" opens shop detail, "7" opens house detail,
               // "9" opens flea detail and "10" opens service detail. Any other value does
               // nothing. The item id is parsed with Integer.valueOf, which throws on non-numeric
               // text.
               String type = list.get(position).getParent_id();
                if (type == "6" || type.equals("6")){
                    //"6"商超订单的详情
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    // The extra key differs per screen: shopid here, housingId for houses and id
                    // for the other two.
                    intent.putExtra("shopid",Integer.valueOf(list.get(position).getId()));
                    context.startActivity(intent);

                }else if(type == "7"|| type.equals("7")){
                    Intent intent = new Intent(context, HouseDetailActivity.class);
                    intent.putExtra("housingId",Integer.valueOf(list.get(position).getId()));
                    context.startActivity(intent);

                }else if (type == "9"|| type.equals("9")){
                    Intent intent = new Intent(context, FleadetailActivity.class);
                    intent.putExtra("id",Integer.valueOf(list.get(position).getId()));
                    context.startActivity(intent);
                }
                else if (type == "10"|| type.equals("10")){
                    //"10"汽车服务详情
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    intent.putExtra("id",Integer.valueOf(list.get(position).getId()));
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }
    /**
     *距离保留一位小数
     */
    public double changeDouble(Double dou){


        // Locale.US symbols force '.' as the decimal separator so Double.valueOf can parse the
        // text back. The trailing space in the pattern is harmless because Double.valueOf trims
        // whitespace, so 12.345 gives "12.3 " and then 12.3.
        NumberFormat nf=new DecimalFormat("0.0 ", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf((nf.format(dou)));

    }
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the rows to
     * change.
     */
    public void updata(List<IndexEntity.DataBean.EnjoyBean> list) {
        this.list = list;
    }

    /**
     * Stores the callback; getView here wires clicks itself and does not call it.
     */
    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class ViewHolder {
        private ImageView enjoyIV;
        private TextView enjoyTitleTV;
        private TextView enjoyTimeTV;
        private TextView enjoyDisTV;
        private TextView enjoyMoneyTV;
        private LinearLayout llItem;
        private TextView tv_enjoyid,tvDanwei;
    }

    /**
     * The callback receives a row position.
     */
    public interface OnClick {
        void onclicklisenter(int postion);
    }
}
