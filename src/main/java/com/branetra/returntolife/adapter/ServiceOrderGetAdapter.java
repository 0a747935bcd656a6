package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity.DataBean;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceOrderGetAdapter extends BaseAdapter {

    private LoadingDialog dialog;

    private LayoutInflater inflater;
    private List<DataBean> list;
    private Context context;
    private int currentPosition = -1;
    private OnClick onClickListener;

    public ServiceOrderGetAdapter(Context context, List<DataBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_service_order, null);
            holder = new ViewHolder();
            holder.ivorderImg = (ImageView) convertView.findViewById(R.id.ivsettle);
            holder.tvorderNum = (TextView) convertView.findViewById(R.id.tvorderNum);
            holder.tvorderTime = (TextView) convertView.findViewById(R.id.tvorderTime);
            holder.text_status = (TextView) convertView.findViewById(R.id.text_status);
            holder.tvorderStatus = (TextView) convertView.findViewById(R.id.tvorderStatus);
            holder.tvsettleTitle = (TextView) convertView.findViewById(R.id.tvsettleTitle);
            holder.tvsettleMoney = (TextView) convertView.findViewById(R.id.tvsettleMoney);
            holder.text_service_type = (TextView) convertView.findViewById(R.id.text_rights);
            holder.tvCoustom = (TextView) convertView.findViewById(R.id.tvCoustom);
            holder.tvCenter = (TextView) convertView.findViewById(R.id.tvCenter);
            holder.tvCenter.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (list != null) {
            DataBean entity = new DataBean();
            entity = list.get(position);
            holder.tvorderNum.setText("订单号:" + entity.getOrder_sn());
            holder.tvorderTime.setText(DateUtils.getStrTime2(entity.getAdd_time()));
            if (entity.getOrder_status() == 1) {
                holder.tvCoustom.setText("拒绝");
                holder.tvCoustom.setVisibility(View.VISIBLE);
                holder.tvCoustom.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                holder.tvCoustom.setTextColor(context.getResources().getColor(R.color.text_bg3));

                holder.text_status.setText("受理预约");
                holder.tvorderStatus.setText("受理预约");
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setClickable(true);
            } else if (entity.getOrder_status() == 2) {
                holder.text_status.setText("立即服务");
                holder.tvorderStatus.setText("立即服务");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setClickable(true);
            } else if (entity.getOrder_status() == 3) {
                holder.text_status.setText("已服务");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setVisibility(View.GONE);
            } else if (entity.getOrder_status() == 4) {
                holder.text_status.setText("待评价");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
            } else if (entity.getOrder_status() == 5) {
                holder.text_status.setText("已评价");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
            } else if (entity.getOrder_status() == 7) {
                holder.text_status.setText("已拒绝服务");
                holder.tvCoustom.setText("删除订单");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.VISIBLE);
                holder.tvCoustom.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvCoustom.setTextColor(context.getResources().getColor(R.color.red));
            } else if (entity.getOrder_status() == 9) {
                holder.text_status.setText("订单已失效");
                holder.tvCoustom.setText("删除订单");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.VISIBLE);
                holder.tvCoustom.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvCoustom.setTextColor(context.getResources().getColor(R.color.red));
            } else if (entity.getOrder_status() == 10) {
                holder.text_status.setText("售后中");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
            } else if (entity.getOrder_status() == 11) {
                holder.text_status.setText("售后完成");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
            }
            if (list.get(position).getGoods_info() != null && !list.get(position).getGoods_info().isEmpty()) {
                holder.tvsettleTitle.setText(list.get(position).getGoods_info().get(0).getTitle());
                holder.tvsettleMoney.setText(list.get(position).getGoods_info().get(0).getPrice());
                if (!list.get(position).getGoods_info().get(0).getImg().equals("")) {
                    ImageLoader.getInstance().displayImage(Config.path + list.get(position).getGoods_info().get(0).getImg(),
                            holder.ivorderImg);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.ivorderImg);
                    holder.ivorderImg.setImageDrawable(null);
                }
                if (entity.getService_type().equals("1")) {
                    holder.text_service_type.setText("上门服务");
                } else if (entity.getService_type().equals("2")) {
                    holder.text_service_type.setText("到店服务");
                }
            }
            holder.tvCoustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).getOrder_status()==1) {
                        new AlertDialog(context).builder().setMsg("是否要拒绝受理此订单？").setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),"7");
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }else if(list.get(position).getOrder_status()==7||list.get(position).getOrder_status()==9) {
                        new AlertDialog(context).builder().setMsg("是否要删除此订单？").setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrders(position, String.valueOf(list.get(position).getOrder_id()));
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }

                }
            });
            holder.tvorderStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(list.get(position).getOrder_status()==1){
                        new AlertDialog(context).builder().setMsg("是否要受理受理该订单？").setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),list.get(position).getOrder_status()+1+"");
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }
                    if(list.get(position).getOrder_status()==2){
                        new AlertDialog(context).builder().setMsg("是否要对此单进行服务？").setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jsonChangeorder(position,String.valueOf(list.get(position).getOrder_id()),list.get(position).getOrder_status()+1+"");
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                    }

                }
            });
        }

        return convertView;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void updata(List<DataBean> list) {
        this.list = list;
    }

    public void setlistener(OnClick onClickListener){
        this.onClickListener=onClickListener;
    }

    private void jsonChangeorder(final int position,String orderid,final String next_status) {
        SharedPreferences MyPreferences;
        MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.changeorderstatusurl + "/user_id/" + user_id + "/key/" + key + "/order_id/"+ orderid+"/next_status/"+next_status+".html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = new LoadingDialog(context, "请稍候");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.optInt("error");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (code == 0) {
                                if (next_status.equals("7")) {
                                    list.get(position).setOrder_status(7);
                                } else {
                                    list.get(position).setOrder_status(list.get(position).getOrder_status()+1);
                                }
                                notifyDataSetChanged();
                                ToastUtil.show(context, msg);
                            } else {
                                ToastUtil.show(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "修改订单状态失败，请刷新后重试");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(context, e);

                    }
                });
    }

    public  interface OnClick{
        void onclicklisenter(int position);
    }

    private class ViewHolder {
        private ImageView ivorderImg;
        private TextView tvorderNum;
        private TextView tvorderTime;
        private TextView text_status;
        private TextView tvorderStatus;
        private TextView tvsettleTitle;
        private TextView tvsettleMoney;
        private TextView text_service_type;
        private TextView tvCoustom;
        private TextView tvCenter;
    }

    private void deleteOrders(final int positions, String orderid) {
        final DataBean row = list.get(positions);
        SharedPreferences MyPreferences;
        MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        String url = Config.deleteorderurl + "/user_id/" + user_id + "/key/" + key + "/order_id/"+ orderid+"/type/1.html";
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = new LoadingDialog(context, "正在删除订单");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int code = jsonObject.optInt("error");
                            String msg = jsonObject.optString("message");
                            String data = jsonObject.optString("data");
                            if (code == 0) {
                                list.remove(row);
                                notifyDataSetChanged();
                                ToastUtil.show(context, msg);
                            } else {
                                ToastUtil.show(context, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.show(context, "删除订单失败，请刷新后重试");
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog.dismiss();
                        ConfigErrorInfo.getError(context, e);

                    }
                });
    }
}
