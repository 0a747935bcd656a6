// Part of the backend stand-in (see BackendServer): goods and service orders — the buyer's and the merchant's
// lists, one order, status moves (with wallet refunds and seller income) and per-side deletion.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class OrderApi {
    /** Statuses an order may be deleted from (finished, cancelled, refused, expired, after-sale done). */
    private static final int[] DELETABLE = {5, 6, 7, 9, 11};

    static void register(BackendServer s) {
        s.route("users/order_list", OrderApi::orderList);
        s.route("users/order_detail", OrderApi::orderDetail);
        s.route("users/changeOrderStatus", OrderApi::changeStatus);
        s.route("users/delOrder", OrderApi::delOrder);
    }

    /** type 2 = orders I placed, type 1 = orders of my shop (without unpaid and cancelled ones); newest first. */
    private static Object orderList(Req r) throws ApiError {
        Store st = r.store;
        int uid = r.user().optInt("id");
        boolean seller = "1".equals(r.str("type"));
        int orderType = r.integer("order_type", 0);
        int status = r.integer("order_status", -1);
        List<JSONObject> rows = st.where("orders", o -> {
            if (orderType > 0 && o.optInt("order_type") != orderType) return false;
            if (status >= 0 && o.optInt("order_status") != status) return false;
            int s = o.optInt("order_status");
            if (seller) return o.optInt("shang_id") == uid && o.optInt("shang_deleted") == 0 && s != 0 && s != 6;
            return o.optInt("user_id") == uid && o.optInt("buyer_deleted") == 0;
        });
        rows.sort((a, b) -> {
            int c = Long.compare(b.optLong("add_time"), a.optLong("add_time"));
            return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
        });
        // 应用不分页；带 page 时按 10 条一页
        if (!r.str("page").isEmpty()) rows = Store.page(rows, r.integer("page", 1), 10);
        JSONArray out = new JSONArray();
        for (JSONObject o : rows) out.put(reply(o));
        return out;
    }

    /** One order (as a one-element array) for its buyer or its merchant; buy_type 1 goods / 2 service. */
    private static Object orderDetail(Req r) throws Exception {
        JSONObject user = r.user();
        JSONObject o = r.store.byId("orders", r.integer("order_id", 0));
        int buyType = r.integer("buy_type", 0);
        int uid = user.optInt("id");
        if (o == null || (buyType > 0 && o.optInt("order_type") != buyType)
                || (o.optInt("user_id") != uid && o.optInt("shang_id") != uid)) {
            throw new ApiError("订单不存在");
        }
        return new JSONArray().put(reply(o));
    }

    /**
     * The moves the screens make: buyer 0→6 cancel, 3→4 received / service done, 1..5→10 after-sale;
     * merchant 1→2 accept, 1→7 refuse (paid money back to the buyer's wallet), 2→3 ship / serve, 10→11.
     * Reaching 4 pays the merchant (SALE).
     */
    private static Object changeStatus(Req r) throws Exception {
        Store st = r.store;
        JSONObject user = r.user();
        int uid = user.optInt("id");
        JSONObject o = st.byId("orders", r.integer("order_id", 0));
        if (o == null || (o.optInt("user_id") != uid && o.optInt("shang_id") != uid)) throw new ApiError("订单不存在");
        int from = o.optInt("order_status");
        int to = r.integer("next_status", -1);
        boolean buyer = o.optInt("user_id") == uid;
        boolean seller = o.optInt("shang_id") == uid;
        boolean goods = o.optInt("order_type") == 1;
        String msg;
        String title = null;
        if (buyer && from == 0 && to == 6) {
            msg = "订单已取消";
        } else if (buyer && from == 3 && to == 4) {
            msg = goods ? "已确认收货" : "服务已完成";
            title = goods ? "买家已确认收货" : "买家已确认服务完成";
        } else if (buyer && from >= 1 && from <= 5 && to == 10) {
            msg = "已申请售后";
            title = "买家申请售后";
        } else if (seller && from == 1 && to == 2) {
            msg = goods ? "已接单" : "已受理预约";
            title = goods ? "商家已接单" : "预约已受理";
        } else if (seller && from == 1 && to == 7) {
            msg = goods ? "已拒绝该订单" : "已拒绝该预约";
            title = goods ? "订单被商家拒绝" : "预约被商家拒绝";
        } else if (seller && from == 2 && to == 3) {
            msg = goods ? "已发货" : "已完成服务";
            title = goods ? "订单已发货" : "商家已完成服务";
        } else if (seller && from == 10 && to == 11) {
            msg = "售后已完成";
            title = "售后已完成";
        } else {
            throw new ApiError("订单状态已改变，请刷新后再试");
        }
        Store.put(o, "order_status", to);
        double amount = o.optDouble("paying_amount", 0);
        if (to == 6 || to == 7) {
            // 已付款的订单退回钱袋；商品退回库存
            if (from >= 1 && amount > 0) {
                JSONObject b = st.byId("users", o.optInt("user_id"));
                if (b != null) Wallet.credit(st, b, amount, Wallet.REFUND);
            }
            JSONArray info = o.optJSONArray("goods_info");
            for (int i = 0; goods && info != null && i < info.length(); i++) {
                JSONObject g = info.optJSONObject(i);
                ShopApi.moveStock(st, g.optInt("goods_id"), attrId(st, g), g.optInt("number"));
            }
        }
        if (to == 4 && amount > 0) {
            JSONObject s = st.byId("users", o.optInt("shang_id"));
            if (s != null) Wallet.credit(st, s, amount, Wallet.SALE);
        }
        if (title != null) {
            // 通知另一方
            notice(st, o, buyer ? o.optInt("shang_id") : o.optInt("user_id"), title,
                    "订单" + o.optString("order_sn") + "（" + o.optString("title") + "）：" + title + "。");
        }
        r.message = msg;
        return "";
    }

    /** Hides a finished order for one side: type 2 buyer, 1 merchant, none = the caller's side. */
    private static Object delOrder(Req r) throws ApiError {
        Store st = r.store;
        int uid = r.user().optInt("id");
        JSONObject o = st.byId("orders", r.integer("order_id", 0));
        String type = r.str("type");
        boolean buyerSide = "2".equals(type) || (!"1".equals(type) && o != null && o.optInt("user_id") == uid);
        if (o == null || o.optInt(buyerSide ? "user_id" : "shang_id") != uid
                || o.optInt(buyerSide ? "buyer_deleted" : "shang_deleted") == 1) {
            throw new ApiError("订单不存在");
        }
        boolean finished = false;
        for (int s : DELETABLE) finished |= o.optInt("order_status") == s;
        if (!finished) throw new ApiError("订单进行中，不能删除");
        Store.put(o, buyerSide ? "buyer_deleted" : "shang_deleted", 1);
        r.message = "删除成功";
        return "";
    }

    /** An order message (messages type 1) for one side of the order. */
    static void notice(Store st, JSONObject order, int toUser, String title, String content) {
        JSONObject m = new JSONObject();
        Store.put(m, "user_id", toUser);
        Store.put(m, "shang_id", order.optInt("shang_id"));
        Store.put(m, "type", 1);
        Store.put(m, "title", title);
        Store.put(m, "content", content);
        Store.put(m, "status", 0);
        Store.put(m, "order_id", order.optInt("id"));
        Store.put(m, "add_time", Store.now());
        st.insert("messages", m);
    }

    /** A goods line's attribute id: stored on new orders, looked up by value for older ones. */
    private static int attrId(Store st, JSONObject line) {
        if (line.has("goods_attr_id")) return line.optInt("goods_attr_id");
        String value = line.optString("attr_value");
        if (value.isEmpty()) return 0;
        for (JSONObject a : st.where("goods_attr", a -> a.optInt("goods_id") == line.optInt("goods_id")
                && value.equals(a.optString("attr_value")))) {
            return a.optInt("id");
        }
        return 0;
    }

    /** The row as the app reads it: order_id instead of id, without the deletion flags. */
    private static JSONObject reply(JSONObject o) {
        JSONObject out = new JSONObject();
        JSONArray names = o.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            String k = names.optString(i);
            if (k.equals("id") || k.endsWith("_deleted")) continue;
            Store.put(out, k, o.opt(k));
        }
        Store.put(out, "order_id", o.optInt("id"));
        return out;
    }
}
