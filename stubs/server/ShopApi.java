// Part of the backend stand-in (see BackendServer): the shop — goods list and detail, publishing goods, the cart,
// checkout preview, placing orders and the goods/service comments.
package server;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class ShopApi {
    /** The top category of the store. */
    private static final int STORE_CAT = 6;
    /** 济南市: its districts are the list filter's regions. */
    private static final int CITY = 370100;

    static void register(BackendServer s) {
        s.route("goods/goodsList", ShopApi::goodsList);
        s.route("goods/goodsDetail", ShopApi::goodsDetail);
        s.route("goods/publishGoods", ShopApi::publishGoods);
        s.route("goods/addNumToCart", ShopApi::addNumToCart);
        s.route("goods/cartInfo", ShopApi::cartInfo);
        s.route("goods/delCartGoods", ShopApi::delCartGoods);
        s.route("goods/twoPointDistance", ShopApi::twoPointDistance);
        s.route("goods/checkout", ShopApi::checkout);
        s.route("goods/done", ShopApi::done);
        s.route("users/add_comment", ShopApi::addComment);
        s.route("users/comment_list", ShopApi::commentList);
    }

    // ---- goods list and detail ----

    /** 生活超市 list: into_id (6 or a category), cat_id, price_grade_id, street_id, keywords, page. */
    private static Object goodsList(Req r) {
        Store st = r.store;
        int intoId = r.integer("into_id", 0);
        if (intoId <= 0) intoId = STORE_CAT;
        int catId = r.integer("cat_id", 0);
        JSONObject g0 = st.byId("price_grades", r.integer("price_grade_id", 0));
        JSONObject grade = g0 != null && "goods".equals(g0.optString("type")) ? g0 : null;
        int streetId = r.integer("street_id", 0);
        String keywords = r.str("keywords");
        JSONObject user = r.optUser();
        final int into = intoId;
        List<JSONObject> rows = st.where("goods", g -> {
            if (g.optInt("is_show") != 1) return false;
            if (!under(st, g.optInt("cat_id"), into)) return false;
            if (catId > 0 && !under(st, g.optInt("cat_id"), catId)) return false;
            if (grade != null && !inGrade(grade, g.optDouble("price", 0))) return false;
            if (streetId > 0 && !inRegion(merchant(st, g.optInt("shang_id")), streetId)) return false;
            return keywords.isEmpty() || g.optString("title").contains(keywords) || g.optString("desc").contains(keywords);
        });
        rows.sort(NEWEST);
        JSONArray list = new JSONArray();
        for (JSONObject g : Store.page(rows, r.integer("page", 1), pageSize(st))) {
            JSONObject m = merchant(st, g.optInt("shang_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "id", g.optInt("id"));
            Store.put(o, "img_id", g.optString("img_id"));
            Store.put(o, "title", g.optString("title"));
            Store.put(o, "price", g.optString("price"));
            Store.put(o, "img", cover(g));
            Store.put(o, "sale_num", g.optInt("sale_num"));
            Store.put(o, "collect_num", g.optInt("collect_num"));
            Store.put(o, "is_collect", isCollect(st, user, g.optInt("id")) ? 1 : 0);
            Store.put(o, "shang_name", m == null ? "" : m.optString("shang_name"));
            Store.put(o, "is_shipping", g.optString("is_shipping"));
            Store.put(o, "shipping_fee", g.optString("shipping_fee"));
            list.put(o);
        }
        JSONArray grades = new JSONArray();
        for (JSONObject p : st.where("price_grades", p -> "goods".equals(p.optString("type")))) {
            grades.put(Store.put(Store.put(new JSONObject(), "id", p.optInt("id")), "price_grade", p.optString("price_grade")));
        }
        JSONArray catArr = new JSONArray();
        for (JSONObject c : children(st, intoId)) {
            JSONArray sub = new JSONArray();
            for (JSONObject cc : children(st, c.optInt("id"))) sub.put(catItem(cc));
            catArr.put(Store.put(catItem(c), "cat_id", sub));
        }
        JSONObject intoCat = st.byId("categories", intoId);
        JSONObject data = new JSONObject();
        Store.put(data, "parent_id", intoCat == null ? 0 : intoCat.optInt("parent_id"));
        Store.put(data, "list", list);
        Store.put(data, "price_grade", grades);
        Store.put(data, "cat_arr", catArr);
        Store.put(data, "regions", regions(st));
        return data;
    }

    private static Object goodsDetail(Req r) throws ApiError {
        Store st = r.store;
        JSONObject g = st.byId("goods", r.integer("id", 0));
        if (g == null) throw new ApiError("商品不存在");
        JSONObject user = r.optUser();
        JSONObject seller = st.byId("users", g.optInt("shang_id"));
        int id = g.optInt("id");
        JSONObject d = new JSONObject();
        Store.put(d, "id", id);
        Store.put(d, "shang_id", g.optInt("shang_id"));
        Store.put(d, "title", g.optString("title"));
        Store.put(d, "desc", g.optString("desc"));
        Store.put(d, "price", g.optString("price"));
        Store.put(d, "goods_number", g.optInt("goods_number"));
        Store.put(d, "img_id", g.optString("img_id"));
        Store.put(d, "is_shipping", g.optInt("is_shipping"));
        Store.put(d, "shipping_fee", g.optInt("shipping_fee"));
        Store.put(d, "nickname", seller == null ? "" : seller.optString("nickname"));
        Store.put(d, "user_rank", seller == null ? 1 : seller.optInt("user_rank"));
        Store.put(d, "mobile", seller == null ? "" : seller.optString("mobile"));
        Store.put(d, "user_img", seller == null ? "" : seller.optString("user_img"));
        Store.put(d, "sale_num", g.optInt("sale_num"));
        Store.put(d, "collect_num", g.optInt("collect_num"));
        Store.put(d, "cart_num", user == null ? 0 : cartNum(st, user.optInt("id")));
        Store.put(d, "is_collect", isCollect(st, user, id) ? "1" : "0");
        List<JSONObject> comments = comments(st, 1, id);
        putRatings(d, comments);
        Store.put(d, "img", imgObjects(g));
        Store.put(d, "goods_attr", attrs(st, id));
        JSONArray list = new JSONArray();
        for (JSONObject c : comments.subList(0, Math.min(3, comments.size()))) {
            JSONObject u = st.byId("users", c.optInt("user_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "content", c.optString("content"));
            Store.put(o, "add_time", c.optString("add_time"));
            Store.put(o, "user_id", c.optString("user_id"));
            Store.put(o, "quality", c.optString("quality"));
            Store.put(o, "door_time", c.optString("door_time"));
            Store.put(o, "attitude", c.optString("attitude"));
            Store.put(o, "avg", c.optInt("avg"));
            Store.put(o, "nickname", u == null ? "" : u.optString("nickname"));
            Store.put(o, "img", u == null ? "" : u.optString("user_img"));
            list.put(o);
        }
        Store.put(d, "comment_list", list);
        return d;
    }

    // ---- publishing ----

    /** New goods (id "") or an edit of the merchant's own goods; files img1..N are the whole image set. */
    private static Object publishGoods(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        if (user.optInt("user_rank") != 2) throw new ApiError("只有商家才能发布商品");
        String id = r.str("id");
        JSONObject goods = null;
        if (!id.isEmpty() && !"0".equals(id)) {
            goods = st.byId("goods", id);
            if (goods == null || goods.optInt("shang_id") != user.optInt("id")) throw new ApiError("商品不存在");
        }
        String title = r.need("title", "请输入标题");
        String desc = r.need("desc", "请输入商品描述");
        double price = positive(r.need("price", "请输入商品价格"), "请输入正确的商品价格");
        int number;
        try {
            number = Integer.parseInt(r.need("goods_number", "请输入库存数量"));
        } catch (NumberFormatException e) {
            throw new ApiError("请输入正确的库存数量");
        }
        if (number < 0) throw new ApiError("请输入大于0的库存数量");
        double weight = positive(r.need("goods_weight", "请输入商品重量"), "重量应大于0");
        int catId = r.integer("cat_id", 0);
        if (catId == STORE_CAT || st.byId("categories", catId) == null || !under(st, catId, STORE_CAT)) {
            throw new ApiError("请选择商品分类");
        }
        // 属性 "id,value,price,number|…"，id 0 为新属性
        List<String[]> attrRows = new ArrayList<>();
        for (String part : r.str("goods_attr").split("\\|")) {
            if (part.trim().isEmpty()) continue;
            String[] f = part.split(",");
            if (f.length < 4) throw new ApiError("商品属性填写有误");
            String value = String.join(",", java.util.Arrays.copyOfRange(f, 1, f.length - 2)).trim();
            if (value.isEmpty()) throw new ApiError("请完善商品标签");
            double attrPrice = positive(f[f.length - 2], "商品价格填写有误");
            int attrNumber;
            try {
                attrNumber = Integer.parseInt(f[f.length - 1].trim());
            } catch (NumberFormatException e) {
                throw new ApiError("请完善商品库存");
            }
            if (attrNumber < 0) throw new ApiError("请完善商品库存");
            attrRows.add(new String[]{f[0].trim(), value, Wallet.money(attrPrice), String.valueOf(attrNumber)});
        }
        // 上传的图片按 img1, img2 … 的序号排
        TreeMap<Integer, String> uploaded = new TreeMap<>();
        for (Map.Entry<String, String> e : r.files.entrySet()) {
            if (e.getKey().matches("img\\d+")) uploaded.put(Integer.parseInt(e.getKey().substring(3)), e.getValue());
        }
        if (goods == null && uploaded.isEmpty()) throw new ApiError("至少传一张图片");

        boolean isNew = goods == null;
        if (isNew) {
            goods = new JSONObject();
            Store.put(goods, "shang_id", user.optInt("id"));
            Store.put(goods, "is_show", 1);
            Store.put(goods, "is_recommend", 0);
            Store.put(goods, "sale_num", 0);
            Store.put(goods, "collect_num", 0);
            Store.put(goods, "shipping_fee", 0);
            Store.put(goods, "add_time", Store.now());
            st.insert("goods", goods);
            Store.put(goods, "img_id", 700 + goods.optInt("id"));
        }
        int isShipping = "1".equals(r.str("is_shipping")) ? 1 : 0;
        Store.put(goods, "cat_id", catId);
        Store.put(goods, "title", title);
        Store.put(goods, "desc", desc);
        Store.put(goods, "price", Wallet.money(price));
        Store.put(goods, "goods_number", number);
        Store.put(goods, "goods_weight", Wallet.money(weight));
        Store.put(goods, "is_shipping", isShipping);
        int oldFee = goods.optInt("shipping_fee");
        Store.put(goods, "shipping_fee", isShipping == 1 ? 0 : oldFee > 0 ? oldFee : freightSettings(st).optInt("base_fee"));
        if (!uploaded.isEmpty()) Store.put(goods, "imgs", new JSONArray(uploaded.values()));

        int goodsId = goods.optInt("id");
        for (String[] f : attrRows) {
            JSONObject a = st.byId("goods_attr", f[0]);
            if (a == null || a.optInt("goods_id") != goodsId) {
                a = st.insert("goods_attr", Store.put(new JSONObject(), "goods_id", goodsId));
            }
            Store.put(a, "attr_value", f[1]);
            Store.put(a, "attr_price", f[2]);
            Store.put(a, "attr_number", Integer.parseInt(f[3]));
        }
        // 新属性先建好再删，免得新属性拿到刚删掉的 id；删掉的属性也移出购物车
        for (String del : r.str("del_goods_attr").split(",")) {
            JSONObject a = st.byId("goods_attr", del.trim());
            if (a == null || a.optInt("goods_id") != goodsId) continue;
            int attrId = a.optInt("id");
            st.remove("goods_attr", attrId);
            for (JSONObject c : st.where("carts", c -> c.optInt("goods_attr_id") == attrId)) st.remove("carts", c.optInt("id"));
        }
        r.message = isNew ? "发布成功" : "修改成功";
        return "";
    }

    // ---- cart ----

    /** Adds number (may be negative from the cart's − button) of goods+attribute to the cart; data = new cart count. */
    private static Object addNumToCart(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        int uid = user.optInt("id");
        JSONObject g = st.byId("goods", r.integer("goods_id", 0));
        if (g == null) throw new ApiError("商品不存在");
        int number = r.integer("number", 0);
        if (number == 0) throw new ApiError("请输入购买数量");
        if (number > 0 && g.optInt("is_show") != 1) throw new ApiError("商品已下架");
        int attrId = r.integer("goods_attr_id", 0);
        int gid = g.optInt("id");
        JSONObject attr = null;
        if (attrId > 0) {
            attr = st.byId("goods_attr", attrId);
            if (attr == null || attr.optInt("goods_id") != gid) throw new ApiError("请选择商品属性");
        } else if (!st.where("goods_attr", a -> a.optInt("goods_id") == gid).isEmpty()) {
            throw new ApiError("请选择商品属性");
        }
        List<JSONObject> lines = st.where("carts", c -> c.optInt("user_id") == uid && c.optInt("goods_id") == gid
                && c.optInt("goods_attr_id") == attrId);
        JSONObject line = lines.isEmpty() ? null : lines.get(0);
        int now = (line == null ? 0 : line.optInt("number")) + number;
        if (line == null && number < 0) throw new ApiError("购物车中没有该商品");
        if (now < 1) throw new ApiError("商品数量不能少于1");
        if (number > 0 && now > stock(g, attr)) throw new ApiError("库存不足");
        if (line == null) {
            line = new JSONObject();
            Store.put(line, "user_id", uid);
            Store.put(line, "goods_id", gid);
            Store.put(line, "goods_attr_id", attrId);
            Store.put(line, "add_time", Store.now());
            st.insert("carts", line);
        }
        Store.put(line, "number", now);
        r.message = number > 0 ? "加入购物车成功" : "修改成功";
        return cartNum(st, uid);
    }

    private static Object cartInfo(Req r) throws ApiError {
        Store st = r.store;
        int uid = r.user().optInt("id");
        Map<Integer, JSONObject> shops = new LinkedHashMap<>();
        for (JSONObject c : st.where("carts", c -> c.optInt("user_id") == uid)) {
            JSONObject g = st.byId("goods", c.optInt("goods_id"));
            if (g == null) continue;
            int shangId = g.optInt("shang_id");
            JSONObject shop = shops.get(shangId);
            if (shop == null) {
                JSONObject m = merchant(st, shangId);
                JSONObject u = st.byId("users", shangId);
                shop = new JSONObject();
                Store.put(shop, "shang_id", String.valueOf(shangId));
                Store.put(shop, "nickname", m != null ? m.optString("shang_name") : u != null ? u.optString("nickname") : "");
                Store.put(shop, "goods", new JSONArray());
                shops.put(shangId, shop);
            }
            JSONObject attr = attrOf(st, c);
            JSONObject o = new JSONObject();
            Store.put(o, "rec_id", c.optString("id"));
            Store.put(o, "img_id", g.optString("img_id"));
            Store.put(o, "title", g.optString("title"));
            Store.put(o, "price", attr != null ? attr.optString("attr_price") : g.optString("price"));
            Store.put(o, "number", c.optString("number"));
            Store.put(o, "img", cover(g));
            Store.put(o, "goods_id", g.optString("id"));
            Store.put(o, "attr_value", attr != null ? attr.optString("attr_value") : "");
            Store.put(o, "goods_attr_id", c.optString("goods_attr_id"));
            Store.put(o, "is_show", g.optInt("is_show"));
            shop.optJSONArray("goods").put(o);
        }
        JSONObject data = new JSONObject();
        Store.put(data, "cart_num", String.valueOf(cartNum(st, uid)));
        Store.put(data, "list", new JSONArray(shops.values()));
        return data;
    }

    private static Object delCartGoods(Req r) throws ApiError {
        Store st = r.store;
        int uid = r.user().optInt("id");
        List<JSONObject> lines = cartLines(st, uid, r.need("rec_id", "请选择要删除的商品"));
        for (JSONObject c : lines) st.remove("carts", c.optInt("id"));
        r.message = "删除成功";
        return "";
    }

    // ---- checkout and orders ----

    /** Buyer's default delivery address and the store's position (nothing when the buyer has no address). */
    private static Object twoPointDistance(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        JSONObject m = merchant(st, r.integer("shang_id", 0));
        if (m == null) throw new ApiError("商家不存在");
        JSONObject a = defaultAddress(st, user.optInt("id"));
        JSONObject data = new JSONObject();
        if (a == null) return data;
        JSONObject address = new JSONObject();
        Store.put(address, "lat", a.optString("lat"));
        Store.put(address, "lng", a.optString("lng"));
        Store.put(address, "province", a.optInt("province"));
        JSONObject store = new JSONObject();
        Store.put(store, "store_lat", m.optString("lat"));
        Store.put(store, "store_lng", m.optString("lng"));
        Store.put(store, "province", m.optInt("province"));
        Store.put(data, "address", address);
        Store.put(data, "store", store);
        return data;
    }

    /** Preview of one shop's order: the lines, goods total, freight for distance km and the default address. */
    private static Object checkout(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        int uid = user.optInt("id");
        List<JSONObject> lines = cartLines(st, uid, r.need("rec_id", "请选择购买的商品"));
        int shangId = r.integer("shang_id", 0);
        List<JSONObject> goods = checkLines(st, lines);
        for (JSONObject g : goods) {
            if (shangId > 0 && g.optInt("shang_id") != shangId) throw new ApiError("亲~只支付单店单购哦");
            shangId = g.optInt("shang_id");
        }
        JSONObject address = defaultAddress(st, uid);
        double km = r.number("distance", -1);
        if (km < 0) km = distanceKm(address, merchant(st, shangId));
        JSONArray list = new JSONArray();
        double total = 0;
        for (int i = 0; i < lines.size(); i++) {
            JSONObject c = lines.get(i);
            JSONObject g = goods.get(i);
            double price = linePrice(st, c, g);
            total += price * c.optInt("number");
            JSONObject attr = attrOf(st, c);
            JSONObject o = new JSONObject();
            Store.put(o, "img", cover(g));
            Store.put(o, "goods_id", g.optInt("id"));
            Store.put(o, "img_id", g.optInt("img_id"));
            Store.put(o, "number", c.optInt("number"));
            Store.put(o, "price", Wallet.money(price));
            Store.put(o, "rec_id", c.optInt("id"));
            Store.put(o, "goods_weight", g.optString("goods_weight"));
            Store.put(o, "title", g.optString("title"));
            Store.put(o, "attr_value", attr != null ? attr.optString("attr_value") : "");
            list.put(o);
        }
        int[] f = freight(st, goods, km);
        JSONObject fee = new JSONObject();
        Store.put(fee, "base_fee", f[0]);
        Store.put(fee, "differ", f[1]);
        Store.put(fee, "fee", f[2]);
        Store.put(fee, "urgent_money", f[3]);
        JSONObject data = new JSONObject();
        Store.put(data, "goods_list", list);
        Store.put(data, "total_price", Wallet.money(total));
        Store.put(data, "out_side_city", fee);
        if (address != null) {
            JSONObject info = new JSONObject();
            Store.put(info, "address", address.optString("address"));
            Store.put(info, "consignee", address.optString("consignee"));
            Store.put(info, "mobile", address.optString("mobile"));
            for (String k : new String[]{"province", "city", "district"}) {
                Store.put(info, k, address.optInt(k));
                Store.put(info, k + "Name", regionName(st, address.optInt(k)));
            }
            Store.put(data, "address_info", info);
        }
        return data;
    }

    /** Places one order per shop from the chosen cart lines; payment 3 pays from the wallet at once. */
    private static Object done(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        int uid = user.optInt("id");
        List<JSONObject> lines = cartLines(st, uid, r.need("rec_id", "请选择购买的商品"));
        int payment = r.integer("payment", 0);
        if (payment < 1 || payment > 3) throw new ApiError("请选择支付方式");
        String consignee = r.need("consignee", "请选择收货地址");
        String mobile = r.need("mobile", "请选择收货地址");
        String addressText = r.need("address", "请选择收货地址");
        List<JSONObject> goods = checkLines(st, lines);
        JSONObject address = defaultAddress(st, uid);

        // 按店铺分单，先算好所有金额再动数据
        Map<Integer, List<Integer>> byShop = new LinkedHashMap<>();
        for (int i = 0; i < lines.size(); i++) {
            byShop.computeIfAbsent(goods.get(i).optInt("shang_id"), k -> new ArrayList<>()).add(i);
        }
        List<JSONObject> orders = new ArrayList<>();
        double sum = 0;
        for (Map.Entry<Integer, List<Integer>> shop : byShop.entrySet()) {
            JSONObject m = merchant(st, shop.getKey());
            JSONObject seller = st.byId("users", shop.getKey());
            List<JSONObject> shopGoods = new ArrayList<>();
            JSONArray info = new JSONArray();
            double total = 0;
            int count = 0;
            for (int i : shop.getValue()) {
                JSONObject c = lines.get(i);
                JSONObject g = goods.get(i);
                JSONObject attr = attrOf(st, c);
                double price = linePrice(st, c, g);
                total += price * c.optInt("number");
                count += c.optInt("number");
                shopGoods.add(g);
                JSONObject o = new JSONObject();
                Store.put(o, "goods_id", g.optInt("id"));
                Store.put(o, "goods_attr_id", c.optInt("goods_attr_id"));
                Store.put(o, "title", g.optString("title"));
                Store.put(o, "price", Wallet.money(price));
                Store.put(o, "attr_value", attr != null ? attr.optString("attr_value") : "");
                Store.put(o, "number", c.optInt("number"));
                Store.put(o, "img", cover(g));
                Store.put(o, "img_id", g.optInt("img_id"));
                info.put(o);
            }
            double fee;
            if (address != null && m != null) {
                fee = freight(st, shopGoods, distanceKm(address, m))[2];
            } else {
                fee = Math.max(0, r.number("shipping_fee", 0));
            }
            String first = info.optJSONObject(0).optString("title");
            JSONObject order = new JSONObject();
            Store.put(order, "order_type", 1);
            Store.put(order, "user_id", uid);
            Store.put(order, "shang_id", shop.getKey());
            Store.put(order, "order_status", 0);
            Store.put(order, "payment", payment);
            Store.put(order, "consignee", consignee);
            Store.put(order, "mobile", mobile);
            Store.put(order, "address", addressText);
            Store.put(order, "province", r.str("province"));
            Store.put(order, "city", r.str("city"));
            Store.put(order, "district", r.str("district"));
            Store.put(order, "title", info.length() > 1 ? first + "等" + count + "件商品" : first);
            Store.put(order, "shipping_fee", Wallet.money(fee));
            Store.put(order, "order_amount", Wallet.money(total + fee));
            Store.put(order, "paying_amount", Wallet.money(total + fee));
            Store.put(order, "service_type", "");
            Store.put(order, "app_time", "");
            Store.put(order, "remark", r.str("remark"));
            Store.put(order, "web_tel", m != null ? m.optString("tel") : seller != null ? seller.optString("mobile") : "");
            Store.put(order, "shang_name", m != null ? m.optString("shang_name") : seller != null ? seller.optString("nickname") : "");
            Store.put(order, "total_goods_num", count);
            Store.put(order, "goods_info", info);
            Store.put(order, "buyer_deleted", 0);
            Store.put(order, "shang_deleted", 0);
            orders.add(order);
            sum += total + fee;
        }
        if (payment == 3 && Wallet.balance(user) + 1e-9 < sum) throw new ApiError("余额不足");

        for (JSONObject order : orders) {
            Store.put(order, "add_time", Store.now());
            st.insert("orders", order);
            Store.put(order, "order_sn", new SimpleDateFormat("yyyyMMddHHmm", Locale.ROOT).format(new Date())
                    + String.format(Locale.ROOT, "%04d", order.optInt("id")));
            JSONArray info = order.optJSONArray("goods_info");
            for (int i = 0; i < info.length(); i++) {
                JSONObject o = info.optJSONObject(i);
                moveStock(st, o.optInt("goods_id"), o.optInt("goods_attr_id"), -o.optInt("number"));
            }
            double amount = order.optDouble("paying_amount", 0);
            if (payment == 3) {
                if (amount > 0) Wallet.debit(st, user, amount, Wallet.PAYMENT);
                Store.put(order, "order_status", 1);
                OrderApi.notice(st, order, order.optInt("shang_id"), "您有新的订单",
                        "订单" + order.optString("order_sn") + "已付款，请尽快接单。");
            }
        }
        for (JSONObject c : lines) st.remove("carts", c.optInt("id"));

        JSONObject first = orders.get(0);
        JSONObject data = new JSONObject();
        Store.put(data, "order_sn", first.optString("order_sn"));
        Store.put(data, "paying_amount", first.optString("paying_amount"));
        Store.put(data, "title", first.optString("title"));
        r.message = payment == 3 ? "支付成功" : "订单提交成功";
        return data;
    }

    // ---- comments ----

    /** Rates a received order (status 4): one comment per goods line, then the order is rated (5). */
    private static Object addComment(Req r) throws ApiError {
        Store st = r.store;
        JSONObject user = r.user();
        JSONObject order = st.byId("orders", r.integer("order_id", 0));
        if (order == null || order.optInt("user_id") != user.optInt("id") || order.optInt("buyer_deleted") == 1) {
            throw new ApiError("订单不存在");
        }
        if (order.optInt("order_status") == 5) throw new ApiError("您已经评价过了");
        if (order.optInt("order_status") != 4) throw new ApiError("该订单还不能评价");
        int quality = r.integer("quality", 0), doorTime = r.integer("door_time", 0), attitude = r.integer("attitude", 0);
        if (quality < 1 || quality > 5 || doorTime < 1 || doorTime > 5 || attitude < 1 || attitude > 5) {
            throw new ApiError("亲，请对所有评价项进行评价");
        }
        String content = r.need("content", "亲，您还没有评论商品哟~");
        int avg = (int) Math.round((quality + doorTime + attitude) / 3.0);
        JSONArray info = order.optJSONArray("goods_info");
        List<Integer> done = new ArrayList<>();
        for (int i = 0; info != null && i < info.length(); i++) {
            int goodsId = info.optJSONObject(i).optInt("goods_id");
            if (done.contains(goodsId)) continue;
            done.add(goodsId);
            JSONObject c = new JSONObject();
            Store.put(c, "user_id", user.optInt("id"));
            Store.put(c, "order_id", order.optInt("id"));
            Store.put(c, "order_type", order.optInt("order_type"));
            Store.put(c, "goods_id", goodsId);
            Store.put(c, "content", content);
            Store.put(c, "quality", quality);
            Store.put(c, "door_time", doorTime);
            Store.put(c, "attitude", attitude);
            Store.put(c, "avg", avg);
            Store.put(c, "add_time", Store.now());
            st.insert("comments", c);
        }
        Store.put(order, "order_status", 5);
        r.message = "评论成功";
        return "";
    }

    /** Comments of a goods item (order_type 1) or a service (2), plus the item's buy-panel summary. */
    private static Object commentList(Req r) throws ApiError {
        Store st = r.store;
        int type = r.integer("order_type", 1) == 2 ? 2 : 1;
        JSONObject item = st.byId(type == 2 ? "services" : "goods", r.integer("goods_id", 0));
        if (item == null) throw new ApiError(type == 2 ? "服务不存在" : "商品不存在");
        int id = item.optInt("id");
        JSONArray list = new JSONArray();
        for (JSONObject c : comments(st, type, id)) {
            JSONObject u = st.byId("users", c.optInt("user_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "img", u == null ? "" : u.optString("user_img"));
            Store.put(o, "nickname", u == null ? "" : u.optString("nickname"));
            Store.put(o, "add_time", c.optString("add_time"));
            Store.put(o, "content", c.optString("content"));
            Store.put(o, "avg", c.optInt("avg"));
            list.put(o);
        }
        JSONObject info = new JSONObject();
        Store.put(info, "id", String.valueOf(id));
        Store.put(info, "title", item.optString("title"));
        Store.put(info, "price", item.optString("price"));
        Store.put(info, "goods_number", String.valueOf(type == 2 ? 0 : item.optInt("goods_number")));
        Store.put(info, "img", imgObjects(item));
        Store.put(info, "goods_attr", type == 2 ? new JSONArray() : attrs(st, id));
        JSONObject data = new JSONObject();
        Store.put(data, "list", list);
        Store.put(data, "goods_info", info);
        return data;
    }

    // ---- helpers ----

    private static final Comparator<JSONObject> NEWEST = (a, b) -> {
        int c = Long.compare(b.optLong("add_time"), a.optLong("add_time"));
        return c != 0 ? c : Integer.compare(b.optInt("id"), a.optInt("id"));
    };

    private static int pageSize(Store st) {
        JSONObject s = st.byId("settings", 1);
        int n = s == null ? 10 : s.optInt("page_size", 10);
        return n > 0 ? n : 10;
    }

    private static JSONObject freightSettings(Store st) {
        JSONObject s = st.byId("settings", 1);
        JSONObject f = s == null ? null : s.optJSONObject("goods_freight");
        return f == null ? new JSONObject() : f;
    }

    /** {base_fee, differ, fee, urgent_money}: free when every line ships free, else base + km over × per km. */
    private static int[] freight(Store st, List<JSONObject> goods, double km) {
        boolean free = true;
        for (JSONObject g : goods) free &= g.optInt("is_shipping") == 1;
        JSONObject f = freightSettings(st);
        int urgent = f.optInt("urgent_money");
        if (free) return new int[]{0, 0, 0, urgent};
        int base = f.optInt("base_fee");
        int differ = (int) Math.ceil(Math.max(0, km - f.optInt("base_distance")));
        return new int[]{base, differ, base + differ * f.optInt("per_km"), urgent};
    }

    private static double distanceKm(JSONObject address, JSONObject merchant) {
        if (address == null || merchant == null) return 0;
        double m = DistanceUtil.getDistance(new LatLng(address.optDouble("lat", 0), address.optDouble("lng", 0)),
                new LatLng(merchant.optDouble("lat", 0), merchant.optDouble("lng", 0)));
        return Math.max(0, m / 1000);
    }

    /** The merchant row of a shop owner (user id). */
    static JSONObject merchant(Store st, int userId) {
        for (JSONObject m : st.where("merchants", m -> m.optInt("user_id") == userId)) return m;
        return null;
    }

    /** The user's default delivery (type 2) address, or the first one. */
    private static JSONObject defaultAddress(Store st, int uid) {
        List<JSONObject> list = st.where("addresses", a -> a.optInt("user_id") == uid && a.optInt("type") == 2);
        for (JSONObject a : list) if (a.optInt("default") == 1) return a;
        return list.isEmpty() ? null : list.get(0);
    }

    private static String regionName(Store st, int id) {
        JSONObject r = st.byId("regions", id);
        return r == null ? "" : r.optString("region_name");
    }

    /** True when the category is the ancestor itself or lies below it. */
    private static boolean under(Store st, int catId, int ancestor) {
        int cur = catId;
        for (int guard = 0; cur != 0 && guard < 10; guard++) {
            if (cur == ancestor) return true;
            JSONObject c = st.byId("categories", cur);
            if (c == null) return false;
            cur = c.optInt("parent_id");
        }
        return false;
    }

    private static List<JSONObject> children(Store st, int parent) {
        List<JSONObject> list = st.where("categories", c -> c.optInt("parent_id") == parent);
        list.sort(Comparator.comparingInt(c -> c.optInt("sort")));
        return list;
    }

    private static JSONObject catItem(JSONObject c) {
        JSONObject o = new JSONObject();
        Store.put(o, "type_id", c.optString("id"));
        Store.put(o, "type_name", c.optString("type_name"));
        Store.put(o, "img", c.optString("img"));
        return o;
    }

    /** The districts of 济南市 with their streets, for the 附近 filter. */
    private static JSONArray regions(Store st) {
        JSONArray out = new JSONArray();
        for (JSONObject d : st.where("regions", x -> x.optInt("parent_id") == CITY)) {
            JSONArray streets = new JSONArray();
            for (JSONObject s : st.where("regions", x -> x.optInt("parent_id") == d.optInt("id"))) {
                streets.put(Store.put(Store.put(new JSONObject(), "region_id", s.optString("id")), "region_name", s.optString("region_name")));
            }
            JSONObject o = new JSONObject();
            Store.put(o, "region_id", d.optString("id"));
            Store.put(o, "region_name", d.optString("region_name"));
            Store.put(o, "street", streets);
            out.put(o);
        }
        return out;
    }

    /** Whether the shop lies in the region (a street, district, city or province id). */
    private static boolean inRegion(JSONObject merchant, int regionId) {
        if (merchant == null) return false;
        for (String k : new String[]{"street", "district", "city", "province"}) {
            if (merchant.optInt(k) == regionId) return true;
        }
        return false;
    }

    private static boolean inGrade(JSONObject grade, double price) {
        if (price < grade.optDouble("min", 0)) return false;
        return !grade.has("max") || price < grade.optDouble("max", Double.MAX_VALUE);
    }

    private static boolean isCollect(Store st, JSONObject user, int goodsId) {
        if (user == null) return false;
        return !st.where("collects", c -> c.optInt("user_id") == user.optInt("id") && c.optInt("goods_id") == goodsId
                && c.optInt("collect_type") == 0).isEmpty();
    }

    /** The sum of the user's cart quantities (lines of goods that still exist). */
    static int cartNum(Store st, int uid) {
        int n = 0;
        for (JSONObject c : st.where("carts", c -> c.optInt("user_id") == uid)) {
            if (st.byId("goods", c.optInt("goods_id")) != null) n += c.optInt("number");
        }
        return n;
    }

    /** The user's cart lines named by a comma list of rec ids; any unknown id is refused. */
    private static List<JSONObject> cartLines(Store st, int uid, String recIds) throws ApiError {
        List<JSONObject> lines = new ArrayList<>();
        for (String id : recIds.split(",")) {
            if (id.trim().isEmpty()) continue;
            JSONObject c = st.byId("carts", id.trim());
            if (c == null || c.optInt("user_id") != uid) throw new ApiError("购物车中没有该商品");
            if (!lines.contains(c)) lines.add(c);
        }
        if (lines.isEmpty()) throw new ApiError("请选择购买的商品");
        return lines;
    }

    /** The goods of each line, checking that they are on sale and in stock. */
    private static List<JSONObject> checkLines(Store st, List<JSONObject> lines) throws ApiError {
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject c : lines) {
            JSONObject g = st.byId("goods", c.optInt("goods_id"));
            if (g == null || g.optInt("is_show") != 1) throw new ApiError("商品已下架");
            if (c.optInt("number") > stock(g, attrOf(st, c))) throw new ApiError(g.optString("title") + "库存不足");
            goods.add(g);
        }
        return goods;
    }

    private static JSONObject attrOf(Store st, JSONObject cartLine) {
        int id = cartLine.optInt("goods_attr_id");
        return id > 0 ? st.byId("goods_attr", id) : null;
    }

    private static double linePrice(Store st, JSONObject cartLine, JSONObject goods) {
        JSONObject attr = attrOf(st, cartLine);
        return attr != null ? attr.optDouble("attr_price", 0) : goods.optDouble("price", 0);
    }

    private static int stock(JSONObject goods, JSONObject attr) {
        return attr != null ? attr.optInt("attr_number") : goods.optInt("goods_number");
    }

    /** Changes stock by delta (negative when sold) and sale_num the other way; also used to put back a cancelled order. */
    static void moveStock(Store st, int goodsId, int attrId, int delta) {
        JSONObject g = st.byId("goods", goodsId);
        if (g == null) return;
        Store.put(g, "goods_number", Math.max(0, g.optInt("goods_number") + delta));
        Store.put(g, "sale_num", Math.max(0, g.optInt("sale_num") - delta));
        JSONObject a = attrId > 0 ? st.byId("goods_attr", attrId) : null;
        if (a != null && a.optInt("goods_id") == goodsId) {
            Store.put(a, "attr_number", Math.max(0, a.optInt("attr_number") + delta));
        }
    }

    private static List<JSONObject> comments(Store st, int type, int id) {
        List<JSONObject> list = st.where("comments", c -> c.optInt("order_type") == type && c.optInt("goods_id") == id);
        list.sort(NEWEST);
        return list;
    }

    /** comment_num and the 0..100 ratings (mean × 20). */
    private static void putRatings(JSONObject d, List<JSONObject> comments) {
        Store.put(d, "comment_num", comments.size());
        for (String k : new String[]{"quality", "door_time", "attitude"}) {
            double sum = 0;
            for (JSONObject c : comments) sum += c.optInt(k);
            Store.put(d, k, comments.isEmpty() ? 0 : (int) Math.round(sum / comments.size() * 20));
        }
    }

    private static JSONArray attrs(Store st, int goodsId) {
        JSONArray out = new JSONArray();
        for (JSONObject a : st.where("goods_attr", a -> a.optInt("goods_id") == goodsId)) {
            JSONObject o = new JSONObject();
            Store.put(o, "goods_attr_id", a.optString("id"));
            Store.put(o, "attr_value", a.optString("attr_value"));
            Store.put(o, "attr_price", a.optString("attr_price"));
            Store.put(o, "attr_number", String.valueOf(a.optInt("attr_number")));
            out.put(o);
        }
        return out;
    }

    private static String cover(JSONObject row) {
        JSONArray imgs = row.optJSONArray("imgs");
        return imgs == null || imgs.length() == 0 ? "" : imgs.optString(0);
    }

    private static JSONArray imgObjects(JSONObject row) {
        JSONArray out = new JSONArray();
        JSONArray imgs = row.optJSONArray("imgs");
        for (int i = 0; imgs != null && i < imgs.length(); i++) out.put(Store.put(new JSONObject(), "img", imgs.optString(i)));
        return out;
    }

    private static double positive(String text, String message) throws ApiError {
        try {
            double v = Double.parseDouble(text.trim());
            if (v < 0 || Double.isNaN(v) || Double.isInfinite(v)) throw new ApiError(message);
            return v;
        } catch (NumberFormatException e) {
            throw new ApiError(message);
        }
    }
}
