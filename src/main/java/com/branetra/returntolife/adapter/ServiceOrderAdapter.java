/*
 * Binds a list of service orders into list rows and turns row buttons into order actions: paying,
 * cancelling, confirming service, reviewing, deleting, asking for after-sales help and calling the
 * shop. getView picks a status label and which of three action views (main action, cancel,
 * after-sales) to show from each order's integer status. Click handlers installed during binding
 * read the shared list at click time, then open a dialog, start another screen or call the two
 * request methods. jsonChangeorder and deleteOrders send GET requests built from the stored
 * user_id and key. On success they change the same list in place and call notifyDataSetChanged, so
 * the rows redraw with the new state.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.ShopOrderEntity;
import com.branetra.returntolife.pay.PayBao;
import com.branetra.returntolife.ui.OptionActivity;
import com.branetra.returntolife.ui.OrderActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.DateUtils;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.AlertDialog;
import com.branetra.returntolife.wight.LoadingDialog;
import com.branetra.returntolife.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-supplied list of order beans; the list object is shared with the caller
 * and is mutated here after successful server requests.
 */
public class ServiceOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Read by getView, every click handler and both network callbacks; handlers look items up by
     * row index, so any change to this list shifts which order a stale index points to.
     */
    private List<ShopOrderEntity.DataBean> list;
    /**
     * Holds whichever LoadingDialog was most recently created in a request's onStart; that
     * request's success or failure callback dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Row index kept for callers through the getter and setter below; it starts at -1 until a
     * caller sets it.
     */
    private int currentPosition = -1;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }


    /**
     * The context is used for inflating, resources, dialogs, starting activities and shared
     * preferences; the Alipay success path also casts it to Activity, so it must be an Activity
     * there.
     */
    public ServiceOrderAdapter(Context context, List<ShopOrderEntity.DataBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id changes when a deletion shifts later rows up.
        return position;
    }

    /**
     * Reuses convertView through a ViewHolder, then fills the row from list.get(position). Because
     * rows are recycled, each status branch sets the text, visibility and colors of the action
     * views explicitly, so a row never shows the buttons of the order it displayed before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates with a null parent, so layout params come from the item layout alone rather
            // than from the ListView.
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
            holder.tvAfter = (TextView) convertView.findViewById(R.id.tv_after);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that was attached with setTag when it was
            // first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        if (list != null) {
            // The new bean is immediately replaced by the list element, so every setter below
            // reads the real order at this position.
            ShopOrderEntity.DataBean dataBean = new ShopOrderEntity.DataBean();
            dataBean = list.get(position);
            holder.tvorderNum.setText("订单号：" + dataBean.getOrder_sn());
            // add_time is formatted by DateUtils.getStrTime2 into the displayed order time.
            holder.tvorderTime.setText(DateUtils.getStrTime2(dataBean.getAdd_time()));
            // Maps the status code to a label and to the three action views: tvorderStatus is the
            // main action, tvCoustom cancels, tvAfter opens after-sales. For example, status 0
            // shows "立即付款" plus the cancel button and hides after-sales; status 3 shows "完成服务"
            // plus after-sales.
            if (dataBean.getOrder_status() == 0) {
                holder.text_status.setText("未付款");
                holder.tvCoustom.setText("取消服务");
                holder.tvCoustom.setBackgroundResource(R.drawable.button_cornner_radius_grey);
                holder.tvorderStatus.setText("立即付款");
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setClickable(true);
                holder.tvCoustom.setVisibility(View.VISIBLE);
                holder.tvAfter.setVisibility(View.GONE);
            } else if (dataBean.getOrder_status() == 1) {
                holder.text_status.setText("已付款");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setClickable(false);
                holder.tvAfter.setVisibility(View.VISIBLE);
                holder.tvAfter.setText("申请售后");
                holder.tvAfter.setClickable(true);

            } else if (dataBean.getOrder_status() == 2) {
                holder.text_status.setText("待服务");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvorderStatus.setClickable(false);
                holder.tvAfter.setVisibility(View.VISIBLE);
                holder.tvAfter.setText("申请售后");
                holder.tvAfter.setClickable(true);

            } else if (dataBean.getOrder_status() == 3) {
                holder.text_status.setText("商家已服务");
                holder.tvorderStatus.setText("完成服务");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setClickable(true);
                holder.tvAfter.setVisibility(View.VISIBLE);
                holder.tvAfter.setText("申请售后");
                holder.tvAfter.setClickable(true);
            } else if (dataBean.getOrder_status() == 4) {
                holder.text_status.setText("待评价");
                holder.tvorderStatus.setText("立即评价");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_blue);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.blue));
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setClickable(true);
                holder.tvAfter.setVisibility(View.VISIBLE);
                holder.tvAfter.setText("申请售后");
                holder.tvAfter.setClickable(true);
            } else if (dataBean.getOrder_status() == 5) {
                holder.text_status.setText("已评价");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvorderStatus.setClickable(true);
                holder.tvAfter.setVisibility(View.VISIBLE);
                holder.tvAfter.setText("申请售后");
                holder.tvAfter.setClickable(true);
            } else if (dataBean.getOrder_status() == 6) {
                holder.text_status.setText("已取消服务");
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setText("删除订单");
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvorderStatus.setClickable(true);
                holder.tvAfter.setVisibility(View.GONE);
            } else if (dataBean.getOrder_status() == 7) {
                holder.text_status.setText("已拒绝");
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setText("删除订单");
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvAfter.setVisibility(View.GONE);
            } else if (dataBean.getOrder_status() == 9) {
                holder.text_status.setText("订单已失效");
                holder.tvorderStatus.setVisibility(View.VISIBLE);
                holder.tvorderStatus.setText("删除订单");
                holder.tvorderStatus.setBackgroundResource(R.drawable.button_cornner_radius_red);
                holder.tvorderStatus.setTextColor(context.getResources().getColor(R.color.red));
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvAfter.setVisibility(View.GONE);
            } else if (dataBean.getOrder_status() == 10) {
                holder.text_status.setText("售后中");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvAfter.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
            } else if (dataBean.getOrder_status() == 11) {
                holder.text_status.setText("售后完成");
                holder.tvorderStatus.setVisibility(View.GONE);
                holder.tvCoustom.setVisibility(View.GONE);
                holder.tvAfter.setVisibility(View.GONE);
            }

            // Only the first goods entry is shown, so a non-null goods list is expected to contain
            // at least one item.
            if (list.get(position).getGoods_info() != null) {
                holder.tvsettleTitle.setText(list.get(position).getGoods_info().get(0).getTitle());
                holder.tvsettleMoney.setText(list.get(position).getGoods_info().get(0).getPrice());
                // The image path is relative and is prefixed with Config.path. An empty path skips
                // loading and clears the image, so a recycled row does not keep the previous order's image.
                if (!list.get(position).getGoods_info().get(0).getImg().equals("")) {
                    ImageLoader.getInstance().displayImage(Config.path + list.get(position)
                            .getGoods_info().get(0).getImg(), holder.ivorderImg);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(holder.ivorderImg);
                    holder.ivorderImg.setImageDrawable(null);
                }
            }
//                1是上门服务，2是到店服务
            if (dataBean.getService_type().equals("1")) {
                holder.text_service_type.setText("上门服务");
            } else if (dataBean.getService_type().equals("2")) {
                holder.text_service_type.setText("到店服务");
            }

            // Listeners are replaced on every bind and read the order status when clicked rather
            // than when bound, so they follow status changes made after the row was drawn.
            holder.tvAfter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After-sales is offered only for statuses 1 to 5, matching the rows where
                    // tvAfter is made visible.
                    if (list.get(position).getOrder_status() == 1 || list.get(position).getOrder_status() == 2 || list.get(position).getOrder_status() == 3 || list.get(position).getOrder_status() == 4 || list.get(position).getOrder_status() == 5) {
                        new AlertDialog(context).builder()
                                .setMsg("申请售后")
                                .setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Opens OptionActivity with the order's mobile number
                                        // under the key "moblie" (spelled as the receiver reads
                                        // it) and the order id.
                                        Intent intent1 = new Intent(context, OptionActivity.class);
                                        intent1.putExtra("moblie", list.get(position).getMobile());
                                        intent1.putExtra("order_id", list.get(position).getOrder_id());
                                        context.startActivity(intent1);
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }

                }
            });
            // The contact button shows the shop's web_tel in a confirmation dialog; appending ""
            // turns the value into a string for setMsg.
            holder.tvCenter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    new AlertDialog(context).builder()
                            .setMsg(list.get(position)
                                    .getWeb_tel() + "")
                            .setPositiveButton("呼叫", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Uses the CALL action with a tel: URI, which dials straight
                                    // away rather than opening the dialer, so the app needs the
                                    // CALL_PHONE permission for this to start.
                                    Intent call_int = new Intent(
                                            "android.intent.action.CALL",
                                            Uri.parse("tel:"
                                                    + list.get(position)
                                                    .getWeb_tel()));
                                    context.startActivity(call_int);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
            // Cancel only acts on unpaid orders (status 0); at any other status the click does
            // nothing.
            holder.tvCoustom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (list.get(position).getOrder_status() == 0) {
                        new AlertDialog(context).builder()
                                .setMsg("确定要取消该服务吗？")
                                .setPositiveButton("确定", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // Requests status 6, which jsonChangeorder treats
                                        // specially and stores as 6 instead of incrementing.
                                        jsonChangeorder(position, String.valueOf(list.get(position).getOrder_id()), "6");
                                    }
                                }).setNegativeButton("取消", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                }
            });
            // These status checks are separate ifs, not an else-if chain, but each branch either
            // opens a dialog, starts an activity or sends an async request, so a status change
            // never runs a second branch in the same click.
            holder.tvorderStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    //0未付款,1已付款,2待服务,3商家已完成服务,4待评价5已经评价
                    if (list.get(position).getOrder_status() == 0) {
                        //付款
                        if (list.get(position).getPayment() == 1) {
                            // Payment 1 goes through PayBao with the title as both subject and
                            // body, the paying amount and the order number; payment 2 goes through
                            // WXPayEntryActivity; any other payment value does nothing.
                            PayBao payBao = new PayBao(context);
                            payBao.pay(list.get(position).getTitle(), list.get(position).getTitle(), list.get(position).getPaying_amount(),
                                    list.get(position).getOrder_sn(), new PayBao.OnBaoLisener() {
                                        @Override
                                        public void success(String msg) {
                                            // After a successful payment it opens OrderActivity
                                            // with type "1" and finishes the current screen, so
                                            // the order list is rebuilt rather than patched.
                                            Intent intent = new Intent(context, OrderActivity.class);
                                            intent.putExtra("type", "1");
                                            context.startActivity(intent);
                                            ((Activity) context).finish();

                                        }

                                        @Override
                                        public void faile(String msg) {

                                        }
                                    });
                        } else if (list.get(position).getPayment() == 2) {
                            // WXPayEntryActivity receives everything it needs to pay: a "toPay"
                            // flag, the order kind "service", the order number, the amount, the
                            // payment style as a string and the title.
                            Intent intent = new Intent(context, WXPayEntryActivity.class);
                            intent.putExtra("payType", "toPay");
                            intent.putExtra("type", "1");
                            intent.putExtra("orderType", "service");
                            intent.putExtra("order_sn", list.get(position).getOrder_sn());
                            intent.putExtra("paying_amount", list.get(position).getPaying_amount());
                            intent.putExtra("paystyle", String.valueOf(list.get(position).getPayment()));
                            intent.putExtra("paytitle", list.get(position).getTitle());
                            context.startActivity(intent);
                        }
                    }
                    // Confirming finished service sends status + 1; for example, status 3 sends
                    // next_status "4", and on success the row turns into the "立即评价" review state.
                    if (list.get(position).getOrder_status() == 3) {
                        new AlertDialog(context).builder()
                                .setMsg("商家已经完成服务了吗？")
                                .setPositiveButton("是", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        jsonChangeorder(position, String.valueOf(list.get(position).getOrder_id()), list.get(position).getOrder_status() + 1 + "");
                                    }
                                }).setNegativeButton("否", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                    }
                    if (list.get(position).getOrder_status() == 4) {
                        //跳转评论
                        MyApplication.getIntence(context).setShopOrderEntity(list.get(position));
                        // The selected order is stored in MyApplication first so the listener's
                        // handler can read it; without a listener set through setlistener, the
                        // click only stores the order.
                        if (onClickListener != null) {
                            onClickListener.onclicklisenter(position);
                        }
                    }
                    // Cancelled (6), refused (7) and expired (9) orders may be deleted after
                    // confirmation.
                    if (list.get(position).getOrder_status() == 6 || list.get(position).getOrder_status() == 7 || list.get(position).getOrder_status() == 9) {
                        new AlertDialog(context).builder()
                                .setMsg("确定要删除该订单吗？")
                                .setPositiveButton("是", new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        // Passes the index captured at bind time, which
                                        // deleteOrders later removes from the list.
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
        }
        return convertView;
    }

    /*listview刷新*/
    public void updata(List<ShopOrderEntity.DataBean> arr) {
        // Only swaps the reference; callers must call notifyDataSetChanged afterwards for the
        // ListView to redraw with the new data.
        list = arr;
    }

    /**
     * Callback used only for the review action on status 4 orders, with the row index of the
     * clicked order.
     */
    public interface OnClick {
        void onclicklisenter(int position);
    }

    private OnClick onClickListener;

    /**
     * Registers the review callback; passing null disables it, since the click handler checks for
     * null.
     */
    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Caches the row's views so getView looks each one up only once per inflated row.
     */
    private class ViewHolder {
        private TextView tvorderNum;
        private TextView tvorderTime;
        private TextView text_status;
        private TextView tvorderStatus;
        private ImageView ivorderImg;
        private TextView tvsettleTitle;
        private TextView tvsettleMoney;
        private TextView text_service_type;
        private TextView tvCoustom;
        private TextView tvCenter;
        private TextView tvAfter;
    }

    /*
   * 修改订单状态
   * 0未付款,1已付款,2待服务,3商家已完成服务,4待评价 5已评价
   * 服务：6已取消，7已拒绝，9已失效
   * */
    private void jsonChangeorder(final int position, final String orderid, final String next_status) {
        // Credentials come from the app's private preferences; missing values become empty strings
        // and are still placed in the path.
        SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");

        // Builds a path-style GET URL, for example
        // changeorderstatusurl/user_id/U/key/K/order_id/12/next_status/4.html.
        String path = Config.changeorderstatusurl
                + "/user_id/" + user_id
                + "/key/" + key
                + "/order_id/" + orderid
                + "/next_status/" + next_status
                + ".html";

        // A cache expiry of zero keeps a repeated GET to the same URL from being answered with an
        // earlier response.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Each request creates its own loading dialog and stores it in the shared field,
                // which the callbacks below dismiss.
                dialog = new LoadingDialog(context, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // An "error" value of 0 means success; a missing field also reads as 0 through
                    // optInt, and the server's "message" is shown either way.
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        // The local status is changed only after the server accepts the request,
                        // so the row never shows a state the server refused.
                        if (next_status.equals("6")) {
                            list.get(position).setOrder_status(6);
                        } else {
                            // Increments the status the row currently holds rather than parsing
                            // next_status; from status 3 the row becomes 4, which equals the value
                            // that was sent.
                            list.get(position).setOrder_status(list.get(position).getOrder_status() + 1);
                        }
                        // Redrawing rebuilds the row's buttons from the new status, for example
                        // turning "完成服务" into "立即评价".
                        notifyDataSetChanged();
                        ToastUtil.show(context, msg);
                    } else {

                        ToastUtil.show(context, msg);
                    }

                } catch (JSONException e) {
                    // A response that is not valid JSON leaves the list unchanged and asks the
                    // user to refresh.
                    e.printStackTrace();
                    ToastUtil.show(context, "修改订单状态失败，请刷新后重试");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the dialog is closed, the list stays unchanged and the
                // HttpException is passed to ConfigErrorInfo.getError.
                dialog.dismiss();
                ConfigErrorInfo.getError(context, e);
            }
        });

    }

    /*
   * 删除订单
   * */
    private void deleteOrders(final int positions, final String orderid) {
        SharedPreferences MyPreferences = context.getSharedPreferences(Config.PREFERENCES_NAME, Context.MODE_PRIVATE);
        String user_id = MyPreferences.getString("user_id", "");
        String key = MyPreferences.getString("key", "");

        // Same URL shape as the status change, with the fixed segment /type/2 in place of
        // next_status.
        String path = Config.deleteorderurl
                + "/user_id/" + user_id
                + "/key/" + key
                + "/order_id/" + orderid
                + "/type/2"
                + ".html";

        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shows its own loading text while the delete request runs; like the status
                // change, it stores the dialog in the shared field.
                dialog = new LoadingDialog(context, "正在删除订单");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dialog.dismiss();
                try {
                    final JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.optInt("error");
                    String msg = jsonObject.optString("message");
                    jsonObject.optString("data");
                    if (code == 0) {
                        // Removes by the index captured when the row was bound, then redraws, so
                        // every later row moves up by one.
                        list.remove(positions);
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
                // A transport failure closes the dialog and keeps the order in the list, so the
                // user can try the delete again.
                dialog.dismiss();
                ConfigErrorInfo.getError(context, e);
            }
        });

    }
}
