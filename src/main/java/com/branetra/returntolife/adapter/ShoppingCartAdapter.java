/*
 * Drives a two-level expandable cart list: each group is a shop and each child is one of its goods
 * lines. The selection is stored as a set of rec_ids rather than positions. Every check-box click,
 * select-all, list swap and successful quantity change ends in notifyCheckChanged. That method
 * walks the whole list once to rebuild the total, the counts and the chosen ids, then pushes them
 * to the optional OnClick listener and the handler. The ± buttons send a GET request, and the
 * local number changes only after the server answers with error 0.
 */
package com.branetra.returntolife.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.returntolife.R;
import com.branetra.returntolife.config.Config;
import com.branetra.returntolife.entity.CartEntity;
import com.branetra.returntolife.ui.MainActivity;
import com.branetra.returntolife.util.ConfigErrorInfo;
import com.branetra.returntolife.util.ToastUtil;
import com.branetra.returntolife.wight.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车：店铺为分组，店铺里的商品为子项。Each goods line and each shop has a check box; every
 * change of the selection reports the total, the number of chosen lines, their rec_ids, the
 * number of shops having chosen lines and the chosen shop's id to the OnClick listener, and sends
 * 152 (everything chosen) or 153 to the screen's handler for the select-all box. The ± buttons
 * change a line's quantity on the server through addnumtocarturl.
 */
public class ShoppingCartAdapter extends BaseExpandableListAdapter {
    /** Handler message: every goods line is chosen. */
    public static final int MSG_ALL_CHECKED = 152;
    /** Handler message: not every goods line is chosen. */
    public static final int MSG_NOT_ALL_CHECKED = 153;
    /** Handler message: the cart count the server answered, in obj. */
    public static final int MSG_CART_NUM = 154;

    /**
     * Used to inflate rows, read the login preferences, show toasts and build the loading dialog.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shops in display order. When it is null, getGroupCount is zero and notifyCheckChanged
     * reports an empty total. It is replaced only through updata.
     */
    private List<CartEntity.DataBean.ListBean> list;
    /**
     * Receives the select-all messages from notifyCheckChanged, which skips it when null, and
     * MSG_CART_NUM after a successful quantity change.
     */
    private Handler handler;
    /**
     * Null until setlistener runs; totals computed before then are not delivered anywhere.
     */
    private OnClick onClickListener;
    /** rec_id of every chosen goods line; kept by id so it survives updata after a delete. */
    private final Set<String> checkedRecIds = new HashSet<>();
    /**
     * Loading dialog of the most recent quantity request; a new request dismisses the previous one
     * before showing its own.
     */
    private LoadingDialog dialog;

    /**
     * shoppingSum is the total as a plain two-decimal string and selected is the number of chosen
     * lines. shopRecId holds their rec_ids in list order, shopselected counts the shops holding a
     * chosen line, and shopid is the shang_id of the last such shop, or "" when none.
     */
    public interface OnClick {
        void onclicklisenter(String shoppingSum, int selected, List<String> shopRecId, int shopselected, String shopid);
    }

    /**
     * The selection starts empty, and nothing is reported until the first click, selectAll or
     * updata.
     */
    public ShoppingCartAdapter(Context context, List<CartEntity.DataBean.ListBean> list, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.handler = handler;
    }

    @Override
    public int getGroupCount() {
        // A null list shows as zero groups, so the child methods are never asked about it.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop whose goods list is null shows zero children, matching the null skips in the
        // selection loops.
        List<CartEntity.DataBean.ListBean.GoodsBean> goods = list.get(groupPosition).getGoods();
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    /**
     * Ids are plain positions, which is why hasStableIds answers false: after updata the same id
     * can point at a different shop or line.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Views are recycled through GroupHolder. The box state is recomputed from checkedRecIds
        // on every bind, so a reused view never keeps the previous shop's state.
        GroupHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_cart_group, parent, false);
            holder = new GroupHolder();
            holder.cbShop = (CheckBox) convertView.findViewById(R.id.cb_cart_shop);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_cart_shop_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        CartEntity.DataBean.ListBean shop = list.get(groupPosition);
        holder.tvShopName.setText(shop.getNickname() == null ? "" : shop.getNickname());
        // Checked only when every line of the shop is chosen; a shop with no lines always shows
        // unchecked.
        holder.cbShop.setChecked(isShopChecked(shop));
        // 店铺勾选：全选中时取消该店全部商品，否则选中该店全部商品
        holder.cbShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is re-set on each bind and re-reads the shop at click time, so it
                // acts on the position this view currently shows.
                CartEntity.DataBean.ListBean shop = list.get(groupPosition);
                // The toggle comes from the set, not from the box. For example, with 2 of 3 lines
                // chosen the box shows unchecked, so a click adds the third line instead of
                // clearing the other two.
                boolean check = !isShopChecked(shop);
                if (shop.getGoods() != null) {
                    for (CartEntity.DataBean.ListBean.GoodsBean goods : shop.getGoods()) {
                        if (check) {
                            checkedRecIds.add(goods.getRec_id());
                        } else {
                            checkedRecIds.remove(goods.getRec_id());
                        }
                    }
                }
                // Redraws the child boxes to match the set, then reports the new totals and the
                // select-all state.
                notifyDataSetChanged();
                notifyCheckChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_cart_goods, parent, false);
            holder = new ChildHolder();
            holder.cbGoods = (CheckBox) convertView.findViewById(R.id.cb_cart_goods);
            holder.ivGoods = (ImageView) convertView.findViewById(R.id.iv_cart_goods);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_cart_goods_title);
            holder.tvAttr = (TextView) convertView.findViewById(R.id.tv_cart_goods_attr);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_cart_goods_price);
            holder.tvReduce = (TextView) convertView.findViewById(R.id.tv_cart_goods_reduce);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_cart_goods_num);
            holder.tvAdd = (TextView) convertView.findViewById(R.id.tv_cart_goods_add);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // Captured as final so that the box and ± listeners of this row act on this exact line
        // object.
        final CartEntity.DataBean.ListBean.GoodsBean goods = list.get(groupPosition).getGoods().get(childPosition);
        if (!TextUtils.isEmpty(goods.getImg())) {
            // The image address is Config.path followed by the line's img. An empty img clears the
            // drawable, so a recycled row does not keep the previous picture.
            ImageLoader.getInstance().displayImage(Config.path + goods.getImg(), holder.ivGoods);
        } else {
            holder.ivGoods.setImageDrawable(null);
        }
        holder.tvTitle.setText(goods.getTitle() == null ? "" : goods.getTitle());
        if (TextUtils.isEmpty(goods.getAttr_value())) {
            holder.tvAttr.setVisibility(View.GONE);
        } else {
            holder.tvAttr.setVisibility(View.VISIBLE);
            holder.tvAttr.setText("属性：" + goods.getAttr_value());
        }
        holder.tvPrice.setText("￥" + (goods.getPrice() == null ? "" : goods.getPrice()));
        holder.tvNum.setText(goods.getNumber());
        // As with the shop box, the state comes from the set and not from the recycled view.
        holder.cbGoods.setChecked(checkedRecIds.contains(goods.getRec_id()));
        holder.cbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the box has already toggled itself, so isChecked is the
                // state the user now wants.
                if (((CheckBox) v).isChecked()) {
                    checkedRecIds.add(goods.getRec_id());
                } else {
                    checkedRecIds.remove(goods.getRec_id());
                }
                // 店铺勾选框跟着变
                notifyDataSetChanged();
                notifyCheckChanged();
            }
        });
        holder.tvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数量最少为1，要去掉商品请左滑删除
                if (toInt(goods.getNumber()) <= 1) {
                    ToastUtil.show(context, "商品数量不能少于1");
                    return;
                }
                // Sends -1; the shown number drops only if the server accepts the change.
                changeNumber(goods, -1);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no local upper limit; if the server refuses, its message is shown in a
                // toast and the number stays.
                changeNumber(goods, 1);
            }
        });
        return convertView;
    }

    /**
     * 全选：if every line is chosen, clears the selection; otherwise chooses every line.
     */
    public void selectAll() {
        // Decided before clearing. On an empty cart isAllChecked is false, so checkAll is true,
        // but there is nothing to add and the set stays empty.
        boolean checkAll = !isAllChecked();
        // Clearing first means deselecting also drops any ids left over from lines no longer
        // shown.
        checkedRecIds.clear();
        if (checkAll && list != null) {
            for (CartEntity.DataBean.ListBean shop : list) {
                if (shop.getGoods() == null) continue;
                for (CartEntity.DataBean.ListBean.GoodsBean goods : shop.getGoods()) {
                    checkedRecIds.add(goods.getRec_id());
                }
            }
        }
        notifyDataSetChanged();
        notifyCheckChanged();
    }

    /**
     * Swaps the list (after a delete). Chosen lines that are gone are dropped and the totals are
     * reported again; the caller calls notifyDataSetChanged afterwards.
     */
    public void updata(List<CartEntity.DataBean.ListBean> list) {
        this.list = list;
        // Collects every rec_id in the new list so that the selection can be cut down to lines
        // that still exist.
        Set<String> present = new HashSet<>();
        if (list != null) {
            for (CartEntity.DataBean.ListBean shop : list) {
                if (shop.getGoods() == null) continue;
                for (CartEntity.DataBean.ListBean.GoodsBean goods : shop.getGoods()) {
                    present.add(goods.getRec_id());
                }
            }
        }
        // Example: with {a, b} chosen and b deleted, {a} remains. A null list leaves present empty
        // and clears the whole selection.
        checkedRecIds.retainAll(present);
        // Only reports totals; the caller's notifyDataSetChanged redraws the rows.
        notifyCheckChanged();
    }

    public void setlistener(OnClick onClickListener) {
        this.onClickListener = onClickListener;
    }

    private boolean isShopChecked(CartEntity.DataBean.ListBean shop) {
        // A shop with no lines never counts as checked, which also keeps isAllChecked false while
        // such a shop is in the list.
        if (shop.getGoods() == null || shop.getGoods().isEmpty()) return false;
        for (CartEntity.DataBean.ListBean.GoodsBean goods : shop.getGoods()) {
            if (!checkedRecIds.contains(goods.getRec_id())) return false;
        }
        return true;
    }

    private boolean isAllChecked() {
        // An empty or null cart is never "all checked", so the select-all box stays off.
        if (list == null || list.isEmpty()) return false;
        for (CartEntity.DataBean.ListBean shop : list) {
            if (!isShopChecked(shop)) return false;
        }
        return true;
    }

    /**
     * 计算合计并回调界面：总价 (price × number)、选中行数、选中 rec_id、涉及店铺数、店铺 id。
     */
    private void notifyCheckChanged() {
        // BigDecimal keeps money sums exact; adding doubles such as 0.1 and 0.2 would drift.
        BigDecimal sum = BigDecimal.ZERO;
        int selected = 0;
        int shopSelected = 0;
        String shopId = "";
        List<String> recIds = new ArrayList<>();
        if (list != null) {
            for (CartEntity.DataBean.ListBean shop : list) {
                if (shop.getGoods() == null) continue;
                boolean shopHasChecked = false;
                for (CartEntity.DataBean.ListBean.GoodsBean goods : shop.getGoods()) {
                    if (!checkedRecIds.contains(goods.getRec_id())) continue;
                    shopHasChecked = true;
                    selected++;
                    recIds.add(goods.getRec_id());
                    // Adds price × number. Example: price "12.50" with number "3" adds 37.50. An
                    // unparsable price or number contributes 0, but the line still counts in
                    // selected and recIds.
                    sum = sum.add(toDecimal(goods.getPrice()).multiply(new BigDecimal(toInt(goods.getNumber()))));
                }
                if (shopHasChecked) {
                    shopSelected++;
                    // Overwritten for every shop that has a chosen line, so with several such
                    // shops the last one in list order wins.
                    shopId = shop.getShang_id();
                }
            }
        }
        if (onClickListener != null) {
            // Rounds half up to two places and avoids exponent form. For example, 10.005 becomes
            // "10.01" and an empty selection becomes "0.00".
            onClickListener.onclicklisenter(sum.setScale(2, RoundingMode.HALF_UP).toPlainString(), selected,
                    recIds, shopSelected, shopId);
        }
        if (handler != null) {
            // MSG_ALL_CHECKED is sent only when at least one line is chosen and every shop is
            // fully chosen; otherwise MSG_NOT_ALL_CHECKED is sent.
            handler.sendEmptyMessage(selected > 0 && isAllChecked() ? MSG_ALL_CHECKED : MSG_NOT_ALL_CHECKED);
        }
    }

    /**
     * 购物车内增加或减少商品：addnumtocarturl with number +1 / -1. On success the line's number,
     * the totals and the cart badge follow the server.
     */
    private void changeNumber(final CartEntity.DataBean.ListBean.GoodsBean goods, final int delta) {
        // Mode 0 is MODE_PRIVATE. A missing user_id or key is sent as an empty path segment.
        SharedPreferences preferences = context.getSharedPreferences(Config.PREFERENCES_NAME, 0);
        String user_id = preferences.getString("user_id", "");
        String key = preferences.getString("key", "");
        // A line without an attribute sends "0" as goods_attr_id.
        String attrId = TextUtils.isEmpty(goods.getAttr_value_id()) ? "0" : goods.getAttr_value_id();
        // The number segment carries the change (+1 or -1), not the new quantity, so the server
        // applies the delta itself.
        String url = Config.addnumtocarturl + "/user_id/" + user_id + "/key/" + key + "/goods_id/" + goods.getGoods_id()
                + "/number/" + delta + "/goods_attr_id/" + attrId + ".html";
        // A cache expiry of 0 stops two identical requests, such as two quick +1 clicks, from
        // being answered from the cache.
        HttpUtils httpUtils = new HttpUtils().configCurrentHttpCacheExpiry(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // The old dialog is dismissed before the field is overwritten; otherwise it would
                // stay on screen with no reference left to close it.
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = new LoadingDialog(context, "请稍候");
                dialog.show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // optInt gives 0 when "error" is missing, so a reply without that key takes
                    // the success path.
                    int error = jsonObject.optInt("error");
                    String message = jsonObject.optString("message");
                    String data = jsonObject.optString("data");
                    if (error == 0) {
                        // Applies the same delta locally: "2" with +1 becomes "3". An unparsable
                        // number becomes 0 plus the delta.
                        goods.setNumber(String.valueOf(toInt(goods.getNumber()) + delta));
                        // data is the new cart count; the screen keeps it for the badge after a delete
                        handler.obtainMessage(MSG_CART_NUM, data).sendToTarget();
                        // The badge is touched only when MainActivity's static instance and
                        // cartNum are set and data is non-empty. It is hidden when the count is 0
                        // or does not parse.
                        if (MainActivity.instance != null && MainActivity.cartNum != null && !TextUtils.isEmpty(data)) {
                            MainActivity.cartNum.setText(data);
                            MainActivity.cartNum.setVisibility(toInt(data) > 0 ? View.VISIBLE : View.GONE);
                        }
                        // The line total changed, so the rows are redrawn and the sums reported
                        // again.
                        notifyDataSetChanged();
                        notifyCheckChanged();
                    } else {
                        // On a non-zero error the quantity is left as it was and only the server's
                        // message is shown.
                        ToastUtil.show(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the dialog is closed, the number stays, and the exception
                // goes to ConfigErrorInfo.
                if (dialog != null) {
                    dialog.dismiss();
                }
                ConfigErrorInfo.getError(context, e);
            }
        });
    }

    /**
     * Trims and then parses; null or non-numeric input gives 0. For example, " 3 " gives 3 and
     * "2.5" gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Null or non-numeric input gives ZERO. "12.50" keeps its two-place scale.
     */
    private static BigDecimal toDecimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Caches the group row's views so that recycled rows skip findViewById.
     */
    private static class GroupHolder {
        CheckBox cbShop;
        TextView tvShopName;
    }

    /**
     * Caches the child row's views for the same reason.
     */
    private static class ChildHolder {
        CheckBox cbGoods;
        ImageView ivGoods;
        TextView tvTitle, tvAttr, tvPrice, tvReduce, tvNum, tvAdd;
    }
}
