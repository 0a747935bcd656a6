// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
// Life services (list, detail, publish, booking) and the flea market (list, detail, publish).
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ServiceFleaApi {
    /** Top-level categories of the two sections. */
    private static final int SERVICE_ROOT = 10, FLEA_ROOT = 9;
    /** Where a viewer without a known position stands (泉城路). */
    private static final double DEFAULT_LAT = 36.6680, DEFAULT_LNG = 117.0300;
    /** Deposit share of a new service. */
    private static final String DEFAULT_PERCENT = "20%";

    static void register(BackendServer s) {
        s.route("service/serviceList", ServiceFleaApi::serviceList);
        s.route("service/serviceDetail", ServiceFleaApi::serviceDetail);
        s.route("service/publishService", ServiceFleaApi::publishService);
        s.route("service/addService", ServiceFleaApi::addService);
        s.route("market/marketList", ServiceFleaApi::marketList);
        s.route("market/marketDetail", ServiceFleaApi::marketDetail);
        s.route("market/publishMarket", ServiceFleaApi::publishMarket);
    }

    // ---- services ----

    /** List form (filters + page) and search form (keywords, no page: every match). */
    private static Object serviceList(Req r) throws Exception {
        Store st = r.store;
        int into = r.integer("into_id", 0) > 0 ? r.integer("into_id", 0) : SERVICE_ROOT;
        double[] from = viewerPos(r.optUser());
        List<JSONObject> rows = listed(r, "services", into, "service");
        sortByDistance(rows, from);
        rows = paged(r, rows);
        JSONArray list = new JSONArray();
        for (JSONObject s : rows) {
            list.put(obj("id", s.optInt("id"), "img_id", s.optString("img_id"), "title", s.optString("title"),
                    "address", s.optString("address"), "price", s.optString("price"), "img", cover(s),
                    "type", s.optInt("type"), "distance", km(from, s), "percent", s.optString("percent"),
                    "paying_amount", deposit(s), "shang_name", shangName(st, s.optInt("user_id"))));
        }
        return obj("list", list, "parent_id", into, "price_grade", priceGrades(st, "service", false),
                "regions", regions(st), "cat_arr", catArr(st, into));
    }

    private static Object serviceDetail(Req r) throws Exception {
        Store st = r.store;
        JSONObject s = st.byId("services", r.integer("id", -1));
        if (s == null) throw new ApiError("该服务不存在");
        int id = s.optInt("id");
        JSONObject viewer = r.optUser();
        double[] from = viewerPos(viewer);
        JSONObject poster = st.byId("users", s.optInt("user_id"));
        boolean collected = viewer != null && !st.where("collects", c -> c.optInt("user_id") == viewer.optInt("id")
                && c.optInt("goods_id") == id && c.optInt("collect_type") == 1).isEmpty();

        JSONArray img = new JSONArray();
        for (String p : imgs(s)) img.put(obj("img", p));

        // 相关服务: 同一大类下的其他在架服务
        int group = parentOf(st, "categories", s.optInt("cat_id"));
        List<JSONObject> related = st.where("services", o -> o.optInt("id") != id && o.optInt("is_show") == 1
                && under(st, "categories", o.optInt("cat_id"), group));
        sortByDistance(related, from);
        JSONArray list = new JSONArray();
        for (JSONObject o : Store.page(related, 1, pageSize(st))) {
            JSONObject u = st.byId("users", o.optInt("user_id"));
            list.put(obj("id", o.optString("id"), "user_id", o.optString("user_id"), "title", o.optString("title"),
                    "add_time", o.optString("add_time"), "distance", km(from, o), "img", cover(o),
                    "img_id", o.optString("img_id"), "lat", o.optString("lat"), "lng", o.optString("lng"),
                    "price", o.optString("price"), "user_rank", u == null ? "1" : u.optString("user_rank")));
        }

        List<JSONObject> comments = st.where("comments", c -> c.optInt("order_type") == 2 && c.optInt("goods_id") == id);
        comments.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("add_time")).reversed());
        JSONArray commentList = new JSONArray();
        for (JSONObject c : comments) {
            JSONObject u = st.byId("users", c.optInt("user_id"));
            commentList.put(obj("content", c.optString("content"), "add_time", c.optString("add_time"),
                    "user_id", c.optString("user_id"), "quality", c.optString("quality"),
                    "door_time", c.optString("door_time"), "attitude", c.optString("attitude"),
                    "nickname", u == null ? "" : u.optString("nickname"), "img", u == null ? "" : u.optString("user_img"),
                    "avg", c.optInt("avg")));
        }

        return obj("id", id, "user_id", s.optString("user_id"), "img_id", s.optString("img_id"), "type", s.optInt("type"),
                "title", s.optString("title"), "desc", s.optString("desc"), "cat_id", s.optString("cat_id"),
                "address", s.optString("address"), "price", s.optString("price"), "add_time", s.optString("add_time"),
                "update_time", s.optString("add_time"), "is_show", s.optString("is_show"),
                "nickname", poster == null ? "" : poster.optString("nickname"),
                "user_img", poster == null ? "" : poster.optString("user_img"),
                "user_rank", poster == null ? "1" : poster.optString("user_rank"),
                "mobile", s.optString("mobile"), "lat", s.optString("lat"), "lng", s.optString("lng"),
                "sale_num", s.optInt("sale_num"), "collect_num", s.optInt("collect_num"), "comment_num", comments.size(),
                "percent", s.optString("percent"), "paying_amount", deposit(s), "is_collect", collected ? "1" : "0",
                "quality", rating(comments, "quality"), "door_time", rating(comments, "door_time"),
                "attitude", rating(comments, "attitude"), "img", img, "list", list, "comment_list", commentList);
    }

    /** id 0 publishes a new service, otherwise edits the owner's one; images replace the old set. */
    private static Object publishService(Req r) throws Exception {
        Store st = r.store;
        JSONObject u = r.user();
        if (u.optInt("user_rank") != 2) throw new ApiError("只有商家才能发布服务");
        int id = r.integer("id", 0);
        JSONObject row = id > 0 ? st.byId("services", id) : new JSONObject();
        if (row == null) throw new ApiError("该服务不存在");
        if (id > 0 && row.optInt("user_id") != u.optInt("id")) throw new ApiError("无权修改该服务");
        String title = need(r, "title", "请输入标题");
        String desc = need(r, "desc", "请输入描述");
        int cat = r.integer("cat_id", 0);
        if (cat == SERVICE_ROOT || st.byId("categories", cat) == null || !under(st, "categories", cat, SERVICE_ROOT)) {
            throw new ApiError("请选择小类");
        }
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) throw new ApiError("请选择服务类型");
        double price = money(r, "price", "请输入正确的价格");
        String address = need(r, "address", "请填写地理位置");
        List<String> imgs = uploads(r);
        if (imgs.isEmpty() && id <= 0) throw new ApiError("至少传一张图片");

        // 位置: 表单里的坐标, 没有时用旧坐标或商家的位置
        double lat = r.number("lat", 0), lng = r.number("lng", 0);
        if (!place(lat, lng)) {
            JSONObject shop = first(st.where("merchants", m -> m.optInt("user_id") == u.optInt("id")));
            JSONObject place = id > 0 ? row : shop != null ? shop : u;
            lat = place.optDouble("lat", DEFAULT_LAT);
            lng = place.optDouble("lng", DEFAULT_LNG);
        }
        String percent = row.optString("percent", DEFAULT_PERCENT);
        Store.put(row, "user_id", u.optInt("id"));
        Store.put(row, "cat_id", cat);
        Store.put(row, "type", type);
        Store.put(row, "title", title);
        Store.put(row, "desc", desc);
        Store.put(row, "address", address);
        Store.put(row, "street", nearestStreet(st, lat, lng));
        Store.put(row, "price", Wallet.money(price));
        Store.put(row, "percent", percent);
        Store.put(row, "paying_amount", Wallet.money(price * percentOf(percent)));
        Store.put(row, "mobile", u.optString("mobile"));
        Store.put(row, "lat", lat);
        Store.put(row, "lng", lng);
        if (!imgs.isEmpty()) Store.put(row, "imgs", new JSONArray(imgs));
        if (id > 0) {
            r.message = "修改成功";
        } else {
            Store.put(row, "img_id", 0);
            Store.put(row, "is_show", 1);
            Store.put(row, "sale_num", 0);
            Store.put(row, "collect_num", 0);
            Store.put(row, "add_time", Store.now());
            st.insert("services", row);
            Store.put(row, "img_id", row.optInt("id"));
            r.message = "发布成功";
        }
        return "";
    }

    /** Books a service: a service order (order_type 2); the wallet pays at once, Alipay/WeChat leave it unpaid. */
    private static Object addService(Req r) throws Exception {
        Store st = r.store;
        JSONObject u = r.user();
        JSONObject s = st.byId("services", r.integer("id", -1));
        if (s == null || s.optInt("is_show") != 1) throw new ApiError("该服务不存在或已下架");
        if (s.optInt("user_id") == u.optInt("id")) throw new ApiError("不能预约自己发布的服务");
        String consignee = need(r, "consignee", "请输入联系人");
        String mobile = need(r, "mobile", "请输入联系电话");
        String appTime = need(r, "app_time", "请选择预约时间");
        String address = need(r, "address", "请输入服务地址");
        int payment = r.integer("payment", 0);
        if (payment < 1 || payment > 3) throw new ApiError("请选择支付方式");
        String amount = deposit(s);
        if (payment == 3) Wallet.debit(st, u, Double.parseDouble(amount), Wallet.PAYMENT);

        int shang = s.optInt("user_id");
        JSONObject shop = first(st.where("merchants", m -> m.optInt("user_id") == shang));
        JSONObject seller = st.byId("users", shang);
        String[] names = placeNames(st, address);
        JSONObject line = obj("goods_id", s.optInt("id"), "title", s.optString("title"), "price", s.optString("price"),
                "attr_value", "", "number", 1, "img", cover(s), "img_id", s.optInt("img_id"));
        JSONObject o = obj("order_type", 2, "user_id", u.optInt("id"), "shang_id", shang,
                "order_status", payment == 3 ? 1 : 0, "payment", payment, "consignee", consignee, "mobile", mobile,
                "address", address, "province", names[0], "city", names[1], "district", names[2],
                "title", s.optString("title"), "shipping_fee", "0.00", "order_amount", s.optString("price"),
                "paying_amount", amount, "service_type", s.optString("type"), "app_time", appTime,
                "remark", text(r, "remark"),
                "web_tel", shop != null ? shop.optString("tel") : seller == null ? "" : seller.optString("mobile"),
                "shang_name", shangName(st, shang), "total_goods_num", 1, "goods_info", new JSONArray().put(line),
                "buyer_deleted", 0, "shang_deleted", 0, "add_time", Store.now());
        st.insert("orders", o);
        String sn = new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", o.optInt("id") % 10000);
        Store.put(o, "order_sn", sn);
        if (payment == 3) Store.put(s, "sale_num", s.optInt("sale_num") + 1);
        r.message = payment == 3 ? "支付成功" : "下单成功";
        return obj("order_id", o.optString("id"), "order_sn", sn, "paying_amount", amount, "title", s.optString("title"));
    }

    // ---- flea market ----

    private static Object marketList(Req r) throws Exception {
        Store st = r.store;
        int into = r.integer("into_id", 0) > 0 ? r.integer("into_id", 0) : FLEA_ROOT;
        double[] from = viewerPos(r.optUser());
        List<JSONObject> rows = listed(r, "markets", into, "flea");
        sortByDistance(rows, from);
        rows = paged(r, rows);
        JSONArray list = new JSONArray();
        for (JSONObject m : rows) {
            JSONObject u = st.byId("users", m.optInt("user_id"));
            list.put(obj("id", m.optInt("id"), "img_id", m.optString("img_id"), "title", m.optString("title"),
                    "user_id", m.optInt("user_id"), "price", m.optString("price"), "img", cover(m),
                    "distance", km(from, m), "user_rank", u == null ? 1 : u.optInt("user_rank", 1),
                    "nickname", u == null ? "" : u.optString("nickname"), "old_price", m.optString("old_price")));
        }
        return obj("list", list, "price_grade", priceGrades(st, "flea", true), "cat_arr", catArr(st, into),
                "regions", regions(st));
    }

    /** No viewer is sent: distances are measured from the default place. */
    private static Object marketDetail(Req r) throws Exception {
        Store st = r.store;
        JSONObject m = st.byId("markets", r.integer("id", -1));
        if (m == null) throw new ApiError("该信息不存在");
        int id = m.optInt("id");
        double[] from = viewerPos(null);
        JSONObject u = st.byId("users", m.optInt("user_id"));
        JSONObject cat = st.byId("categories", m.optInt("cat_id"));
        JSONObject parent = cat == null ? null : st.byId("categories", cat.optInt("parent_id"));
        JSONObject info = obj("id", id, "user_id", m.optInt("user_id"), "shipping_fee", m.optInt("shipping_fee"),
                "distance", km(from, m), "title", m.optString("title"), "desc", m.optString("desc"),
                "price", m.optString("price"), "old_price", m.optString("old_price"), "img_id", m.optString("img_id"),
                "address", m.optString("address"), "lat", m.optString("lat"), "lng", m.optString("lng"),
                "new_old", m.optString("new_old"), "add_time", m.optString("add_time"),
                "nickname", u == null ? "" : u.optString("nickname"),
                "cat_child", cat == null ? "" : cat.optString("type_name"),
                "cat_parent", parent == null ? "" : parent.optString("type_name"),
                "mobile", m.optString("mobile"), "user_img", u == null ? "" : u.optString("user_img"),
                "cat_id", m.optInt("cat_id"), "is_show", m.optInt("is_show"),
                "user_rank", u == null ? 1 : u.optInt("user_rank", 1), "collect_num", m.optInt("collect_num"),
                "img", new JSONArray(imgs(m)));

        int group = parentOf(st, "categories", m.optInt("cat_id"));
        List<JSONObject> related = st.where("markets", o -> o.optInt("id") != id && o.optInt("is_show") == 1
                && under(st, "categories", o.optInt("cat_id"), group));
        sortByDistance(related, from);
        JSONArray list = new JSONArray();
        for (JSONObject o : Store.page(related, 1, pageSize(st))) {
            JSONObject ou = st.byId("users", o.optInt("user_id"));
            list.put(obj("id", o.optString("id"), "title", o.optString("title"), "img_id", o.optString("img_id"),
                    "user_id", o.optString("user_id"), "price", o.optString("price"), "lat", o.optString("lat"),
                    "lng", o.optString("lng"), "user_rank", ou == null ? "1" : ou.optString("user_rank"),
                    "img", cover(o), "distance", km(from, o), "add_time", o.optLong("add_time")));
        }
        return obj("info", info, "list", list);
    }

    /** id 0 publishes a flea item, otherwise edits the owner's one; images replace the old set. */
    private static Object publishMarket(Req r) throws Exception {
        Store st = r.store;
        JSONObject u = r.user();
        int id = r.integer("id", 0);
        JSONObject row = id > 0 ? st.byId("markets", id) : new JSONObject();
        if (row == null) throw new ApiError("该信息不存在");
        if (id > 0 && row.optInt("user_id") != u.optInt("id")) throw new ApiError("无权修改该信息");
        String title = need(r, "title", "请输入标题");
        String desc = need(r, "desc", "请输入描述");
        int cat = r.integer("cat_id", 0);
        if (cat == FLEA_ROOT || st.byId("categories", cat) == null || !under(st, "categories", cat, FLEA_ROOT)) {
            throw new ApiError("请选择分类");
        }
        double oldPrice = money(r, "old_price", "请填写原价");
        double price = money(r, "price", "请填写售价");
        String newOld = need(r, "new_old", "填写新旧程度");
        JSONObject street = st.byId("regions", r.integer("street", 0));
        if (street == null) throw new ApiError("请选择区域");
        String address = need(r, "address", "请填写地理位置");
        List<String> imgs = uploads(r);
        if (imgs.isEmpty() && id <= 0) throw new ApiError("至少添加一张图片");

        double lat = r.number("lat", 0), lng = r.number("lng", 0);
        if (!place(lat, lng)) {
            lat = street.optDouble("lat", DEFAULT_LAT);
            lng = street.optDouble("lng", DEFAULT_LNG);
        }
        Store.put(row, "user_id", u.optInt("id"));
        Store.put(row, "cat_id", cat);
        Store.put(row, "title", title);
        Store.put(row, "desc", desc);
        Store.put(row, "price", Wallet.money(price));
        Store.put(row, "old_price", Wallet.money(oldPrice));
        Store.put(row, "new_old", newOld);
        Store.put(row, "address", address);
        Store.put(row, "street", street.optInt("id"));
        Store.put(row, "lat", lat);
        Store.put(row, "lng", lng);
        Store.put(row, "mobile", u.optString("mobile"));
        if (!imgs.isEmpty()) Store.put(row, "imgs", new JSONArray(imgs));
        if (id > 0) {
            r.message = "修改成功";
        } else {
            Store.put(row, "shipping_fee", 0);
            Store.put(row, "img_id", 0);
            Store.put(row, "is_show", 1);
            Store.put(row, "collect_num", 0);
            Store.put(row, "add_time", Store.now());
            st.insert("markets", row);
            Store.put(row, "img_id", row.optInt("id"));
            r.message = "发布成功";
        }
        return "";
    }

    // ---- shared helpers ----

    /** Shown rows of a section, filtered by cat_id, price_grade_id, street_id and keywords. */
    private static List<JSONObject> listed(Req r, String table, int into, String gradeType) {
        Store st = r.store;
        int cat = r.integer("cat_id", 0), street = r.integer("street_id", 0);
        JSONObject grade = r.integer("price_grade_id", 0) > 0 ? st.byId("price_grades", r.integer("price_grade_id", 0)) : null;
        String[] words = r.str("keywords").toLowerCase(Locale.ROOT).split("\\s+");
        return st.where(table, o -> {
            if (o.optInt("is_show") != 1 || !under(st, "categories", o.optInt("cat_id"), into)) return false;
            if (cat > 0 && !under(st, "categories", o.optInt("cat_id"), cat)) return false;
            if (street > 0 && !under(st, "regions", o.optInt("street"), street)) return false;
            if (grade != null && gradeType.equals(grade.optString("type"))) {
                double p = o.optDouble("price", 0);
                if (p < grade.optDouble("min", 0) || (grade.has("max") && p >= grade.optDouble("max"))) return false;
            }
            String text = (o.optString("title") + " " + o.optString("desc")).toLowerCase(Locale.ROOT);
            for (String w : words) {
                if (!w.isEmpty() && !text.contains(w)) return false;
            }
            return true;
        });
    }

    /** Whether id is ancestor or the row itself, following parent_id in a tree table. */
    private static boolean under(Store st, String table, int id, int ancestor) {
        for (int i = 0; i < 8 && id > 0; i++) {
            if (id == ancestor) return true;
            JSONObject row = st.byId(table, id);
            if (row == null) return false;
            id = row.optInt("parent_id");
        }
        return false;
    }

    private static int parentOf(Store st, String table, int id) {
        JSONObject row = st.byId(table, id);
        return row == null ? id : row.optInt("parent_id");
    }

    /** The filter menu's categories: the section's children, each with its own children. */
    private static JSONArray catArr(Store st, int into) {
        JSONArray out = new JSONArray();
        for (JSONObject g : children(st, "categories", into)) {
            JSONArray subs = new JSONArray();
            for (JSONObject c : children(st, "categories", g.optInt("id"))) {
                subs.put(obj("type_id", c.optString("id"), "type_name", c.optString("type_name"), "img", c.optString("img")));
            }
            out.put(obj("type_id", g.optString("id"), "type_name", g.optString("type_name"), "img", g.optString("img"),
                    "cat_id", subs));
        }
        return out;
    }

    /** The filter menu's places: the districts, each with its streets. */
    private static JSONArray regions(Store st) {
        JSONArray out = new JSONArray();
        for (JSONObject d : st.where("regions", g -> g.optInt("region_type") == 3)) {
            JSONArray streets = new JSONArray();
            for (JSONObject s : children(st, "regions", d.optInt("id"))) {
                streets.put(obj("region_id", s.optString("id"), "region_name", s.optString("region_name")));
            }
            out.put(obj("region_id", d.optString("id"), "region_name", d.optString("region_name"), "street", streets));
        }
        return out;
    }

    private static List<JSONObject> children(Store st, String table, int parent) {
        List<JSONObject> rows = st.where(table, c -> c.optInt("parent_id") == parent);
        rows.sort(Comparator.comparingInt((JSONObject c) -> c.optInt("sort")).thenComparingInt(c -> c.optInt("id")));
        return rows;
    }

    /** Price grades of one kind; the flea list reads the id as an int, the service list as a string. */
    private static JSONArray priceGrades(Store st, String type, boolean intIds) {
        JSONArray out = new JSONArray();
        for (JSONObject g : st.where("price_grades", g -> type.equals(g.optString("type")))) {
            out.put(obj("id", intIds ? (Object) g.optInt("id") : g.optString("id"), "price_grade", g.optString("price_grade")));
        }
        return out;
    }

    /** The list form's page; the search form (keywords, no page) gets every match. */
    private static List<JSONObject> paged(Req r, List<JSONObject> rows) {
        if (!r.params.containsKey("page") && r.params.containsKey("keywords")) return rows;
        return Store.page(rows, r.integer("page", 1), pageSize(r.store));
    }

    private static int pageSize(Store st) {
        JSONObject settings = st.byId("settings", 1);
        return settings == null ? 10 : settings.optInt("page_size", 10);
    }

    /** The viewer's stored position, or the default place. */
    private static double[] viewerPos(JSONObject user) {
        if (user != null && user.optDouble("lat", 0) > 0 && user.optDouble("lng", 0) > 0) {
            return new double[]{user.optDouble("lat"), user.optDouble("lng")};
        }
        return new double[]{DEFAULT_LAT, DEFAULT_LNG};
    }

    private static double metres(double[] from, JSONObject row) {
        return DistanceUtil.getDistance(new LatLng(from[0], from[1]),
                new LatLng(row.optDouble("lat", DEFAULT_LAT), row.optDouble("lng", DEFAULT_LNG)));
    }

    private static String km(double[] from, JSONObject row) {
        return String.format(Locale.ROOT, "%.2f", metres(from, row) / 1000);
    }

    /** Nearest first ("附近"), newest first on a tie. */
    private static void sortByDistance(List<JSONObject> rows, double[] from) {
        rows.sort(Comparator.comparingDouble((JSONObject o) -> metres(from, o))
                .thenComparing(Comparator.comparingInt((JSONObject o) -> o.optInt("id")).reversed()));
    }

    /** A usable position (no fix gives 0.0; a swapped lat/lng is out of range). */
    private static boolean place(double lat, double lng) {
        return lat > 0 && lat <= 90 && lng > 0 && lng <= 180;
    }

    private static int nearestStreet(Store st, double lat, double lng) {
        JSONObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JSONObject s : st.where("regions", g -> g.optInt("region_type") == 4)) {
            double d = metres(new double[]{lat, lng}, s);
            if (d < bestD) {
                bestD = d;
                best = s;
            }
        }
        return best == null ? 0 : best.optInt("id");
    }

    /** Province, city and district names found in an address text (a district gives its parents). */
    private static String[] placeNames(Store st, String address) {
        String[] out = {"", "", ""};
        for (JSONObject reg : st.rows("regions")) {
            int t = reg.optInt("region_type");
            if (t >= 1 && t <= 3 && address.contains(reg.optString("region_name"))) {
                for (JSONObject p = reg; p != null; p = st.byId("regions", p.optInt("parent_id"))) {
                    int pt = p.optInt("region_type");
                    if (pt >= 1 && pt <= 3 && out[pt - 1].isEmpty()) out[pt - 1] = p.optString("region_name");
                }
            }
        }
        return out;
    }

    /** The name the lists show for a poster: the shop's name, or the user's nickname. */
    private static String shangName(Store st, int userId) {
        JSONObject shop = first(st.where("merchants", m -> m.optInt("user_id") == userId));
        if (shop != null) return shop.optString("shang_name");
        JSONObject u = st.byId("users", userId);
        return u == null ? "" : u.optString("nickname");
    }

    /** Mean of a 1..5 rating over the comments, as 0..100. */
    private static int rating(List<JSONObject> comments, String field) {
        if (comments.isEmpty()) return 0;
        double sum = 0;
        for (JSONObject c : comments) sum += c.optDouble(field, 0);
        return (int) Math.round(sum / comments.size() * 20);
    }

    /** The deposit: the stored paying_amount, or price × percent. */
    private static String deposit(JSONObject s) {
        String stored = s.optString("paying_amount");
        if (!stored.isEmpty()) return stored;
        return Wallet.money(s.optDouble("price", 0) * percentOf(s.optString("percent", DEFAULT_PERCENT)));
    }

    private static double percentOf(String percent) {
        try {
            return Double.parseDouble(percent.replace("%", "").trim()) / 100;
        } catch (NumberFormatException e) {
            return 0.2;
        }
    }

    private static List<String> imgs(JSONObject row) {
        List<String> out = new ArrayList<>();
        JSONArray a = row.optJSONArray("imgs");
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private static String cover(JSONObject row) {
        List<String> imgs = imgs(row);
        return imgs.isEmpty() ? "" : imgs.get(0);
    }

    /** Uploaded img_urlN files in the order of N (create counts from 0, the flea edit from 1). */
    private static List<String> uploads(Req r) {
        Map<Integer, String> byIndex = new TreeMap<>();
        for (Map.Entry<String, String> f : r.files.entrySet()) {
            if (!f.getKey().startsWith("img_url")) continue;
            try {
                byIndex.put(Integer.parseInt(f.getKey().substring(7)), f.getValue());
            } catch (NumberFormatException e) {
                byIndex.put(Integer.MAX_VALUE - byIndex.size(), f.getValue());
            }
        }
        return new ArrayList<>(byIndex.values());
    }

    /** A text field; the app may send a missing value as "null". */
    private static String text(Req r, String name) {
        String v = r.str(name);
        return "null".equals(v) ? "" : v;
    }

    private static String need(Req r, String name, String message) throws ApiError {
        String v = text(r, name);
        if (v.isEmpty()) throw new ApiError(message);
        return v;
    }

    private static double money(Req r, String name, String message) throws ApiError {
        double v = r.number(name, -1);
        if (v < 0 || Double.isNaN(v) || Double.isInfinite(v)) throw new ApiError(message);
        return v;
    }

    private static JSONObject first(List<JSONObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) Store.put(o, (String) kv[i], kv[i + 1]);
        return o;
    }
}
