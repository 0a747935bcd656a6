// Part of the backend stand-in (see BackendServer): the app shell's endpoints: home, discover, news, the user's
// position, messages, the publish category tree, the static pages (about, charges, house service, version) and the
// weather service the home panel asks.
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class ShellApi {
    /** The default place (泉城路) for distances when no position is known. */
    private static final double DEFAULT_LAT = 36.6680, DEFAULT_LNG = 117.0300;
    /** Top-level categories: the kind of an item. */
    private static final int GOODS = 6, HOUSE = 7, FLEA = 9, SERVICE = 10;

    static void register(BackendServer s) {
        s.route("index/index", ShellApi::index);
        s.route("index/finds", ShellApi::finds);
        s.route("index/news", ShellApi::news);
        s.route("index/current_position", ShellApi::currentPosition);
        s.route("index/aboutUs", r -> page(setting(r.store).optString("about_url")));
        s.route("index/charges_information", ShellApi::charges);
        s.route("index/version", r -> new JSONObject(setting(r.store).getJSONObject("version").toString()));
        // CustomActivity loads this address itself in its WebView: the page, not a JSON pointer to it.
        s.route("Index/house_description", r -> {
            r.html = BackendServer.page(r.store, setting(r.store).optString("house_description_url"));
            if (r.html == null) throw new ApiError("页面不存在");
            return null;
        });
        s.route("house/category", ShellApi::category);
        s.route("users/messageList", ShellApi::messageList);
        s.route("users/del_msg", ShellApi::delMsg);
        s.route("onebox/weather/query", ShellApi::weather);
    }

    // ---- home ----

    private static Object index(Req r) {
        Store st = r.store;
        JSONObject set = setting(st);
        JSONObject user = r.optUser();
        int cartNum = 0;
        if (user != null) {
            for (JSONObject c : st.where("carts", c -> c.optInt("user_id") == user.optInt("id"))) {
                cartNum += c.optInt("number");
            }
        }
        JSONObject data = new JSONObject();
        Store.put(data, "cart_num", cartNum);
        Store.put(data, "top_img_url", copy(set.optJSONArray("index_top_img")));
        Store.put(data, "shippingImg", copy(set.optJSONArray("shipping_img")));

        // 首页分类：推荐的分类，按父级再按排序
        List<JSONObject> cats = st.where("categories", c -> c.optInt("is_recommend") == 1);
        cats.sort(Comparator.<JSONObject>comparingInt(c -> c.optInt("parent_id")).thenComparingInt(c -> c.optInt("sort")));
        JSONArray category = new JSONArray();
        for (JSONObject c : cats) {
            JSONObject o = new JSONObject();
            Store.put(o, "id", c.optInt("id"));
            Store.put(o, "img_id", c.optString("img_id"));
            Store.put(o, "type_name", c.optString("type_name"));
            Store.put(o, "type_img", c.optString("img"));
            Store.put(o, "parent_id", c.optInt("parent_id"));
            category.put(o);
        }
        Store.put(data, "category", category);
        Store.put(data, "news", newsRows(st));
        Store.put(data, "ads", copy(set.optJSONArray("index_ads")));

        // 猜你喜欢：四类公开发布中最新的若干条
        List<JSONObject> enjoy = new ArrayList<>();
        for (JSONObject g : st.where("goods", ShellApi::shown)) {
            JSONObject m = merchant(st, g.optInt("shang_id"));
            enjoy.add(enjoyRow(st, g, GOODS, m == null ? "" : m.opt("lat"), m == null ? "" : m.opt("lng")));
        }
        for (JSONObject h : st.where("houses", ShellApi::shown)) {
            JSONObject o = enjoyRow(st, h, HOUSE, h.opt("lat"), h.opt("lng"));
            Store.put(o, "type", h.optString("type")); // 1 出租 元/月，2 出售 万
            enjoy.add(o);
        }
        for (JSONObject f : st.where("markets", ShellApi::shown)) {
            enjoy.add(enjoyRow(st, f, FLEA, f.opt("lat"), f.opt("lng")));
        }
        for (JSONObject v : st.where("services", ShellApi::shown)) {
            enjoy.add(enjoyRow(st, v, SERVICE, v.opt("lat"), v.opt("lng")));
        }
        enjoy.sort(Comparator.comparingLong((JSONObject e) -> e.optLong("add_time")).reversed());
        Store.put(data, "enjoy", Store.array(Store.page(enjoy, 1, pageSize(st))));
        return data;
    }

    private static JSONObject enjoyRow(Store st, JSONObject item, int kind, Object lat, Object lng) {
        JSONObject o = new JSONObject();
        JSONObject cat = st.byId("categories", item.optInt("cat_id"));
        JSONObject parent = cat == null ? null : st.byId("categories", cat.optInt("parent_id"));
        Store.put(o, "id", item.optString("id"));
        Store.put(o, "add_time", item.optLong("add_time"));
        Store.put(o, "img_id", item.optString("img_id"));
        Store.put(o, "title", item.optString("title"));
        Store.put(o, "price", item.optString("price"));
        Store.put(o, "cat_id", item.optString("cat_id"));
        Store.put(o, "lat", String.valueOf(lat));
        Store.put(o, "lng", String.valueOf(lng));
        Store.put(o, "parent_id", String.valueOf(kind));
        Store.put(o, "img", cover(item));
        Store.put(o, "parent_cat", parent == null ? "" : parent.optString("type_name"));
        Store.put(o, "child_cat", cat == null ? "" : cat.optString("type_name"));
        return o;
    }

    // ---- discover ----

    private static Object finds(Req r) {
        Store st = r.store;
        JSONObject set = setting(st);
        double lat = r.number("lat", 0), lng = r.number("lng", 0);
        if (lat == 0 && lng == 0) {
            lat = DEFAULT_LAT;
            lng = DEFAULT_LNG;
        }
        LatLng here = new LatLng(lat, lng);
        int size = pageSize(st);
        JSONObject data = new JSONObject();
        Store.put(data, "top_img_url", set.optString("find_top_img"));
        Store.put(data, "ads", copy(set.optJSONArray("find_ads")));

        JSONArray recommend = new JSONArray();
        for (JSONObject g : st.where("goods", g -> shown(g) && g.optInt("is_recommend") == 1)) {
            JSONObject o = new JSONObject();
            Store.put(o, "id", g.optInt("id"));
            Store.put(o, "img", cover(g));
            Store.put(o, "img_id", g.optString("img_id"));
            Store.put(o, "title", g.optString("title"));
            Store.put(o, "price", g.optString("price"));
            recommend.put(o);
        }
        Store.put(data, "recommend", recommend);

        // 附近的服务、商品、跳蚤、房产：按距离由近到远
        List<JSONObject> services = new ArrayList<>();
        for (JSONObject v : st.where("services", ShellApi::shown)) {
            JSONObject m = merchant(st, v.optInt("user_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "id", v.optInt("id"));
            Store.put(o, "user_id", v.optString("user_id"));
            Store.put(o, "img_id", v.optString("img_id"));
            Store.put(o, "title", v.optString("title"));
            Store.put(o, "address", v.optString("address"));
            Store.put(o, "type", v.optString("type"));
            Store.put(o, "price", v.optString("price"));
            Store.put(o, "img", cover(v));
            Store.put(o, "distance", km(here, v));
            Store.put(o, "wallet", 1);
            Store.put(o, "percent", v.optString("percent"));
            Store.put(o, "paying_amount", v.optString("paying_amount"));
            Store.put(o, "shang_name", m == null ? "" : m.optString("shang_name"));
            services.add(o);
        }
        Store.put(data, "service_list", nearest(services, size));

        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject g : st.where("goods", ShellApi::shown)) {
            JSONObject m = merchant(st, g.optInt("shang_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "id", g.optInt("id"));
            Store.put(o, "img_id", g.optString("img_id"));
            Store.put(o, "shang_id", g.optString("shang_id"));
            Store.put(o, "title", g.optString("title"));
            Store.put(o, "price", g.optString("price"));
            Store.put(o, "img", cover(g));
            Store.put(o, "is_collect", 0); // 发现页不带用户
            Store.put(o, "shipping_fee", g.optInt("is_shipping") == 1 ? 0 : g.optInt("shipping_fee"));
            Store.put(o, "shang_name", m == null ? "" : m.optString("shang_name"));
            Store.put(o, "sale_num", g.optString("sale_num", "0"));
            Store.put(o, "collect_num", g.optString("collect_num", "0"));
            Store.put(o, "distance", m == null ? "" : km(here, m));
            goods.add(o);
        }
        Store.put(data, "goods_list", nearest(goods, size));

        List<JSONObject> markets = new ArrayList<>();
        for (JSONObject f : st.where("markets", ShellApi::shown)) {
            JSONObject u = st.byId("users", f.optInt("user_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "id", f.optInt("id"));
            Store.put(o, "img_id", f.optString("img_id"));
            Store.put(o, "title", f.optString("title"));
            Store.put(o, "user_id", f.optString("user_id"));
            Store.put(o, "price", f.optString("price"));
            Store.put(o, "lat", f.optString("lat"));
            Store.put(o, "lng", f.optString("lng"));
            Store.put(o, "img", cover(f));
            Store.put(o, "user_rank", u == null ? "1" : u.optString("user_rank"));
            Store.put(o, "distance", km(here, f));
            Store.put(o, "nickname", u == null ? "" : u.optString("nickname"));
            markets.add(o);
        }
        Store.put(data, "market_list", nearest(markets, size));

        List<JSONObject> houses = new ArrayList<>();
        for (JSONObject h : st.where("houses", ShellApi::shown)) {
            JSONObject ht = st.byId("house_types", h.optInt("house_type"));
            JSONObject o = new JSONObject();
            Store.put(o, "img", cover(h));
            Store.put(o, "id", h.optInt("id"));
            Store.put(o, "img_id", h.optString("img_id"));
            Store.put(o, "title", h.optString("title"));
            Store.put(o, "price", h.optString("price"));
            Store.put(o, "add_time", h.optString("add_time"));
            Store.put(o, "house_type", ht == null ? "" : ht.optString("house_type"));
            Store.put(o, "type", h.optString("type"));
            Store.put(o, "address", h.optString("address"));
            Store.put(o, "distance", km(here, h));
            houses.add(o);
        }
        Store.put(data, "house_list", nearest(houses, size));
        return data;
    }

    /** The first rows by distance (rows without a place last). */
    private static JSONArray nearest(List<JSONObject> rows, int size) {
        rows.sort(Comparator.comparingDouble(o -> {
            try {
                return Double.parseDouble(o.optString("distance"));
            } catch (NumberFormatException e) {
                return Double.MAX_VALUE;
            }
        }));
        return Store.array(Store.page(rows, 1, size));
    }

    // ---- news, position, pages ----

    private static Object news(Req r) {
        return newsRows(r.store);
    }

    private static JSONArray newsRows(Store st) {
        List<JSONObject> rows = st.rows("news");
        rows.sort(Comparator.comparingLong((JSONObject n) -> n.optLong("add_time")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject n : rows) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"id", "img_id", "title", "add_time", "img", "url", "summary"}) {
                Store.put(o, k, n.optString(k));
            }
            out.put(o);
        }
        return out;
    }

    private static Object currentPosition(Req r) throws ApiError {
        JSONObject user = r.user();
        double lat = r.number("lat", Double.NaN), lng = r.number("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiError("位置信息不正确");
        }
        Store.put(user, "lat", lat);
        Store.put(user, "lng", lng);
        return "";
    }

    private static Object charges(Req r) throws ApiError {
        JSONObject charges = setting(r.store).optJSONObject("charges");
        String url = charges == null ? "" : charges.optString(r.str("type"));
        if (url.isEmpty()) throw new ApiError("暂无该项费用说明");
        return page(url);
    }

    private static JSONObject page(String url) throws ApiError {
        if (url.isEmpty()) throw new ApiError("页面不存在");
        return Store.put(new JSONObject(), "url", url);
    }

    // ---- publish categories ----

    private static Object category(Req r) throws ApiError {
        Store st = r.store;
        int typeId = r.integer("type_id", 0);
        if (typeId != 0 && st.byId("categories", typeId) == null) throw new ApiError("分类不存在");
        JSONArray catArr = new JSONArray();
        for (JSONObject c : children(st, typeId)) {
            if (typeId == 0 && c.optInt("id") == 8) continue; // 同城物流没有可发布的内容
            catArr.put(catNode(st, c));
        }
        JSONObject data = new JSONObject();
        Store.put(data, "cat_arr", catArr);
        Store.put(data, "parent_id", String.valueOf(typeId));
        return data;
    }

    private static JSONObject catNode(Store st, JSONObject c) {
        JSONObject o = new JSONObject();
        Store.put(o, "img", c.optString("img"));
        Store.put(o, "type_id", c.optString("id"));
        Store.put(o, "type_name", c.optString("type_name"));
        JSONArray kids = new JSONArray();
        for (JSONObject k : children(st, c.optInt("id"))) kids.put(catNode(st, k));
        Store.put(o, "cat_id", kids);
        return o;
    }

    private static List<JSONObject> children(Store st, int parentId) {
        List<JSONObject> kids = st.where("categories", c -> c.optInt("parent_id") == parentId);
        kids.sort(Comparator.comparingInt(c -> c.optInt("sort")));
        return kids;
    }

    // ---- messages ----

    private static Object messageList(Req r) throws ApiError {
        JSONObject user = r.user();
        int type = r.integer("type", -1);
        List<JSONObject> rows = r.store.where("messages", m -> m.optInt("user_id") == user.optInt("id")
                && (type == -1 || m.optInt("type") == type));
        if (rows.isEmpty()) {
            r.message = "暂无消息";
            return "";
        }
        rows.sort(Comparator.comparingLong((JSONObject m) -> m.optLong("add_time")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject m : rows) {
            JSONObject o = new JSONObject();
            for (String k : new String[]{"id", "user_id", "shang_id", "content", "status", "type", "title", "order_id"}) {
                Store.put(o, k, m.optString(k));
            }
            Store.put(o, "add_time", m.optLong("add_time"));
            out.put(o);
            Store.put(m, "status", 1); // 列表打开即视为已读
        }
        return out;
    }

    private static Object delMsg(Req r) throws ApiError {
        JSONObject user = r.user();
        JSONObject m = r.store.byId("messages", r.need("id", "请选择要删除的消息"));
        if (m == null || m.optInt("user_id") != user.optInt("id")) throw new ApiError("消息不存在");
        r.store.remove("messages", m.optInt("id"));
        r.message = "删除成功";
        return "";
    }

    // ---- weather (聚合天气的替身；回复不套 app 的外壳) ----

    private static Object weather(Req r) {
        String city = r.str("cityname");
        JSONObject row = null;
        for (JSONObject w : r.store.rows("weather")) {
            if (!city.isEmpty() && (w.optString("city").equals(city) || trimCity(w.optString("city")).equals(trimCity(city)))) {
                row = w;
            }
        }
        JSONObject reply = new JSONObject();
        if (row == null) {
            Store.put(reply, "reason", "暂不支持该城市");
            Store.put(reply, "result", JSONObject.NULL);
            Store.put(reply, "error_code", 207301);
            return reply;
        }
        JSONObject d = new JSONObject();
        Store.put(d, "realtime", row.opt("realtime"));
        Store.put(d, "weather", row.opt("weather"));
        Store.put(reply, "reason", "successed!");
        Store.put(reply, "result", Store.put(new JSONObject(), "data", d));
        Store.put(reply, "error_code", 0);
        return reply;
    }

    private static String trimCity(String c) {
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    // ---- helpers ----

    private static JSONObject setting(Store st) {
        return st.rows("settings").get(0);
    }

    private static int pageSize(Store st) {
        return setting(st).optInt("page_size", 10);
    }

    private static boolean shown(JSONObject row) {
        return row.optInt("is_show") == 1;
    }

    private static JSONObject merchant(Store st, int userId) {
        List<JSONObject> m = st.where("merchants", x -> x.optInt("user_id") == userId);
        return m.isEmpty() ? null : m.get(0);
    }

    /** The cover image: the first of imgs. */
    private static String cover(JSONObject row) {
        JSONArray imgs = row.optJSONArray("imgs");
        return imgs == null || imgs.length() == 0 ? "" : imgs.optString(0);
    }

    /** Distance in km (2 decimals) from here to the row's lat/lng; "" when it has no place. */
    private static String km(LatLng here, JSONObject row) {
        double lat = row.optDouble("lat"), lng = row.optDouble("lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return "";
        double m = DistanceUtil.getDistance(here, new LatLng(lat, lng));
        return String.format(Locale.ROOT, "%.2f", m / 1000);
    }

    /** A copy of a settings array (so replies never share rows with the store). */
    private static JSONArray copy(JSONArray a) {
        try {
            return a == null ? new JSONArray() : new JSONArray(a.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
