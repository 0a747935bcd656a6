// Part of the backend stand-in (see BackendServer): the account endpoints — code, register, login, password,
// profile, merchant application, feedback, follows, wallet, top-up, bank cards, withdrawal and the WeChat
// prepay order.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class AccountApi {
    /** The WeChat app id the app registers (WXPayEntryActivity), the shop's partner id and signing key. */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String WX_API_KEY = "returntolife-standin-wxpay-key-01";
    /** A code for the reset form is good for 10 minutes. */
    private static final long CODE_TTL = 600;
    /** Where a new user is until the app reports a position: 泉城路. */
    private static final double DEFAULT_LAT = 36.6680, DEFAULT_LNG = 117.0300;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        s.route("Users/getmsgcode", AccountApi::getCode);
        s.route("Users/register", AccountApi::register);
        s.route("Users/login", AccountApi::login);
        s.route("users/reset", AccountApi::reset);
        s.route("Users/editPassword", AccountApi::editPassword);
        s.route("Users/index", AccountApi::mine);
        s.route("Users/editUserInfo", AccountApi::editInfo);
        s.route("Users/recommendInfo", AccountApi::merchantInfo);
        s.route("Users/recommend", AccountApi::merchantApply);
        s.route("market/feedback_type", AccountApi::feedbackTypes);
        s.route("market/add_feedback", AccountApi::addFeedback);
        s.route("goods/add_collect", AccountApi::addCollect);
        s.route("users/collect_list", AccountApi::collectList);
        s.route("users/wallet", AccountApi::wallet);
        s.route("users/addChong", AccountApi::topUp);
        s.route("users/cardList", AccountApi::banks);
        s.route("users/myCard", AccountApi::myCards);
        s.route("users/addCard", AccountApi::addCard);
        s.route("users/set_card", AccountApi::setCard);
        s.route("Users/delCard", AccountApi::delCard);
        s.route("Users/tiXian", AccountApi::withdraw);
        s.route("index/unifiedorder", AccountApi::unifiedOrder);
    }

    // ---- sign-up, login, passwords ----

    /** A verification code for the mobile (type 1 register, 2 reset), kept in sms_codes. */
    private static Object getCode(Req r) throws ApiError {
        String mobile = mobile(r, "mobile");
        int type = r.integer("type", 0);
        if (type != 1 && type != 2) throw new ApiError("参数错误");
        JSONObject user = userByMobile(r.store, mobile);
        if (type == 1 && user != null) throw new ApiError("该手机号已注册");
        if (type == 2 && user == null) throw new ApiError("该手机号未注册");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject row = new JSONObject();
        Store.put(row, "mobile", mobile);
        Store.put(row, "type", type);
        Store.put(row, "code", code);
        Store.put(row, "add_time", Store.now());
        r.store.insert("sms_codes", row);
        r.message = "验证码已发送";
        // The app reads the code at the envelope's top level ("code").
        r.top.put("code", code);
        return null;
    }

    private static Object register(Req r) throws ApiError {
        String mobile = mobile(r, "mobile");
        String password = password(r, "password", "请输入密码");
        if (userByMobile(r.store, mobile) != null) throw new ApiError("该手机号已注册");
        JSONObject u = new JSONObject();
        Store.put(u, "mobile", mobile);
        Store.put(u, "password", password);
        Store.put(u, "key", "");
        Store.put(u, "nickname", "用户" + mobile.substring(mobile.length() - 4));
        Store.put(u, "user_img", "");
        Store.put(u, "img_id", 0);
        Store.put(u, "user_rank", 1);
        Store.put(u, "is_renzheng", 0);
        Store.put(u, "balance", "0.00");
        Store.put(u, "sex", 0);
        Store.put(u, "lat", DEFAULT_LAT);
        Store.put(u, "lng", DEFAULT_LNG);
        Store.put(u, "add_time", Store.now());
        r.store.insert("users", u);
        r.message = "注册成功";
        return null;
    }

    /** Checks mobile + password and gives the user a new session key. */
    private static Object login(Req r) throws ApiError {
        String mobile = r.need("mobile", "请输入账号");
        String password = r.need("password", "请输入密码");
        JSONObject u = userByMobile(r.store, mobile);
        if (u == null || !password.equals(u.optString("password"))) throw new ApiError("账号或密码错误");
        String key = newKey();
        Store.put(u, "key", key);
        JSONObject data = new JSONObject();
        Store.put(data, "user_id", u.optInt("id"));
        Store.put(data, "mobile", u.optString("mobile"));
        Store.put(data, "user_rank", u.optString("user_rank"));
        Store.put(data, "key", key);
        r.message = "登录成功";
        return data;
    }

    /** A forgotten password: the code sent by getmsgcode type 2 for this mobile sets the new one. */
    private static Object reset(Req r) throws ApiError {
        String mobile = mobile(r, "mobile");
        String code = r.need("code", "请输入验证码");
        String password = password(r, "newWord", "请输入新密码");
        JSONObject u = userByMobile(r.store, mobile);
        if (u == null) throw new ApiError("该手机号未注册");
        JSONObject sent = null;
        for (JSONObject c : r.store.where("sms_codes", c -> c.optString("mobile").equals(mobile) && c.optInt("type") == 2)) {
            if (sent == null || c.optInt("id") > sent.optInt("id")) sent = c;
        }
        if (sent == null || !code.equals(sent.optString("code"))) throw new ApiError("验证码错误");
        if (Store.now() - sent.optLong("add_time") > CODE_TTL) throw new ApiError("验证码已过期");
        r.store.remove("sms_codes", sent.optInt("id"));
        Store.put(u, "password", password);
        Store.put(u, "key", "");
        r.message = "密码重置成功";
        // The screen reads this reply's text under "msg", at the envelope's top level.
        r.top.put("msg", r.message);
        return null;
    }

    /** Logged-in password change; the old key stops working (the app logs in again). */
    private static Object editPassword(Req r) throws ApiError {
        JSONObject u = r.user();
        String old = r.need("old", "请输入旧密码");
        if (!old.equals(u.optString("password"))) throw new ApiError("原密码错误");
        String password = password(r, "newp", "请输入新密码");
        Store.put(u, "password", password);
        Store.put(u, "key", "");
        r.message = "密码修改成功，请重新登录";
        return null;
    }

    // ---- profile and merchant application ----

    /** The "mine" page: profile, balance, merchant status and the order badges. */
    private static Object mine(Req r) throws ApiError {
        JSONObject u = r.user();
        int id = u.optInt("id");
        int asBuyer = r.store.where("orders", o -> o.optInt("user_id") == id && o.optInt("buyer_deleted") == 0
                && o.optInt("order_status") >= 1 && o.optInt("order_status") <= 3).size();
        int asSeller = r.store.where("orders", o -> o.optInt("shang_id") == id && o.optInt("shang_deleted") == 0
                && o.optInt("order_status") >= 1 && o.optInt("order_status") <= 3).size();
        JSONObject info = new JSONObject();
        Store.put(info, "nickname", u.optString("nickname"));
        Store.put(info, "img_id", u.optInt("img_id"));
        Store.put(info, "balance", Wallet.money(Wallet.balance(u)));
        Store.put(info, "is_renzheng", u.optInt("is_renzheng"));
        Store.put(info, "mobile", u.optString("mobile"));
        Store.put(info, "sex", u.optInt("sex"));
        Store.put(info, "img", u.optString("user_img"));
        Store.put(info, "user_rank", u.optString("user_rank"));
        JSONObject data = new JSONObject();
        Store.put(data, "user_id", String.valueOf(id));
        Store.put(data, "key", u.optString("key"));
        Store.put(data, "ptong_num", String.valueOf(asBuyer));
        Store.put(data, "shang_num", String.valueOf(asSeller));
        Store.put(data, "info", info);
        return data;
    }

    /** Nickname, sex and (file img_id) avatar; mobile and is_renzheng are read-only. */
    private static Object editInfo(Req r) throws ApiError {
        JSONObject u = r.user();
        String nickname = r.need("nickname", "请输入昵称");
        String sex = r.str("sex");
        if (!sex.isEmpty() && !sex.equals("0") && !sex.equals("1")) throw new ApiError("请选择性别");
        Store.put(u, "nickname", nickname);
        if (!sex.isEmpty()) Store.put(u, "sex", Integer.parseInt(sex));
        String avatar = r.files.get("img_id");
        if (avatar != null) Store.put(u, "user_img", avatar);
        r.message = "修改成功";
        return null;
    }

    /** The user's merchant application (an empty one with status 0 when there is none). */
    private static Object merchantInfo(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject m = merchantOf(r.store, u.optInt("id"));
        JSONObject info = new JSONObject();
        String[] text = {"id", "user_id", "shang_name", "legal_person", "card_number", "address", "tel", "add_time",
                "update_time", "province", "city", "district", "street"};
        for (String k : text) Store.put(info, k, m == null ? "" : m.optString(k));
        Store.put(info, "is_renzheng", m == null ? 0 : m.optInt("is_renzheng"));
        Store.put(info, "provinceName", m == null ? "" : regionName(r.store, m.opt("province")));
        Store.put(info, "cityName", m == null ? "" : regionName(r.store, m.opt("city")));
        Store.put(info, "districtName", m == null ? "" : regionName(r.store, m.opt("district")));
        Store.put(info, "streetName", m == null ? "" : regionName(r.store, m.opt("street")));
        JSONArray imgs = m == null ? null : m.optJSONArray("imgs");
        Store.put(info, "img", imgs == null ? new JSONArray() : imgs);
        JSONObject data = new JSONObject();
        Store.put(data, "user_id", u.optString("id"));
        Store.put(data, "key", u.optString("key"));
        Store.put(data, "info", info);
        return data;
    }

    /** Applies (or re-applies after a refusal) to be a merchant: the application waits for review (status 1). */
    private static Object merchantApply(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject m = merchantOf(r.store, u.optInt("id"));
        if (!r.str("id").isEmpty() && (m == null || !r.str("id").equals(m.optString("id")))) {
            throw new ApiError("申请信息不存在");
        }
        if (m != null && m.optInt("is_renzheng") == 1) throw new ApiError("申请审核中，请耐心等待");
        if (m != null && m.optInt("is_renzheng") == 2) throw new ApiError("您已是认证商家");
        String name = r.need("shang_name", "请输入商户名称");
        String person = r.need("legal_person", "请输入商户法人");
        String card = r.need("card_number", "请输入身份证");
        String tel = r.need("tel", "请输入电话号码");
        String address = r.need("address", "请输入地址");
        List<String> imgs = numberedFiles(r, "img");
        if (imgs.isEmpty()) throw new ApiError("请至少上传1张认证照");
        // The screen sends "0"s when the area was not chosen again in this session: keep the stored one then.
        String[] levels = {"province", "city", "district", "street"};
        int[] area = new int[4];
        boolean chosen = false;
        for (int i = 0; i < 4; i++) {
            area[i] = r.integer(levels[i], 0);
            chosen |= area[i] != 0;
        }
        for (int i = 0; i < 4; i++) {
            if (!chosen && m != null) area[i] = m.optInt(levels[i]);
            if (area[i] != 0 && r.store.byId("regions", area[i]) == null) throw new ApiError("请选择区域");
        }
        if (area[2] == 0) throw new ApiError("请选择区域");
        boolean insert = m == null;
        if (insert) {
            m = new JSONObject();
            Store.put(m, "user_id", u.optInt("id"));
            Store.put(m, "add_time", Store.now());
        }
        Store.put(m, "shang_name", name);
        Store.put(m, "legal_person", person);
        Store.put(m, "card_number", card);
        Store.put(m, "address", address);
        Store.put(m, "tel", tel);
        for (int i = 0; i < 4; i++) Store.put(m, levels[i], area[i]);
        Store.put(m, "lat", r.number("lat", m.optDouble("lat", DEFAULT_LAT)));
        Store.put(m, "lng", r.number("lng", m.optDouble("lng", DEFAULT_LNG)));
        Store.put(m, "imgs", Store.array(imgs));
        Store.put(m, "is_renzheng", 1);
        Store.put(m, "update_time", Store.now());
        if (insert) r.store.insert("merchants", m);
        Store.put(u, "is_renzheng", 1);
        r.message = "提交成功，请等待审核";
        return Store.put(new JSONObject(), "id", m.optInt("id"));
    }

    // ---- feedback and follows ----

    /** General feedback types for order_id 0, complaint types about an order otherwise. */
    private static Object feedbackTypes(Req r) {
        int scope = r.integer("order_id", 0) == 0 ? 0 : 1;
        JSONArray out = new JSONArray();
        for (JSONObject t : r.store.where("feedback_types", t -> t.optInt("scope") == scope)) {
            JSONObject o = new JSONObject();
            Store.put(o, "id", t.optString("id"));
            Store.put(o, "type_name", t.optString("type_name"));
            out.put(o);
        }
        return out;
    }

    /** Feedback with photos (img1..N); about one of the user's orders it opens an after-sale case (status 10). */
    private static Object addFeedback(Req r) throws ApiError {
        JSONObject u = r.optUser();
        if (u == null) throw ApiError.relogin();
        JSONObject type = r.store.byId("feedback_types", r.str("type_id"));
        if (type == null) throw new ApiError("请选择反馈类型");
        String content = r.need("content", "请输入反馈内容");
        List<String> imgs = numberedFiles(r, "img");
        if (imgs.isEmpty()) throw new ApiError("至少上传一张反馈图片");
        int orderId = r.integer("order_id", 0);
        JSONObject order = null;
        if (orderId != 0) {
            order = r.store.byId("orders", orderId);
            if (order == null || (order.optInt("user_id") != u.optInt("id") && order.optInt("shang_id") != u.optInt("id"))) {
                throw new ApiError("订单不存在");
            }
        }
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", u.optInt("id"));
        Store.put(row, "mobile", r.str("mobile").isEmpty() ? u.optString("mobile") : r.str("mobile"));
        Store.put(row, "type_id", type.optInt("id"));
        Store.put(row, "content", content);
        Store.put(row, "order_id", orderId);
        Store.put(row, "imgs", Store.array(imgs));
        Store.put(row, "add_time", Store.now());
        r.store.insert("feedback", row);
        if (order != null && order.optInt("user_id") == u.optInt("id")
                && order.optInt("order_status") >= 1 && order.optInt("order_status") <= 5) {
            Store.put(order, "order_status", 10);
        }
        r.message = "提交成功，感谢您的反馈";
        return null;
    }

    /** Follow (type 1) or unfollow (type 2) a goods item (collect_type 0) or a service (1). */
    private static Object addCollect(Req r) throws ApiError {
        JSONObject u = r.user();
        int ct = r.integer("collect_type", 0);
        int type = r.integer("type", 0);
        if ((ct != 0 && ct != 1) || (type != 1 && type != 2)) throw new ApiError("参数错误");
        JSONObject item = r.store.byId(ct == 0 ? "goods" : "services", r.str("goods_id"));
        if (item == null) throw new ApiError(ct == 0 ? "商品不存在" : "服务不存在");
        int uid = u.optInt("id"), gid = item.optInt("id");
        List<JSONObject> mine = r.store.where("collects",
                c -> c.optInt("user_id") == uid && c.optInt("goods_id") == gid && c.optInt("collect_type") == ct);
        if (type == 1) {
            if (!mine.isEmpty()) throw new ApiError("您已关注过了");
            JSONObject c = new JSONObject();
            Store.put(c, "user_id", uid);
            Store.put(c, "goods_id", gid);
            Store.put(c, "collect_type", ct);
            Store.put(c, "add_time", Store.now());
            r.store.insert("collects", c);
            Store.put(item, "collect_num", item.optInt("collect_num") + 1);
            r.message = "关注成功";
        } else {
            if (mine.isEmpty()) throw new ApiError("您还没有关注");
            for (JSONObject c : mine) r.store.remove("collects", c.optInt("id"));
            Store.put(item, "collect_num", Math.max(0, item.optInt("collect_num") - 1));
            r.message = "已取消关注";
        }
        return null;
    }

    /** The user's follows of one kind, newest first, joined with the item. */
    private static Object collectList(Req r) throws ApiError {
        JSONObject u = r.user();
        int ct = r.integer("collect_type", 0);
        List<JSONObject> rows = r.store.where("collects",
                c -> c.optInt("user_id") == u.optInt("id") && c.optInt("collect_type") == ct);
        rows.sort(Comparator.comparingLong((JSONObject c) -> c.optLong("add_time")).thenComparingInt(c -> c.optInt("id")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject c : rows) {
            JSONObject item = r.store.byId(ct == 0 ? "goods" : "services", c.opt("goods_id"));
            if (item == null) continue;
            JSONObject cat = r.store.byId("categories", item.opt("cat_id"));
            JSONObject parent = cat == null ? null : r.store.byId("categories", cat.opt("parent_id"));
            JSONObject o = new JSONObject();
            Store.put(o, "id", c.optString("id"));
            Store.put(o, "user_id", c.optString("user_id"));
            Store.put(o, "goods_id", item.optString("id"));
            Store.put(o, "collect_type", String.valueOf(ct));
            Store.put(o, "add_time", c.optString("add_time"));
            Store.put(o, "img", firstImg(item));
            Store.put(o, "title", item.optString("title"));
            Store.put(o, "price", item.optString("price"));
            Store.put(o, "type_name", cat == null ? "" : cat.optString("type_name"));
            Store.put(o, "parent_type_name", parent == null ? "" : parent.optString("type_name"));
            Store.put(o, "collect_num", String.valueOf(item.optInt("collect_num")));
            Store.put(o, "sale_num", String.valueOf(item.optInt("sale_num")));
            out.put(o);
        }
        return out;
    }

    // ---- wallet, top-up, cards, withdrawal ----

    /** Balance, the user's cards and every account_log row, newest first. */
    private static Object wallet(Req r) throws ApiError {
        JSONObject u = r.user();
        List<JSONObject> log = r.store.where("account_log", a -> a.optInt("user_id") == u.optInt("id"));
        log.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("add_time")).thenComparingInt(a -> a.optInt("id")).reversed());
        JSONArray accounts = new JSONArray();
        for (JSONObject a : log) {
            JSONObject o = new JSONObject();
            Store.put(o, "process_type", a.optInt("process_type"));
            Store.put(o, "amount", a.optString("amount"));
            Store.put(o, "add_time", a.optString("add_time"));
            accounts.put(o);
        }
        JSONObject data = new JSONObject();
        Store.put(data, "user_id", u.optString("id"));
        Store.put(data, "key", u.optString("key"));
        Store.put(data, "balance", Store.put(new JSONObject(), "balance", Wallet.money(Wallet.balance(u))));
        Store.put(data, "card_list", cardsOf(r.store, u));
        Store.put(data, "account_list", accounts);
        return data;
    }

    /** A pending top-up (recharges, status 0); the balance grows only when its payment comes in. */
    private static Object topUp(Req r) throws ApiError {
        JSONObject u = r.user();
        double money = amount(r.str("money"), "请输入正确的充值金额");
        int payment = r.integer("payment", 0);
        if (payment != 1 && payment != 2) throw new ApiError("请选择支付方式");
        JSONObject row = new JSONObject();
        Store.put(row, "user_id", u.optInt("id"));
        Store.put(row, "account_sn", "");
        Store.put(row, "amount", Wallet.money(money));
        Store.put(row, "payment", payment);
        Store.put(row, "status", 0);
        Store.put(row, "title", "回归生活钱包充值");
        Store.put(row, "add_time", Store.now());
        r.store.insert("recharges", row);
        String sn = "CZ" + DateTimeFormatter.ofPattern("yyyyMMddHHmm").withZone(ZoneId.of("Asia/Shanghai"))
                .format(Instant.ofEpochSecond(row.optLong("add_time"))) + String.format("%04d", row.optInt("id") % 10000);
        Store.put(row, "account_sn", sn);
        r.message = "充值订单已生成";
        JSONObject data = new JSONObject();
        Store.put(data, "account_sn", sn);
        Store.put(data, "title", row.optString("title"));
        Store.put(data, "id", row.optInt("id"));
        return data;
    }

    /** The banks a card can be bound to. */
    private static Object banks(Req r) throws ApiError {
        r.user();
        JSONArray out = new JSONArray();
        for (JSONObject b : r.store.rows("banks")) {
            JSONObject o = new JSONObject();
            Store.put(o, "id", b.optInt("id"));
            Store.put(o, "open_bank", b.optString("open_bank"));
            Store.put(o, "img", b.optString("img"));
            Store.put(o, "img_id", b.optInt("img_id"));
            out.put(o);
        }
        return out;
    }

    private static Object myCards(Req r) throws ApiError {
        return cardsOf(r.store, r.user());
    }

    /** Binds a card; the user's first card becomes the default. */
    private static Object addCard(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject bank = r.store.byId("banks", r.str("bank_id"));
        if (bank == null) throw new ApiError("请选择银行");
        String name = r.need("account_name", "请输入持卡人信息");
        String number = r.need("card_number", "请输入银行卡卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) throw new ApiError("请输入正确的银行卡卡号");
        String mobile = r.need("mobile", "请输入预留电话号码");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("请输入正确的预留电话号码");
        List<JSONObject> cards = r.store.where("cards", c -> c.optInt("user_id") == u.optInt("id"));
        for (JSONObject c : cards) {
            if (c.optString("card_number").equals(number)) throw new ApiError("该银行卡已绑定");
        }
        JSONObject c = new JSONObject();
        Store.put(c, "user_id", u.optInt("id"));
        Store.put(c, "bank_id", bank.optInt("id"));
        Store.put(c, "account_name", name);
        Store.put(c, "card_number", number);
        Store.put(c, "mobile", mobile);
        Store.put(c, "default", cards.isEmpty() ? 1 : 0);
        Store.put(c, "add_time", Store.now());
        r.store.insert("cards", c);
        r.message = "添加成功";
        return null;
    }

    /** Makes one of the user's cards the only default. */
    private static Object setCard(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject card = r.store.byId("cards", r.str("id"));
        if (card == null || card.optInt("user_id") != u.optInt("id")) throw new ApiError("银行卡不存在");
        for (JSONObject c : r.store.where("cards", c -> c.optInt("user_id") == u.optInt("id"))) {
            Store.put(c, "default", c.optInt("id") == card.optInt("id") ? 1 : 0);
        }
        r.message = "设置成功";
        return null;
    }

    /** Deletes a card by id (the app sends no user); the owner's next card becomes default if this one was. */
    private static Object delCard(Req r) throws ApiError {
        JSONObject card = r.store.byId("cards", r.str("card_id"));
        if (card == null) throw new ApiError("银行卡不存在");
        r.store.remove("cards", card.optInt("id"));
        if (card.optInt("default") == 1) {
            List<JSONObject> left = r.store.where("cards", c -> c.optInt("user_id") == card.optInt("user_id"));
            if (!left.isEmpty()) Store.put(left.get(0), "default", 1);
        }
        r.message = "删除成功";
        return null;
    }

    /** A withdrawal to one of the user's cards (bank_id = card id): the balance goes down at once. */
    private static Object withdraw(Req r) throws ApiError {
        JSONObject u = r.user();
        JSONObject card = r.store.byId("cards", r.str("bank_id"));
        if (card == null || card.optInt("user_id") != u.optInt("id")) throw new ApiError("请选择提现的银行卡");
        double money = amount(r.str("money"), "请输入正确的提现金额");
        Wallet.debit(r.store, u, money, Wallet.WITHDRAWAL);
        r.message = "提现申请已提交";
        return null;
    }

    /**
     * The WeChat app-pay order for an unpaid order: type 1 a goods/service order (order_sn), 2 a logistics
     * order (order_sn), 3 a wallet top-up (its id). Nothing is paid here.
     */
    private static Object unifiedOrder(Req r) throws ApiError {
        String sn = r.need("order_sn", "订单不存在");
        int type = r.integer("type", 0);
        if (type == 1) {
            JSONObject o = first(r.store.where("orders", x -> x.optString("order_sn").equals(sn)));
            if (o == null) throw new ApiError("订单不存在");
            if (o.optInt("order_status") != 0) throw new ApiError(o.optInt("order_status") == 6 ? "订单已取消" : "订单已支付");
        } else if (type == 2) {
            JSONObject o = first(r.store.where("shippings", x -> x.optString("order_sn").equals(sn) && x.optInt("deleted") == 0));
            if (o == null) throw new ApiError("订单不存在");
            if (o.optInt("pay_status") != 0) throw new ApiError("订单已支付");
        } else if (type == 3) {
            JSONObject o = r.store.byId("recharges", sn);
            if (o == null) throw new ApiError("订单不存在");
            if (o.optInt("status") != 0) throw new ApiError("订单已支付");
        } else {
            throw new ApiError("参数错误");
        }
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("partnerid", WX_PARTNER_ID);
        // The prepay id is made up here from the current time and random hex, so WeChat Pay holds
        // no order behind it. The real unified order service issues the prepay id itself, and the
        // app needs that id to take a payment.
        p.put("prepayid", "wx" + Store.now() + hex(8));
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(Store.now()));
        p.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) plain.append(e.getKey()).append('=').append(e.getValue()).append('&');
        plain.append("key=").append(WX_API_KEY);
        JSONObject data = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) Store.put(data, e.getKey(), e.getValue());
        Store.put(data, "sign", md5(plain.toString()).toUpperCase());
        return data;
    }

    // ---- helpers ----

    private static JSONObject userByMobile(Store store, String mobile) {
        return first(store.where("users", u -> u.optString("mobile").equals(mobile)));
    }

    private static JSONObject merchantOf(Store store, int userId) {
        return first(store.where("merchants", m -> m.optInt("user_id") == userId));
    }

    private static <T> T first(List<T> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static String mobile(Req r, String name) throws ApiError {
        String m = r.need(name, "请输入手机号");
        if (!m.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
        return m;
    }

    private static String password(Req r, String name, String missing) throws ApiError {
        String p = r.need(name, missing);
        if (p.length() < 6 || p.length() > 16) throw new ApiError("请输入6-16位的密码");
        return p;
    }

    /** A positive amount of money with at most 2 decimals. */
    private static double amount(String text, String message) throws ApiError {
        if (!text.matches("\\d+(\\.\\d{0,2})?")) throw new ApiError(message);
        double v = Double.parseDouble(text);
        if (v <= 0) throw new ApiError(message);
        return v;
    }

    /** Uploaded files prefix1, prefix2, ... in number order (gaps allowed). */
    private static List<String> numberedFiles(Req r, String prefix) {
        TreeMap<Integer, String> byNumber = new TreeMap<>();
        for (Map.Entry<String, String> e : r.files.entrySet()) {
            String n = e.getKey();
            if (n.startsWith(prefix) && n.length() > prefix.length() && n.substring(prefix.length()).matches("\\d+")) {
                byNumber.put(Integer.parseInt(n.substring(prefix.length())), e.getValue());
            }
        }
        return new ArrayList<>(byNumber.values());
    }

    /** The user's cards as the wallet and card lists show them (last 4 digits of the number). */
    private static JSONArray cardsOf(Store store, JSONObject user) {
        JSONArray out = new JSONArray();
        for (JSONObject c : store.where("cards", c -> c.optInt("user_id") == user.optInt("id"))) {
            JSONObject bank = store.byId("banks", c.opt("bank_id"));
            String number = c.optString("card_number");
            JSONObject o = new JSONObject();
            Store.put(o, "id", c.optInt("id"));
            Store.put(o, "open_bank", bank == null ? "" : bank.optString("open_bank"));
            Store.put(o, "img", bank == null ? "" : bank.optString("img"));
            Store.put(o, "img_id", bank == null ? 0 : bank.optInt("img_id"));
            Store.put(o, "default", c.optInt("default"));
            Store.put(o, "card_number", number.length() > 4 ? number.substring(number.length() - 4) : number);
            out.put(o);
        }
        return out;
    }

    private static String regionName(Store store, Object id) {
        JSONObject region = id == null ? null : store.byId("regions", id);
        return region == null ? "" : region.optString("region_name");
    }

    private static String firstImg(JSONObject item) {
        JSONArray imgs = item.optJSONArray("imgs");
        return imgs == null || imgs.length() == 0 ? "" : imgs.optString(0);
    }

    private static String newKey() {
        return hex(16);
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, b));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
