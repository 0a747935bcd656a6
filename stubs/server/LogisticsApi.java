// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app: regions for the pickers,
// the address book, and the logistics orders (quotes, ordering, list, detail, delete).
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class LogisticsApi {
    static void register(BackendServer s) {
        s.route("Users/changeCheck", r -> regions(r, 4));
        s.route("Users/changeCheckAddress", r -> regions(r, 3));
        s.route("Users/addressList", LogisticsApi::addressList);
        s.route("Users/addAddress", LogisticsApi::addAddress);
        s.route("Users/del_address", LogisticsApi::delAddress);
        s.route("Users/set_address", LogisticsApi::setAddress);
        s.route("index/default_address", LogisticsApi::defaultAddress);
        s.route("index/shipping_price_grade", LogisticsApi::priceGrades);
        s.route("index/cityFast", r -> cityQuote(r, 1));
        s.route("index/logistics", r -> cityQuote(r, 2));
        s.route("index/outSideCity", LogisticsApi::outsideQuote);
        s.route("index/add_cityFast", LogisticsApi::addCityFast);
        s.route("index/add_outSideCity", LogisticsApi::addOutSideCity);
        s.route("users/shipping_list", LogisticsApi::shippingList);
        s.route("users/shipping_detail", LogisticsApi::shippingDetail);
        s.route("users/del_shipping", LogisticsApi::delShipping);
    }

    // ---- regions ----

    /** Children of parent_id; below the deepest level (3 = district for the address picker) an empty list ends the picker. */
    private static Object regions(Req r, int deepest) {
        int parentId = r.integer("parent_id", 0);
        JSONObject parent = r.store.byId("regions", parentId);
        int parentType = parent != null ? parent.optInt("region_type") : r.integer("region_type", 0);
        JSONArray out = new JSONArray();
        if (parentId != 0 && parent == null || parentType >= deepest) return out;
        List<JSONObject> rows = r.store.where("regions", g -> g.optInt("parent_id") == parentId);
        rows.sort(Comparator.comparingLong(g -> g.optLong("id")));
        for (JSONObject g : rows) {
            JSONObject o = new JSONObject();
            Store.put(o, "agency_id", 0);
            Store.put(o, "parent_id", g.optInt("parent_id"));
            Store.put(o, "region_id", g.optInt("id"));
            Store.put(o, "region_name", g.optString("region_name"));
            Store.put(o, "region_type", g.optInt("region_type"));
            out.put(o);
        }
        return out;
    }

    private static String regionName(Store store, Object id) {
        JSONObject g = store.byId("regions", id);
        return g == null ? "" : g.optString("region_name");
    }

    // ---- address book ----

    /** The user's addresses of one type (1 sender, 2 receiver), default first, then newest; always an array. */
    private static Object addressList(Req r) throws ApiError {
        JSONObject u = r.user();
        int type = r.integer("type", 1);
        List<JSONObject> rows = r.store.where("addresses",
                a -> a.optInt("user_id") == u.optInt("id") && a.optInt("type") == type);
        rows.sort(Comparator.comparingInt((JSONObject a) -> -a.optInt("default")).thenComparingInt(a -> -a.optInt("id")));
        JSONArray out = new JSONArray();
        for (JSONObject a : rows) out.put(addressOut(r.store, a));
        return out;
    }

    private static JSONObject addressOut(Store store, JSONObject a) {
        JSONObject o = new JSONObject();
        Store.put(o, "address_id", a.optInt("id"));
        for (String k : new String[]{"consignee", "mobile", "address", "lat", "lng"}) Store.put(o, k, a.opt(k));
        Store.put(o, "default", a.optInt("default"));
        Store.put(o, "province", a.optInt("province"));
        Store.put(o, "city", a.optInt("city"));
        Store.put(o, "district", a.optInt("district"));
        Store.put(o, "province_name", regionName(store, a.opt("province")));
        Store.put(o, "city_name", regionName(store, a.opt("city")));
        Store.put(o, "district_name", regionName(store, a.opt("district")));
        return o;
    }

    /** POST form: id "" adds, otherwise edits the user's address. */
    private static Object addAddress(Req r) throws ApiError {
        JSONObject u = r.user();
        String consignee = r.need("consignee", "请输入名字");
        String mobile = r.need("mobile", "请输入电话");
        int province = r.integer("province", 0), city = r.integer("city", 0), district = r.integer("district", 0);
        JSONObject p = r.store.byId("regions", province), c = r.store.byId("regions", city), d = r.store.byId("regions", district);
        if (p == null || c == null || d == null || p.optInt("region_type") != 1
                || c.optInt("parent_id") != province || d.optInt("parent_id") != city || d.optInt("region_type") != 3) {
            throw new ApiError("请选择地区");
        }
        String address = r.need("address", "请输入详细地址");
        double lat = r.number("lat", Double.NaN), lng = r.number("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) throw new ApiError("请获取详细位置的经纬度");

        JSONObject row;
        if (r.str("id").isEmpty() || r.str("id").equals("0")) {
            int type = r.integer("type", 0);
            if (type != 1 && type != 2) throw new ApiError("地址类型不正确");
            row = new JSONObject();
            Store.put(row, "user_id", u.optInt("id"));
            Store.put(row, "type", type);
            boolean first = r.store.where("addresses",
                    a -> a.optInt("user_id") == u.optInt("id") && a.optInt("type") == type).isEmpty();
            Store.put(row, "default", first ? 1 : 0);
            Store.put(row, "add_time", Store.now());
            r.message = "添加成功";
        } else {
            row = ownAddress(r, u);
            r.message = "修改成功";
        }
        Store.put(row, "consignee", consignee);
        Store.put(row, "mobile", mobile);
        Store.put(row, "province", province);
        Store.put(row, "city", city);
        Store.put(row, "district", district);
        Store.put(row, "address", address);
        Store.put(row, "lat", lat);
        Store.put(row, "lng", lng);
        if (!row.has("id")) r.store.insert("addresses", row);
        return "";
    }

    private static JSONObject ownAddress(Req r, JSONObject u) throws ApiError {
        JSONObject a = r.store.byId("addresses", r.str("id"));
        if (a == null || a.optInt("user_id") != u.optInt("id")) throw new ApiError("地址不存在");
        return a;
    }

    /** Deletes the user's address; when it was the default, the newest one left of that type takes over. */
    private static Object delAddress(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject a = ownAddress(r, u);
        r.store.remove("addresses", a.optInt("id"));
        if (a.optInt("default") == 1) {
            List<JSONObject> rest = r.store.where("addresses",
                    x -> x.optInt("user_id") == u.optInt("id") && x.optInt("type") == a.optInt("type"));
            rest.stream().max(Comparator.comparingInt(x -> x.optInt("id"))).ifPresent(x -> Store.put(x, "default", 1));
        }
        r.message = "删除成功";
        return "";
    }

    /** Makes the address the only default of its type. */
    private static Object setAddress(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject a = ownAddress(r, u);
        for (JSONObject x : r.store.where("addresses",
                x -> x.optInt("user_id") == u.optInt("id") && x.optInt("type") == a.optInt("type"))) {
            Store.put(x, "default", x == a ? 1 : 0);
        }
        r.message = "设置成功";
        return "";
    }

    /** {fh_address, sh_address}: the default sender and receiver; both or neither (the app's DAO takes only both). */
    private static Object defaultAddress(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject fh = defaultOf(r.store, u, 1), sh = defaultOf(r.store, u, 2);
        JSONObject out = new JSONObject();
        if (fh != null && sh != null) {
            Store.put(out, "fh_address", defaultOut(r.store, fh));
            Store.put(out, "sh_address", defaultOut(r.store, sh));
        }
        return out;
    }

    private static JSONObject defaultOf(Store store, JSONObject u, int type) {
        List<JSONObject> rows = store.where("addresses", a -> a.optInt("user_id") == u.optInt("id")
                && a.optInt("type") == type && a.optInt("default") == 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject defaultOut(Store store, JSONObject a) {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"id", "user_id", "consignee", "mobile", "province", "city", "district", "address",
                "lat", "lng", "type", "default", "add_time"}) {
            Store.put(o, k, String.valueOf(a.opt(k)));
        }
        Store.put(o, "address_id", String.valueOf(a.optInt("id")));
        Store.put(o, "province_name", regionName(store, a.opt("province")));
        Store.put(o, "city_name", regionName(store, a.opt("city")));
        Store.put(o, "district_name", regionName(store, a.opt("district")));
        return o;
    }

    // ---- prices ----

    /** The weight grades of parcel type 1 (small) or 2 (large), in display order. */
    private static Object priceGrades(Req r) {
        int type = r.integer("type", 0);
        List<JSONObject> rows = r.store.where("shipping_price_grades", g -> g.optInt("type") == type);
        rows.sort(Comparator.comparingInt(g -> g.optInt("id")));
        JSONArray out = new JSONArray();
        for (JSONObject g : rows) {
            JSONObject o = new JSONObject();
            Store.put(o, "id", g.optInt("id"));
            Store.put(o, "type", String.valueOf(g.optInt("type")));
            Store.put(o, "price_grade", g.optString("price_grade"));
            Store.put(o, "add_time", g.optString("add_time"));
            Store.put(o, "update_time", g.optString("update_time"));
            out.put(o);
        }
        return out;
    }

    /** cityFast (type 1) / logistics (type 2): weight = grade id, distance = km. */
    private static Object cityQuote(Req r, int type) throws ApiError {
        r.user();
        JSONObject g = r.store.byId("shipping_price_grades", r.str("weight"));
        if (g == null || g.optInt("type") != type) throw new ApiError("请选择货物重量");
        double km = r.number("distance", -1);
        if (!(km >= 0)) throw new ApiError("请选择收货地址");
        return cityPrice(g, km);
    }

    /** base_fee, differ = km beyond the grade's base distance, differ_fee, fee (without urgent), urgent_money. */
    private static JSONObject cityPrice(JSONObject g, double km) {
        double base = num(g.optString("base_fee"));
        double differ = round2(Math.max(0, km - g.optDouble("base_distance", 0)));
        double differFee = round2(differ * num(g.optString("per_km")));
        JSONObject o = new JSONObject();
        Store.put(o, "base_fee", Wallet.money(base));
        Store.put(o, "differ", Wallet.money(differ));
        Store.put(o, "differ_fee", Wallet.money(differFee));
        Store.put(o, "fee", Wallet.money(base + differFee));
        Store.put(o, "urgent_money", Wallet.money(num(g.optString("urgent_money"))));
        return o;
    }

    /** outSideCity: weight in kg, region_id = the receiver's province (0 before one is picked: one tariff anyway). */
    private static Object outsideQuote(Req r) throws ApiError {
        r.user();
        int region = r.integer("region_id", 0);
        if (region != 0) {
            JSONObject p = r.store.byId("regions", region);
            if (p == null || p.optInt("region_type") != 1) throw new ApiError("暂不支持该地区");
        }
        return outsidePrice(r.store, weightKg(r));
    }

    private static double weightKg(Req r) throws ApiError {
        double kg = r.number("weight", -1);
        if (!(kg > 0)) throw new ApiError("请输入正确的货物重量");
        return kg;
    }

    /** base_fee, differ = kg over the base weight, differ_fee, fee. */
    private static JSONObject outsidePrice(Store store, double kg) {
        JSONObject t = store.byId("settings", 1).optJSONObject("outside_city");
        double base = num(t.optString("base_fee"));
        double differ = Math.max(0, kg - t.optDouble("base_weight", 0));
        double differFee = round2(differ * num(t.optString("per_kg")));
        JSONObject o = new JSONObject();
        Store.put(o, "base_fee", Wallet.money(base));
        Store.put(o, "differ", plain(differ));
        Store.put(o, "differ_fee", Wallet.money(differFee));
        Store.put(o, "fee", Wallet.money(base + differFee));
        return o;
    }

    // ---- orders ----

    /** Type 1 (small parcel) or 2 (large item) within one district; weight = the grade label. */
    private static Object addCityFast(Req r) throws ApiError {
        JSONObject u = r.user();
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) throw new ApiError("物流类型不正确");
        JSONObject row = newShipping(r, u, type);
        JSONObject start = r.store.byId("addresses", row.optInt("start_id"));
        JSONObject end = r.store.byId("addresses", row.optInt("end_id"));
        if (start.optInt("district") != end.optInt("district")) throw new ApiError("请选择同城地址");
        String label = r.need("weight", "请输入货物重量");
        List<JSONObject> grades = r.store.where("shipping_price_grades",
                g -> g.optInt("type") == type && g.optString("price_grade").equals(label));
        if (grades.isEmpty()) throw new ApiError("请输入货物重量");
        JSONObject g = grades.get(0);
        double km;
        if (start.has("lat") && end.has("lat")) {
            km = DistanceUtil.getDistance(new LatLng(start.optDouble("lat"), start.optDouble("lng")),
                    new LatLng(end.optDouble("lat"), end.optDouble("lng"))) / 1000;
        } else {
            km = r.number("distance", -1);
            if (!(km >= 0)) throw new ApiError("请选择收货地址");
        }
        JSONObject price = cityPrice(g, km);
        double urgent = r.number("urgent_money", 0) > 0 ? num(price.optString("urgent_money")) : 0;
        Store.put(row, "shipping_name", type == 1 ? "同城快递" : "同城配送");
        Store.put(row, "weight", label);
        Store.put(row, "distance", Wallet.money(km));
        Store.put(row, "base_fee", price.optString("base_fee"));
        Store.put(row, "differ", price.optString("differ"));
        Store.put(row, "differ_fee", price.optString("differ_fee"));
        Store.put(row, "fee", price.optString("fee"));
        Store.put(row, "urgent_money", Wallet.money(urgent));
        Store.put(row, "total_fee", Wallet.money(num(price.optString("fee")) + urgent));
        return place(r, u, row);
    }

    /** Type 3: between districts, priced by the typed weight. */
    private static Object addOutSideCity(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject row = newShipping(r, u, 3);
        JSONObject start = r.store.byId("addresses", row.optInt("start_id"));
        JSONObject end = r.store.byId("addresses", row.optInt("end_id"));
        if (start.optInt("district") == end.optInt("district")) throw new ApiError("请选择区外地址");
        double kg = weightKg(r);
        JSONObject price = outsidePrice(r.store, kg);
        Store.put(row, "shipping_name", "区外物流");
        Store.put(row, "weight", plain(kg));
        Store.put(row, "distance", "");
        Store.put(row, "base_fee", price.optString("base_fee"));
        Store.put(row, "differ", price.optString("differ"));
        Store.put(row, "differ_fee", price.optString("differ_fee"));
        Store.put(row, "fee", price.optString("fee"));
        Store.put(row, "urgent_money", "0.00");
        Store.put(row, "total_fee", price.optString("fee"));
        return place(r, u, row);
    }

    /** The parts both order kinds share: checks, and the snapshot of the two addresses. */
    private static JSONObject newShipping(Req r, JSONObject u, int type) throws ApiError {
        r.need("app_time", "请选择取件时间");
        JSONObject start = r.store.byId("addresses", r.str("start_id"));
        if (start == null || start.optInt("user_id") != u.optInt("id")) throw new ApiError("请选择发货地址");
        JSONObject end = r.store.byId("addresses", r.str("end_id"));
        if (end == null || end.optInt("user_id") != u.optInt("id")) throw new ApiError("请选择收货地址");
        r.need("content", "请简述货物信息");
        int payment = r.integer("payment", 0);
        if (payment < 1 || payment > 3) throw new ApiError("请选择支付方式");
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", u.optInt("id"));
        Store.put(row, "type", type);
        Store.put(row, "content", r.str("content"));
        Store.put(row, "app_time", r.str("app_time"));
        Store.put(row, "payment", payment);
        Store.put(row, "start_id", start.optInt("id"));
        Store.put(row, "end_id", end.optInt("id"));
        snapshot(r.store, row, "start_", start);
        snapshot(r.store, row, "end_", end);
        return row;
    }

    private static void snapshot(Store store, JSONObject row, String prefix, JSONObject a) {
        Store.put(row, prefix + "province", regionName(store, a.opt("province")));
        Store.put(row, prefix + "city", regionName(store, a.opt("city")));
        Store.put(row, prefix + "district", regionName(store, a.opt("district")));
        Store.put(row, prefix + "address", a.optString("address"));
        Store.put(row, prefix + "consignee", a.optString("consignee"));
        Store.put(row, prefix + "mobile", a.optString("mobile"));
    }

    /** Pays with the wallet when asked (refused when short: no order then), stores the order, answers {order_sn, title}. */
    private static Object place(Req r, JSONObject u, JSONObject row) throws ApiError {
        String title = row.optString("shipping_name") + "订单";
        int payment = row.optInt("payment");
        if (payment == 3) Wallet.debit(r.store, u, num(row.optString("total_fee")), Wallet.PAYMENT);
        Store.put(row, "title", title);
        Store.put(row, "pay_status", payment == 3 ? 1 : 0);
        Store.put(row, "deleted", 0);
        Store.put(row, "add_time", Store.now());
        r.store.insert("shippings", row);
        String sn = "WL" + new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", row.optInt("id") % 10000);
        Store.put(row, "order_sn", sn);
        JSONObject out = new JSONObject();
        Store.put(out, "order_sn", sn);
        Store.put(out, "title", title);
        r.message = payment == 3 ? "支付成功" : "下单成功";
        return out;
    }

    /** The user's orders (not deleted), newest first. */
    private static Object shippingList(Req r) throws ApiError {
        JSONObject u = r.user();
        List<JSONObject> rows = r.store.where("shippings",
                x -> x.optInt("user_id") == u.optInt("id") && x.optInt("deleted") == 0);
        rows.sort(Comparator.comparingLong((JSONObject x) -> -x.optLong("add_time")).thenComparingInt(x -> -x.optInt("id")));
        JSONArray out = new JSONArray();
        for (JSONObject x : rows) out.put(shippingOut(x));
        return out;
    }

    private static Object shippingDetail(Req r) throws ApiError {
        return shippingOut(ownShipping(r, r.user()));
    }

    private static Object delShipping(Req r) throws ApiError {
        Store.put(ownShipping(r, r.user()), "deleted", 1);
        r.message = "删除成功";
        return "";
    }

    private static JSONObject ownShipping(Req r, JSONObject u) throws ApiError {
        JSONObject x = r.store.byId("shippings", r.str("id"));
        if (x == null || x.optInt("user_id") != u.optInt("id") || x.optInt("deleted") != 0) throw new ApiError("订单不存在");
        return x;
    }

    /** The row as the list and the detail read it (ids as text, without the delete flag). */
    private static JSONObject shippingOut(JSONObject x) {
        JSONObject o = new JSONObject();
        for (java.util.Iterator<String> it = x.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!k.equals("deleted")) Store.put(o, k, x.opt(k));
        }
        Store.put(o, "id", String.valueOf(x.optInt("id")));
        Store.put(o, "user_id", String.valueOf(x.optInt("user_id")));
        Store.put(o, "type", String.valueOf(x.optInt("type")));
        Store.put(o, "add_time", String.valueOf(x.optLong("add_time")));
        return o;
    }

    // ---- numbers ----

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A number without trailing zeros: 3 → "3", 2.5 → "2.5". */
    private static String plain(double v) {
        return java.math.BigDecimal.valueOf(round2(v)).stripTrailingZeros().toPlainString();
    }
}
