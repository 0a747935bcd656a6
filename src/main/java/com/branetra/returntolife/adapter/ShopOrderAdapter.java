/*
 * Binds a list of shop orders to rows, each with a nested goods list and three action buttons
 * configured per order status. getView fills a recycled row through a ViewHolder and attaches
 * fresh click listeners that look the order up by position when clicked. The buttons can cancel an
 * order, pay for it (PayBao or WXPayEntryActivity), confirm receipt, hand off to a review screen,
 * open after-sales, call the shop or delete the order. Status changes and deletes go through
 * jsonChangeorder and deleteOrders, which send a GET request, then update the shared list in place
 * and call notifyDataSetChanged so the rows redraw.
 */
package com.branetra.returntolife.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.pay.PayBao;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderSuccessActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.CustomListView;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for the shop order list. Each row shows one order with its own nested goods list, and
 * three buttons (tv_costom, tv_surec, tv_after) whose text, look and action depend on
 * order_status. The bound codes are 0–7, 9, 10 and 11.
 */
public class ShopOrderAdapter extends BaseAdapter {
    /**
     * Used for inflating, resources, dialogs and starting activities. The PayBao success path
     * casts it to Activity, so the adapter must be built with an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's List object itself, so status changes and removals made
     * here are also visible to the caller.
     */
    private List<ShopOrderEntity.DataBean> list;
    /**
     * Reassigned on every getView to the goods of the row being bound, so it only ever holds the
     * most recently bound row's goods.
     */
    private List<ShopOrderEntity.DataBean.GoodsInfoBean> goodslist =new ArrayList<>();
    /**
     * Also replaced on every bind; each row's nested list keeps its own ShopOrderItemAdapter
     * instance.
     */
    private ShopOrderItemAdapter adapter;
    /**
     * Starts at -1 until a caller sets it through setCurrentPosition.
     */
    private int currentPosition=-1;
    /**
     * Shared by both request methods: each onStart replaces it with a new LoadingDialog, and
     * onSuccess or onFailure dismiss whichever dialog was created last.
     */
    private LoadingDialog dialog;
    /**
     * Optional; stays null until setlistener is called, and the status-4 click checks it before
     * use.
     */
    private OnClick onClickListener;

    public ShopOrderAdapter(Context ctx, List<ShopOrderEntity.DataBean> list){
        this.inflater=LayoutInflater.from(ctx);
        this.list=list;
        this.context=ctx;
    }
    @Override
    public int getCount() {
        // Requires a non-null list, unlike getView, which checks for null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across deletes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view==null){
            // Inflated without a parent; the ListView attaches the row after getView returns.
            view=inflater.inflate(R.layout.item_shop_order,null);
            holder=new ViewHolder();
            holder.tv_orderNum=(TextView)view.findViewById(R.id.tv_orderNum);
            holder.tv_orderTime=(TextView)view.findViewById(R.id.tv_orderTime);
            holder.text_status=(TextView)view.findViewById(R.id.text_status);
            holder.tv_ordershopNum=(TextView)view.findViewById(R.id.tv_ordershopNum);
            holder.tv_orderfee=(TextView)view.findViewById(R.id.tv_orderfee);
            holder.tv_orderMoney=(TextView)view.findViewById(R.id.tv_orderMoney);
            holder.tv_orderBusin=(TextView)view.findViewById(R.id.tv_orderBusin);
            holder.tv_costom=(TextView)view.findViewById(R.id.tv_costom);
            holder.tv_surec=(TextView)view.findViewById(R.id.tv_surec);
            holder.tv_after=(TextView)view.findViewById(R.id.tv_after);
            holder.listView=(CustomListView)view.findViewById(R.id.listview_shop);
            // The holder is stored on the row so a recycled view skips the findViewById lookups.
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        if(list!=null) {
            ShopOrderEntity.DataBean data = new ShopOrderEntity.DataBean();
            data = list.get(position);
            // Each order carries its own goods list, shown in the row's nested list.
            goodslist = data.getGoods_info();
            // A new item adapter is built on every bind, so the nested list always shows the
            // current order's goods even when the row view is recycled.
            adapter = new ShopOrderItemAdapter(context, goodslist, list.get(position));
            holder.listView.setAdapter(adapter);
            holder.listView.setHaveScrollbar(false);
            // Keeps the nested list from taking focus inside the outer row.
            holder.listView.setFocusable(false);
            holder.tv_orderNum.setText("订单号:" + data.getOrder_sn());
            holder.tv_orderTime.setText(DateUtils.getStrTime2(data.getAdd_time()));
            // Rows are recycled, so each branch sets the visibility of the buttons it uses rather
            // than relying on defaults. A status with no branch here, such as 8, leaves the
            // status text and buttons as the recycled view last showed them.
            if (data.getOrder_status() == 0) {
                // Unpaid: tv_costom becomes "cancel order", tv_surec becomes a blue "pay now"
                // button, and after-sales is hidden.
                holder.text_status.setText("未付款");
                holder.tv_costom.setText("取消订单");
                holder.tv_costom.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                holder.tv_surec.setText("立即付款");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.GONE);
            } else if (data.getOrder_status() == 1) {
                //待发货
                holder.text_status.setText("待发货");
                // Statuses 1 and 2 style tv_surec grey but hide it, so only contact-service and
                // apply-after-sales remain.
                holder.tv_surec.setText("待发货");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.text_bg3));
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
                holder.tv_surec.setClickable(false);
                holder.tv_after.setVisibility(View.VISIBLE);
                holder.tv_after.setText("申请售后");
                holder.tv_after.setClickable(true);
            } else if (data.getOrder_status() == 2) {
                //待发货
                holder.text_status.setText("待发货");
                holder.tv_surec.setText("待发货");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.text_bg3));
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
                holder.tv_surec.setClickable(false);
                holder.tv_after.setVisibility(View.VISIBLE);
                holder.tv_after.setText("申请售后");
                holder.tv_after.setClickable(true);

            } else if (data.getOrder_status() == 3) {
                // Shipped: tv_surec becomes a blue "confirm receipt" button, which tv_surec's
                // click handler turns into a move to status 4.
                holder.text_status.setText("商家已发货");
                holder.tv_surec.setText("确认收货");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.VISIBLE);
                holder.tv_after.setText("申请售后");


            } else if (data.getOrder_status() == 4) {
                // Awaiting review: tv_surec becomes a blue "review now" button, handled by the
                // OnClick callback.
                holder.text_status.setText("待评价");
                holder.tv_surec.setText("立即评价");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.VISIBLE);
                holder.tv_after.setText("申请售后");
                holder.tv_after.setClickable(true);
            } else if (data.getOrder_status() == 5) {
                // Reviewed: only contact-service and after-sales are shown.
                holder.text_status.setText("已评价");
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.VISIBLE);
                holder.tv_after.setText("申请售后");
                holder.tv_after.setClickable(true);
            } else if (data.getOrder_status() == 6) {
                // Cancelled: tv_surec becomes a red "delete order" button and after-sales is
                // hidden.
                holder.text_status.setText("订单已取消");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setText("删除订单");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.red));
                holder.tv_costom.setText("联系客服");
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.GONE);
            } else if (data.getOrder_status() == 7) {
                // Rejected: same button set as status 6, ending with a visible red delete button.
                holder.text_status.setText("已拒绝");
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setText("删除订单");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.red));
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.GONE);
            } else if (data.getOrder_status() == 9) {
                // Expired: same delete button set as status 6.
                holder.text_status.setText("订单已失效");
                holder.tv_costom.setText("联系客服");
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.VISIBLE);
                holder.tv_surec.setText("删除订单");
                holder.tv_surec.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tv_surec.setTextColor(context.getResources().getColor(R.color.red));
                holder.tv_surec.setClickable(true);
                holder.tv_after.setVisibility(View.GONE);
            } else if (data.getOrder_status() == 10) {
                // Statuses 10 and 11 show only contact-service; the after-sales click handler
                // would also ignore them.
                holder.text_status.setText("售后中");
                holder.tv_costom.setText("联系客服");
                holder.tv_after.setVisibility(View.GONE);
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
            } else if (data.getOrder_status() == 11) {
                holder.text_status.setText("售后完成");
                holder.tv_costom.setText("联系客服");
                holder.tv_after.setVisibility(View.GONE);
                holder.tv_costom.setVisibility(View.VISIBLE);
                holder.tv_surec.setVisibility(View.GONE);
            }
            // Concatenating with "" passes a String; an int passed straight to setText would be
            // read as a string resource id.
            holder.tv_ordershopNum.setText("" + data.getTotal_goods_num());
            holder.tv_orderfee.setText("(含配送费￥" + data.getShipping_fee() + ")");
            holder.tv_orderMoney.setText("￥" + data.getOrder_amount());
            holder.tv_orderBusin.setText(data.getShang_name());
            // A new listener is set on every bind, replacing the one from the recycled row. It
            // reads list.get(position) at click time, so it sees any status change made since the
            // row was drawn.
            holder.tv_costom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same button cancels while unpaid and otherwise offers to call the shop's
                    // phone number.
                    if (list.get(position).getOrder_status()==0){
                        new AlertDialog(context).builder().setMsg("确定要取消该订单吗？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sends "6" as the target status, which getView shows as
                                        // cancelled; jsonChangeorder sets the local status to 6 on
                                        // success.
                                        jsonChangeorder(position,list.get(position).getOrder_id()+"",6+"");
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show();


                    }else {
                        // The dialog message is the shop's phone number; the "" concatenation
                        // shows "null" rather than failing if it is missing.
                        new AlertDialog(context).builder().setMsg((list.get(position).getWeb_tel() + ""))
                                .setPositiveButton("呼叫", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ACTION_CALL dials directly, which Android only allows
                                        // when the app holds the CALL_PHONE permission.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + list.get(position).getWeb_tel()));
                                        context.startActivity(intent);

                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    }

                }
            });
            // The after-sales button responds only for statuses 1 to 5; for any other status the
            // click does nothing.
            holder.tv_after.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (list.get(position).getOrder_status() == 1 || list.get(position).getOrder_status() == 2 || list.get(position).getOrder_status() == 3 || list.get(position).getOrder_status() == 4 || list.get(position).getOrder_status() == 5) {
                        new AlertDialog(context).builder().setMsg("申请售后")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Passes the order's mobile under the key "moblie" and the
                                        // order id to OptionActivity.
                                        Intent intent = new Intent(context, OptionActivity.class);
                                        intent.putExtra("moblie", list.get(position).getMobile());
                                        intent.putExtra("order_id", list.get(position).getOrder_id());
                                        context.startActivity(intent);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).show();
                    }
                }
            });

            holder.tv_surec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These status checks are separate ifs, but the statuses they test don't
                    // overlap, so at most one branch runs per click.
                    if (list.get(position).getOrder_status() == 0) {
                        // Payment 1 pays in place through PayBao; payment 2 opens
                        // WXPayEntryActivity; any other payment value does nothing.
                        if (list.get(position).getPayment()==1){
                            PayBao baoClass=new PayBao(context);
                            // The title is passed as both of PayBao's first two arguments,
                            // followed by the amount due and the order number.
                            baoClass.pay(list.get(position).getTitle(),list.get(position).getTitle(),list.get(position).getPaying_amount(),list.get(position).getOrder_sn(),new PayBao.OnBaoLisener() {
                                @Override
                                public void success(String result) {
                                    // On success, opens OrderSuccessActivity with type "5", the
                                    // order number, the amount, the payment method as a string and
                                    // the title.
                                    Intent intent=new Intent(context, OrderSuccessActivity.class);
                                    intent.putExtra("type","5");
                                    intent.putExtra("order_sn",list.get(position).getOrder_sn());
                                    intent.putExtra("paying_amount",list.get(position).getPaying_amount());
                                    intent.putExtra("paystyle",String.valueOf(list.get(position).getPayment()));
                                    intent.putExtra("paytitle",list.get(position).getTitle());
                                    context.startActivity(intent);
                                    ((Activity)context).finish();

                                }

                                // A failed payment leaves the order and the row as they are.
                                @Override
                                public void faile(String result) {

                                }
                            });
                        }else if (list.get(position).getPayment()==2){
                            // The WeChat-style entry screen receives "toPay", type "1" and
                            // orderType "shop", plus the same order fields as the PayBao success
                            // screen.
                            Intent intent=new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("payType","toPay");
                            intent.putExtra("type","1");
                            intent.putExtra("orderType","shop");
                            intent.putExtra("order_sn",list.get(position).getOrder_sn());
                            intent.putExtra("paying_amount",list.get(position).getPaying_amount());
                            intent.putExtra("paystyle",String.valueOf(list.get(position).getPayment()));
                            intent.putExtra("paytitle",list.get(position).getTitle());
                            context.startActivity(intent);
                        }

                    }

                    if (list.get(position).getOrder_status() == 3) {
//                确认收货
                        new AlertDialog(context).builder().setMsg("是否要确认收货？")
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // The target status is the current one plus one. For
                                        // example, status 3 sends "4", and on success
                                        // jsonChangeorder raises the local status to 4, so the row
                                        // redraws as awaiting review.
                                        jsonChangeorder(position,list.get(position).getOrder_id()+"",list.get(position).getOrder_status()+1+"");

                                    }
                                })
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show();


                    }
                    // Before notifying the listener, the order is stored in MyApplication, where
                    // the listener's receiver can read it back.
                    if (list.get(position).getOrder_status() == 4) {
//                立即评价
                        MyApplication.getIntence(context).setShopOrderEntity(list.get(position));
                        if (onClickListener!=null){
                            onClickListener.onclicklisenter(position);
                        }

                    }
                    // Status 9 is accepted for delete here, and getView shows the delete button
                    // for it.
                    if (list.get(position).getOrder_status() == 6 ||list.get(position).getOrder_status()==7||list.get(position).getOrder_status()==9){
                        new AlertDialog(context).builder().setMsg("确定要删除该订单吗？")
                                .setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                         // Deletes with type 2; on success the order is removed
                                         // from the shared list.
                                         deleteOrders(position,list.get(position).getOrder_id()+"",2);
                                    }
                                })
                                .setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                    }
                                }).show();
                    }
                }
            });

        }

        return view;
    }

    /**
     * Holds a position set by a caller; returns -1 until one is set.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Caches the row's views so that binding a recycled row doesn't look them up again.
     */
    private class ViewHolder {
        private TextView tv_orderNum, tv_orderTime, text_status, tv_ordershopNum, tv_orderfee, tv_orderMoney, tv_orderBusin, tv_costom, tv_surec, tv_after;
        private CustomListView listView;
    }

    /**
     * Only swaps the list reference; the rows redraw once the caller calls notifyDataSetChanged.
     */
    public void updata(List<ShopOrderEntity.DataBean> list){
        this.list=list;

    }
    /**
     * Called with the row position when a status-4 order's review button is clicked, after that
     * order has been stored in MyApplication.
     */
    public interface OnClick {
        void onclicklisenter(int positionOrder);
    }
    public void setlistener(OnClick onClickListener){
        this.onClickListener=onClickListener;
    }


    /**
     * Asks the server to move an order to next_status, then updates the local order to match. The
     * credentials are read from SharedPreferences; missing values become empty strings in the URL.
     */
    private void jsonChangeorder(final int position, String orderid, final String  next_status) {
        SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // Everything goes in the path. For example, order 15 with next status 6 ends in
        // /order_id/15/next_status/6.html after the user_id and key segments.
        String url=Config.changeorderstatusurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/next_status/"+next_status+".html";
        // A cache expiry of zero keeps xUtils from answering this GET from its cache, so each
        // status change reaches the server.
        HttpUtils httpUtils=new HttpUtils().configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown before the request runs and dismissed in both outcomes below.
                dialog = new LoadingDialog(context, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.result);
                    // optInt returns 0 when "error" is absent or not a number, so such a response
                    // is handled as a success.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    String data=jsonObject.optString("data");
                    if (code == 0) {
                        // A cancel request sets the status to 6 directly. Any other request adds
                        // one to the current status, which matches the next_status built by the
                        // confirm-receipt handler.
                        if (next_status.equals("6")){
                            list.get(position).setOrder_status(6);

                        }else {
                            list.get(position).setOrder_status(list.get(position).getOrder_status()+1);
                        }
                        // Redrawing rebinds the row, so its buttons change to match the new
                        // status.
                        notifyDataSetChanged();
                        ToastUtil.show(context, msg);
                    } else {
                        ToastUtil.show(context, msg);
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON leaves the list unchanged and shows no toast; the
                    // loading dialog has already been dismissed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // Network or HTTP failures go to ConfigErrorInfo for reporting, and the order is
                // not changed.
                ConfigErrorInfo.getError(context, error);
            }
        });

    }


    /**
     * Deletes an order on the server and, once the server confirms it, removes the order from the
     * shared list. The request is built and sent the same way as in jsonChangeorder.
     */
    private void deleteOrders(final int positions, String orderid, int i) {
        SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");
        // The type segment carries i; the only caller in this adapter passes 2.
        String url=Config.deleteorderurl+"/user_id/"+user_id+"/key/"+key+"/order_id/"+orderid+"/type/"+i+".html";
        HttpUtils httpUtils=new HttpUtils().configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                dialog = new LoadingDialog(context, "正在删除订单");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    String data=jsonObject.optString("data");
                    if (code == 0) {
                        // Later orders move up one index. notifyDataSetChanged rebinds their rows,
                        // and their listeners capture the new positions.
                        list.remove(positions);
                        notifyDataSetChanged();
                        ToastUtil.show(context, msg);
                    } else {
                        ToastUtil.show(context, msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON leaves the order in the list and shows no toast.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                // On failure the order stays in the list.
                ConfigErrorInfo.getError(context, error);
            }
        });

    }

}
