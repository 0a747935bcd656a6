// Part of the backend stand-in (see BackendServer): houses (lists with their filters, search, detail, the publish
// form's catalogues, publishing and editing, the housing-service request) and the my-posts addresses shared by all
// kinds of posts (goods, services, flea items, houses: list, one post for editing, delete, show/hide).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HouseApi {
    private static final List<String> DECORATIONS = Arrays.asList("豪装", "精装", "中装", "简装", "清水房");

    static void register(BackendServer s) {
        s.route("house/houseList", HouseApi::houseList);
        s.route("house/houseDetail", HouseApi::houseDetail);
        s.route("house/aboutHouse", HouseApi::aboutHouse);
        s.route("house/publishHouse", HouseApi::publishHouse);
        s.route("house/house_service", HouseApi::houseService);
        s.route("users/myPublish", HouseApi::myPublish);
        s.route("users/publish_detail", HouseApi::publishDetail);
        s.route("users/del_publish", HouseApi::delPublish);
        s.route("users/change_show", HouseApi::changeShow);
    }

    // ---- houses ----

    /** Sale (type 2) or rent (type 1) list: 附近/户型/价格 filters and pages, or the keyword search (no page: all). */
    private static Object houseList(Req r) {
        Store st = r.store;
        int type = r.integer("type", 0);
        String gradeType = type == 1 ? "house_rent" : "house_sale";
        String houseType = r.str("house_type_id");
        boolean allTypes = houseType.isEmpty() || houseType.equals("0") || houseType.equals("-99");
        JSONObject grade = grade(st, r.str("price_grade_id"));
        if (grade != null && !grade.optString("type").equals(gradeType)) grade = null; // another tab's grade
        JSONObject g = grade;
        int street = r.integer("street_id", 0);
        String[] words = r.str("keywords").split("\\s+");
        List<JSONObject> rows = st.where("houses", h -> h.optInt("is_show") == 1
                && (type == 0 || h.optInt("type") == type)
                && (allTypes || houseType.equals(h.optString("house_type")))
                && inGrade(g, h.optString("price"))
                && (street == 0 || inRegion(st, h.optInt("street"), street))
                && matches(h, words));
        newestFirst(rows);
        if (!r.str("page").isEmpty()) rows = Store.page(rows, r.integer("page", 1), pageSize(st));
        JSONArray list = new JSONArray();
        for (JSONObject h : rows) {
            list.put(obj("id", h.optInt("id"), "img_id", h.optString("img_id"), "title", h.optString("title"),
                    "address", h.optString("address"), "house_type", houseTypeName(st, h), "price", h.optString("price"),
                    "img", cover(h), "type", h.optInt("type")));
        }
        JSONArray houseTypes = new JSONArray();
        for (JSONObject t : st.rows("house_types")) {
            houseTypes.put(obj("id", t.optString("id"), "bedroom", t.optString("bedroom"), "hall", t.optString("hall"),
                    "toilet", t.optString("toilet"), "house_type", t.optString("house_type")));
        }
        return obj("list", list, "house_type", houseTypes, "price_grade", grades(st, gradeType, false),
                "regions", districts(st));
    }

    private static Object houseDetail(Req r) throws ApiError {
        Store st = r.store;
        JSONObject h = st.byId("houses", r.str("id"));
        if (h == null) throw new ApiError("房源不存在");
        JSONObject owner = st.byId("users", h.optInt("user_id"));
        JSONObject cat = st.byId("categories", h.optInt("cat_id"));
        JSONArray tags = new JSONArray();
        for (String id : h.optString("tags").split(",")) {
            JSONObject t = st.byId("tags", id.trim());
            if (t != null) tags.put(t.optString("tag_name"));
        }
        JSONArray img = new JSONArray();
        for (String p : imgs(h)) img.put(obj("img", p));
        JSONObject toward = st.byId("towards", h.optInt("toward"));
        return obj("id", h.optInt("id"), "user_id", h.optInt("user_id"), "img_id", h.optString("img_id"),
                "type", h.optInt("type"), "title", h.optString("title"), "desc", h.optString("desc"),
                "content", h.optString("desc"), "cat_id", h.optInt("cat_id"), "street", h.optInt("street"),
                "address", h.optString("address"), "floor", h.optInt("floor"), "price", h.optString("price"),
                "house_type", houseTypeName(st, h), "toward", h.optInt("toward"),
                "toward_name", toward == null ? "" : toward.optString("toward"), "area", h.optString("area"),
                "decoration", h.optString("decoration"), "mobile", h.optString("mobile"),
                "add_time", h.optString("add_time"), "update_time", h.optString("update_time", h.optString("add_time")),
                "is_show", h.optInt("is_show"), "lat", h.optString("lat"), "lng", h.optString("lng"),
                "nickname", owner == null ? "" : owner.optString("nickname"),
                "user_rank", owner == null ? 1 : owner.optInt("user_rank"),
                "user_img", owner == null ? "" : owner.optString("user_img"),
                "cat_child", cat == null ? "" : cat.optString("type_name"),
                "cat_parent", cat == null ? "" : catName(st, cat.optInt("parent_id")),
                "tags", tags, "img", img);
    }

    /** The publish form's catalogues (tags in id order: the app posts them by 1-based position). */
    private static Object aboutHouse(Req r) {
        Store st = r.store;
        JSONArray toward = new JSONArray();
        for (JSONObject t : st.rows("towards")) toward.put(obj("id", t.optInt("id"), "toward", t.optString("toward")));
        List<JSONObject> tagRows = st.rows("tags");
        tagRows.sort(Comparator.comparingInt(t -> t.optInt("id")));
        JSONArray tags = new JSONArray();
        for (JSONObject t : tagRows) tags.put(obj("id", t.optInt("id"), "tag_name", t.optString("tag_name")));
        JSONArray types = new JSONArray();
        for (JSONObject t : st.rows("house_types")) types.put(obj("id", t.optInt("id"), "house_type", t.optString("house_type")));
        return obj("toward", toward, "tags", tags, "house_type", types);
    }

    /** Multipart publish (id 0) or edit (the owner's id) of a house; images come as img_url0.. or img_url1... */
    private static Object publishHouse(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        int id = r.integer("id", 0);
        JSONObject row = null;
        if (id > 0) {
            row = st.byId("houses", id);
            if (row == null) throw new ApiError("房源不存在");
            if (row.optInt("user_id") != user.optInt("id")) throw new ApiError("无权修改该房源");
        }
        JSONObject cat = st.byId("categories", r.str("cat_id"));
        if (cat == null || topCat(st, cat.optInt("id")) != 7 || !children(st, cat.optInt("id")).isEmpty()) {
            throw new ApiError("请选择房源分类");
        }
        // The group (出售/出租) of the category decides the type, as on the publish screen.
        String group = catName(st, cat.optInt("parent_id"));
        int type = group.equals("出售") ? 2 : group.equals("出租") ? 1 : r.integer("type", 0);
        if (type != 1 && type != 2) throw new ApiError("请选择房源分类");
        String title = r.need("title", "请输入标题");
        String desc = r.need("desc", "请输入房屋描述");
        JSONObject street = st.byId("regions", r.str("street"));
        if (street == null) throw new ApiError("请设置区域");
        String address = r.need("address", "请输入详细地址");
        int floor;
        try {
            floor = Integer.parseInt(r.need("floor", "请输入楼层"));
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的楼层");
        }
        String price = positive(r.need("price", "请输入价格"), "请输入正确的价格");
        JSONObject houseType = st.byId("house_types", r.str("house_type"));
        if (houseType == null) throw new ApiError("请选择户型");
        JSONObject toward = st.byId("towards", r.str("toward"));
        if (toward == null) throw new ApiError("请选择朝向");
        String decoration = r.str("decoration");
        if (!DECORATIONS.contains(decoration)) throw new ApiError("请选择装修类型");
        String area = positive(r.need("area", "请输入面积"), "面积不能为负数");
        String mobile = r.need("mobile", "请输入联系电话");
        List<String> tagIds = new ArrayList<>();
        for (String t : r.str("tags").split(",")) {
            if (st.byId("tags", t.trim()) != null && !tagIds.contains(t.trim())) tagIds.add(t.trim());
        }
        if (tagIds.isEmpty()) throw new ApiError("请选择标签");
        List<String> images = uploads(r, "img_url");
        if (row == null && images.isEmpty()) throw new ApiError("至少添加一张图片");

        boolean isNew = row == null;
        if (isNew) {
            row = obj("user_id", user.optInt("id"), "is_show", 1, "img_id", 0, "add_time", Store.now());
        }
        double lat = r.number("lat", Double.NaN), lng = r.number("lng", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng) || lat == 0 || lng == 0) {
            // No geocoded point: keep the old one, or take the area's.
            lat = isNew ? street.optDouble("lat") : row.optDouble("lat");
            lng = isNew ? street.optDouble("lng") : row.optDouble("lng");
        }
        Store.put(row, "type", type);
        Store.put(row, "cat_id", cat.optInt("id"));
        Store.put(row, "title", title);
        Store.put(row, "desc", desc);
        Store.put(row, "address", address);
        Store.put(row, "street", street.optInt("id"));
        Store.put(row, "floor", floor);
        Store.put(row, "price", price);
        Store.put(row, "house_type", houseType.optInt("id"));
        Store.put(row, "toward", toward.optInt("id"));
        Store.put(row, "area", area);
        Store.put(row, "decoration", decoration);
        Store.put(row, "mobile", mobile);
        Store.put(row, "tags", String.join(",", tagIds));
        Store.put(row, "lat", lat);
        Store.put(row, "lng", lng);
        if (!images.isEmpty()) Store.put(row, "imgs", new JSONArray(images));
        if (isNew) {
            st.insert("houses", row);
        } else {
            Store.put(row, "update_time", Store.now());
        }
        r.message = isNew ? "发布成功" : "修改成功";
        return obj("id", row.optInt("id"));
    }

    /** The housing-service request about one listing (CustomActivity). */
    private static Object houseService(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        JSONObject house = st.byId("houses", r.str("house_id"));
        if (house == null) throw new ApiError("房源不存在");
        int uid = user.optInt("id"), hid = house.optInt("id");
        if (!st.where("house_service_requests", q -> q.optInt("user_id") == uid && q.optInt("house_id") == hid).isEmpty()) {
            throw new ApiError("您已申请过该房源的服务，请耐心等待客服联系");
        }
        st.insert("house_service_requests", obj("user_id", uid, "house_id", hid, "add_time", Store.now()));
        String tel = st.rows("settings").isEmpty() ? "" : st.rows("settings").get(0).optString("service_tel");
        r.message = "申请已提交，客服将尽快与您联系" + (tel.isEmpty() ? "" : "（客服电话：" + tel + "）");
        return "";
    }

    // ---- my posts (publish_type 1 goods, 2 services, 3 flea items, 4 houses) ----

    private static final class Kind {
        final String table, owner;
        final int top;
        final List<String> gradeTypes;

        Kind(String table, String owner, int top, String... gradeTypes) {
            this.table = table;
            this.owner = owner;
            this.top = top;
            this.gradeTypes = Arrays.asList(gradeTypes);
        }
    }

    private static Kind kind(Req r) throws ApiError {
        switch (r.str("publish_type")) {
            case "1":
                return new Kind("goods", "shang_id", 6, "goods");
            case "2":
                return new Kind("services", "user_id", 10, "service");
            case "3":
                return new Kind("markets", "user_id", 9, "flea");
            case "4":
                return new Kind("houses", "user_id", 7, "house_rent", "house_sale");
            default:
                throw new ApiError("发布类型错误");
        }
    }

    /** A user's posts of one kind (hidden ones too), filtered by category and price grade, with the header info. */
    private static Object myPublish(Req r) throws ApiError {
        Store st = r.store;
        Kind k = kind(r);
        JSONObject owner = st.byId("users", r.str("user_id"));
        if (owner == null) throw new ApiError("用户不存在");
        int uid = owner.optInt("id");
        String catId = r.str("cat_id");
        int cat = catId.isEmpty() ? 0 : r.integer("cat_id", -1);
        JSONObject grade = grade(st, r.str("price_grade_id"));
        if (grade != null && !k.gradeTypes.contains(grade.optString("type"))) grade = null;
        JSONObject g = grade;
        List<JSONObject> rows = st.where(k.table, x -> x.optInt(k.owner) == uid
                && (cat == 0 || isUnder(st, x.optInt("cat_id"), cat))
                && (g == null || (gradeType(k, x).equals(g.optString("type")) && inGrade(g, x.optString("price")))));
        newestFirst(rows);
        JSONArray list = new JSONArray();
        for (JSONObject x : rows) {
            JSONObject c = st.byId("categories", x.optInt("cat_id"));
            list.put(obj("id", x.optInt("id"), "img_id", x.optString("img_id"), "title", x.optString("title"),
                    "cat_id", x.optInt("cat_id"), "add_time", x.optString("add_time"), "img", cover(x),
                    "child_cat", c == null ? "" : c.optString("type_name"),
                    "parent_cat", c == null ? "" : catName(st, c.optInt("parent_id")),
                    "is_show", x.optInt("is_show"), "price", x.optString("price")));
        }
        JSONArray cats = new JSONArray();
        for (JSONObject c : leaves(st, k.top)) cats.put(obj("cat_id", c.optString("id"), "cat_name", c.optString("type_name")));
        Object priceGrade;
        if (k.top == 7) {
            priceGrade = new JSONArray().put(obj("name", "出租", "price_grade", grades(st, "house_rent", true)))
                    .put(obj("name", "出售", "price_grade", grades(st, "house_sale", true)));
        } else {
            priceGrade = grades(st, k.gradeTypes.get(0), false);
        }
        JSONObject info = obj("img_id", owner.optInt("img_id"), "add_time", owner.optString("add_time"),
                "user_rank", owner.optInt("user_rank"), "nickname", owner.optString("nickname"),
                "user_img", owner.optString("user_img"));
        return obj("list", list, "user_id", String.valueOf(uid), "user_info", info, "cats", cats,
                "price_grade", priceGrade);
    }

    /** One post for its edit screen, in the shape that screen's DAO reads for the kind. */
    private static Object publishDetail(Req r) throws ApiError {
        Store st = r.store;
        Kind k = kind(r);
        JSONObject x = st.byId(k.table, r.str("id"));
        if (x == null) throw new ApiError("信息不存在");
        if (!r.str("user_id").isEmpty() && !r.str("user_id").equals(x.optString(k.owner))) {
            throw new ApiError("无权编辑该信息");
        }
        JSONObject c = st.byId("categories", x.optInt("cat_id"));
        JSONObject d = obj("id", x.optInt("id"), "user_id", x.optInt(k.owner), "img_id", x.optString("img_id"),
                "title", x.optString("title"), "desc", x.optString("desc"), "price", x.optString("price"),
                "cat_id", x.optInt("cat_id"), "add_time", x.optString("add_time"), "is_show", x.optInt("is_show"),
                "cat_child", c == null ? "" : c.optString("type_name"),
                "cat_parent", c == null ? "" : catName(st, c.optInt("parent_id")),
                "img", new JSONArray(imgs(x)), "cat_list", siblings(st, x.optInt("cat_id")));
        switch (k.top) {
            case 6:
                Store.put(d, "goods_number", x.optString("goods_number"));
                Store.put(d, "goods_weight", x.optString("goods_weight"));
                Store.put(d, "is_shipping", x.optString("is_shipping", "0"));
                JSONArray attrs = new JSONArray();
                for (JSONObject a : st.where("goods_attr", a -> a.optInt("goods_id") == x.optInt("id"))) {
                    attrs.put(obj("goods_attr_id", a.optString("id"), "attr_value", a.optString("attr_value"),
                            "attr_price", a.optString("attr_price"), "attr_number", a.optString("attr_number")));
                }
                Store.put(d, "goods_attr", attrs);
                break;
            case 10:
                Store.put(d, "type", x.optInt("type"));
                Store.put(d, "address", x.optString("address"));
                Store.put(d, "lat", x.optString("lat"));
                Store.put(d, "lng", x.optString("lng"));
                break;
            case 9:
                Store.put(d, "address", x.optString("address"));
                Store.put(d, "old_price", x.optString("old_price"));
                Store.put(d, "new_old", x.optString("new_old"));
                Store.put(d, "lat", x.optString("lat"));
                Store.put(d, "lnt", x.optString("lng")); // the flea DAO's key
                putRegions(st, d, x.optInt("street"));
                break;
            default: // houses
                JSONObject type = st.byId("house_types", x.optInt("house_type"));
                JSONObject toward = st.byId("towards", x.optInt("toward"));
                Store.put(d, "type", x.optInt("type"));
                Store.put(d, "address", x.optString("address"));
                Store.put(d, "floor", x.optInt("floor"));
                Store.put(d, "house_type", x.optInt("house_type"));
                Store.put(d, "house_type_name", type == null ? "" : type.optString("house_type"));
                Store.put(d, "toward", x.optInt("toward"));
                Store.put(d, "toward_name", toward == null ? "" : toward.optString("toward"));
                Store.put(d, "area", x.optString("area"));
                Store.put(d, "mobile", x.optString("mobile"));
                Store.put(d, "tags", x.optString("tags"));
                Store.put(d, "decoration", x.optString("decoration"));
                Store.put(d, "lat", x.optDouble("lat", 0));
                Store.put(d, "lng", x.optDouble("lng", 0));
                putRegions(st, d, x.optInt("street"));
        }
        return d;
    }

    private static Object delPublish(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        Kind k = kind(r);
        JSONObject x = own(st, k, r, user, "无权删除该信息");
        int id = x.optInt("id");
        st.remove(k.table, id);
        // What pointed at the removed goods item / service goes with it (orders keep their own copy).
        if (k.top == 6) {
            for (JSONObject a : st.where("goods_attr", a -> a.optInt("goods_id") == id)) st.remove("goods_attr", a.optInt("id"));
            for (JSONObject c : st.where("carts", c -> c.optInt("goods_id") == id)) st.remove("carts", c.optInt("id"));
        }
        if (k.top == 6 || k.top == 10) {
            int ct = k.top == 6 ? 0 : 1;
            for (JSONObject c : st.where("collects", c -> c.optInt("goods_id") == id && c.optInt("collect_type") == ct)) {
                st.remove("collects", c.optInt("id"));
            }
        }
        r.message = "删除成功";
        return "";
    }

    private static Object changeShow(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        Kind k = kind(r);
        JSONObject x = own(st, k, r, user, "无权修改该信息");
        String show = r.str("is_show");
        if (!show.equals("0") && !show.equals("1")) throw new ApiError("参数错误");
        Store.put(x, "is_show", Integer.parseInt(show));
        r.message = show.equals("1") ? "已设为显示" : "已隐藏";
        return "";
    }

    private static JSONObject own(Store st, Kind k, Req r, JSONObject user, String notOwner) throws ApiError {
        JSONObject x = st.byId(k.table, r.str("id"));
        if (x == null) throw new ApiError("信息不存在");
        if (x.optInt(k.owner) != user.optInt("id")) throw new ApiError(notOwner);
        return x;
    }

    // ---- helpers ----

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) Store.put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    private static List<String> imgs(JSONObject row) {
        List<String> out = new ArrayList<>();
        JSONArray a = row.optJSONArray("imgs");
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private static String cover(JSONObject row) {
        List<String> l = imgs(row);
        return l.isEmpty() ? "" : l.get(0);
    }

    /** The served paths of the files named prefix0, prefix1, ... in number order. */
    private static List<String> uploads(Req r, String prefix) {
        List<Map.Entry<String, String>> parts = new ArrayList<>();
        for (Map.Entry<String, String> e : r.files.entrySet()) {
            if (e.getKey().startsWith(prefix) && e.getKey().substring(prefix.length()).matches("\\d+")) parts.add(e);
        }
        parts.sort(Comparator.comparingInt(e -> Integer.parseInt(e.getKey().substring(prefix.length()))));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : parts) out.add(e.getValue());
        return out;
    }

    /** A non-negative number as typed, kept as short text ("168", "88.5"). */
    private static String positive(String text, String message) throws ApiError {
        BigDecimal v;
        try {
            v = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError(message);
        }
        if (v.signum() < 0) throw new ApiError(message);
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static boolean matches(JSONObject h, String[] words) {
        for (String w : words) {
            if (!w.isEmpty() && !h.optString("title").contains(w) && !h.optString("address").contains(w)) return false;
        }
        return true;
    }

    private static void newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.optLong("add_time")).thenComparingInt(x -> x.optInt("id")).reversed());
    }

    private static int pageSize(Store st) {
        List<JSONObject> s = st.rows("settings");
        return s.isEmpty() ? 10 : s.get(0).optInt("page_size", 10);
    }

    private static String houseTypeName(Store st, JSONObject h) {
        JSONObject t = st.byId("house_types", h.optInt("house_type"));
        return t == null ? "" : t.optString("house_type");
    }

    /** A price grade by id; null for 0/none/unknown (= all). */
    private static JSONObject grade(Store st, String id) {
        return id.isEmpty() || id.equals("0") ? null : st.byId("price_grades", id);
    }

    private static boolean inGrade(JSONObject grade, String price) {
        if (grade == null) return true;
        double p;
        try {
            p = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return false;
        }
        return p >= grade.optDouble("min", 0) && (!grade.has("max") || p < grade.optDouble("max"));
    }

    private static String gradeType(Kind k, JSONObject x) {
        if (k.top == 7) return x.optInt("type") == 1 ? "house_rent" : "house_sale";
        return k.gradeTypes.get(0);
    }

    /** The grades of one type: {id:int, price_grade}, or with string ids for the my-posts house groups. */
    private static JSONArray grades(Store st, String type, boolean stringIds) {
        JSONArray out = new JSONArray();
        for (JSONObject g : st.where("price_grades", g -> g.optString("type").equals(type))) {
            out.put(obj("id", stringIds ? g.optString("id") : (Object) g.optInt("id"), "price_grade", g.optString("price_grade")));
        }
        return out;
    }

    /** The districts with their streets (the 附近 filter). */
    private static JSONArray districts(Store st) {
        JSONArray out = new JSONArray();
        for (JSONObject d : st.where("regions", x -> x.optInt("region_type") == 3)) {
            JSONArray streets = new JSONArray();
            for (JSONObject s : st.where("regions", x -> x.optInt("parent_id") == d.optInt("id"))) {
                streets.put(obj("region_id", s.optString("id"), "region_name", s.optString("region_name")));
            }
            out.put(obj("region_id", d.optString("id"), "region_name", d.optString("region_name"), "street", streets));
        }
        return out;
    }

    /** Whether a region is the target or lies inside it. */
    private static boolean inRegion(Store st, int region, int target) {
        for (JSONObject x = st.byId("regions", region); x != null; x = st.byId("regions", x.optInt("parent_id"))) {
            if (x.optInt("id") == target) return true;
        }
        return false;
    }

    /** street/district/city/province ids and names of a stored area id (street, or a higher level). */
    private static void putRegions(Store st, JSONObject d, int area) {
        String[] level = {"", "province", "city", "district", "street"};
        for (int i = 1; i <= 3; i++) {
            Store.put(d, level[i], "");
            Store.put(d, level[i] + "_id", 0);
        }
        Store.put(d, "street", area);
        Store.put(d, "street_name", "");
        for (JSONObject x = st.byId("regions", area); x != null; x = st.byId("regions", x.optInt("parent_id"))) {
            int t = x.optInt("region_type");
            if (t == 4 || x.optInt("id") == area) {
                Store.put(d, "street_name", x.optString("region_name"));
            }
            if (t >= 1 && t <= 3) {
                Store.put(d, level[t], x.optString("region_name"));
                Store.put(d, level[t] + "_id", x.optInt("id"));
            }
        }
    }

    private static String catName(Store st, int id) {
        JSONObject c = st.byId("categories", id);
        return c == null ? "" : c.optString("type_name");
    }

    private static List<JSONObject> children(Store st, int parent) {
        List<JSONObject> out = st.where("categories", c -> c.optInt("parent_id") == parent);
        out.sort(Comparator.comparingInt(c -> c.optInt("sort")));
        return out;
    }

    private static int topCat(Store st, int id) {
        JSONObject c = st.byId("categories", id);
        while (c != null && c.optInt("parent_id") != 0) c = st.byId("categories", c.optInt("parent_id"));
        return c == null ? 0 : c.optInt("id");
    }

    private static boolean isUnder(Store st, int cat, int target) {
        for (JSONObject c = st.byId("categories", cat); c != null; c = st.byId("categories", c.optInt("parent_id"))) {
            if (c.optInt("id") == target) return true;
        }
        return false;
    }

    /** The categories an item of that kind can point at (leaves, and groups without children). */
    private static List<JSONObject> leaves(Store st, int parent) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : children(st, parent)) {
            List<JSONObject> sub = leaves(st, c.optInt("id"));
            if (sub.isEmpty()) out.add(c);
            else out.addAll(sub);
        }
        return out;
    }

    /** The categories an item may be moved to on its edit screen: its category's siblings that are leaves. */
    private static JSONArray siblings(Store st, int cat) {
        JSONObject c = st.byId("categories", cat);
        JSONArray out = new JSONArray();
        if (c == null) return out;
        for (JSONObject s : children(st, c.optInt("parent_id"))) {
            if (!children(st, s.optInt("id")).isEmpty()) continue;
            out.put(obj("id", s.optInt("id"), "type_name", s.optString("type_name"), "parent_id", s.optString("parent_id"),
                    "update_time", "", "status", "1", "is_recommend", s.optString("is_recommend"),
                    "img_id", s.optString("img_id"), "sort", s.optString("sort")));
        }
        return out;
    }
}
