/*
 * Collects the server endpoints and a few fixed strings as static fields. A base address comes
 * from the system property returntolife.path, with a built-in default, and each endpoint field
 * except weather is that base followed by a route. All values are computed once, in declaration
 * order, when the class initializes, so path is already set by the time the later fields
 * concatenate it.
 */
package com.branetra.returntolife.config;

/**
 * Every field is public, static and not final, so any code may reassign one; later reads see the
 * new value, but URLs already built from path are not recomputed when path changes.
 */
public class Config {
    /**
     * A fixed user-facing message meaning "please log in again".
     */
    public static String RELOGIN="请重新登录";
    /**
     * A fixed name string; unlike the URL fields it is not derived from path or from any system
     * property.
     */
    public static String PREFERENCES_NAME = "RETURN_TO_LIFE";
    /**
     * Read through System.getProperty, so starting the JVM with returntolife.path set moves every
     * endpoint built from it to another server; the property must be set before this class is
     * first loaded, and the value should have no trailing slash, since each route below begins
     * with one.
     */
    public static String path = System.getProperty("returntolife.path", "http://www.app-server.example");//正式版
    /**
     * Routes are passed to the single app.php entry point as the s query parameter in
     * module/action form; because the query string has already begun, any extra parameters
     * appended to these URLs need an ampersand, not a question mark.
     */
    public static String getcodeUrl = path + "/app.php?s=/Users/getmsgcode";//获取验证码
    public static String registerUrl = path + "/app.php?s=/Users/register";//注册
    public static String loginUrl = path + "/app.php?s=/Users/login";//登录
    public static String indexUrl = path + "/app.php?s=/index/index";  //首页
    public static String forgetUrl = path + "/app.php?s=/users/reset";//忘记密码
    public static String setpwdUrl = path + "/app.php?s=/Users/editPassword";//设置新密码
    public static String houseDetailUrl = path + "/app.php?s=/house/houseDetail";  //房产信息详情
    public static String edithousedetailUrl = path + "/app.php?s=/house/publishHouse";//发布房产
    public static String houseListUrl = path + "/app.php?s=/house/houseList";//房产列表
    public static String reltypeUrl = path + "/app.php?s=/house/category";//房产类型
    /**
     * The .html suffix belongs to the route string and is sent exactly as written, as with the
     * version, about-us and house-description routes further down.
     */
    public static String gethousedetailUrl = path + "/app.php?s=/house/aboutHouse.html";//房产更多详情
    public static String editserviceUrl = path + "/app.php?s=/service/publishService";  //新增本地服务
    public static String getservicedetailUrl = path + "/app.php?s=/service/serviceDetail";  //获取本地服务详情
    public static String getservicelistUrl = path + "/app.php?s=/service/serviceList";   //获取本地服务列表
    public static String getoptionUrl = path + "/app.php?s=/market/feedback_type";//获取意见反馈的类型
    public static String optionUrl = path + "/app.php?s=/market/add_feedback";//意见反馈
    public static String editbusinessUrl = path + "/app.php?s=/goods/publishGoods";    //发布物品
    public static String getbusinessUrl = path + "/app.php?s=/goods/goodsDetail";    //物品详情
    public static String getbusinesslistUrl = path + "/app.php?s=/goods/goodsList";    //获取物品列表
    public static String mineUrl = path + "/app.php?s=/Users/index";   //获取个人信息个人审核状态信息
    public static String editmerchUrl = path + "/app.php?s=/Users/recommend";    //申请加入商家
    public static String getmerchUrl = path + "/app.php?s=/Users/recommendInfo";    //获取申请加入商家信息
    public static String editinfoUrl = path + "/app.php?s=/Users/editUserInfo";//修改个人信息
    public static String getcityUrl = path + "/app.php?s=/Users/changeCheck";//获取城市
    public static String editaddressUrl = path + "/app.php?s=/Users/addAddress";//新增地址
    public static String addressMangerUrl = path + "/app.php?s=/Users/changeCheckAddress";    //地址管理获取主城区外etc
    public static String addressListUrl = path + "/app.php?s=/Users/addressList";    //地址管理地址列表
    public static String deladdressUrl = path + "/app.php?s=/Users/del_address";    //地址管理删除地址
    public static String setaddress = path + "/app.php?s=/Users/set_address";    //设置默认地址
    public static String cardListUrl = path + "/app.php?s=/users/cardList";     //银行卡列表
    public static String myCard = path + "/app.php?s=/users/myCard";      //我的银行卡己选择
    public static String addCardUrl = path + "/app.php?s=/users/addCard";    //新增银行卡
    public static String setcardurl = path + "/app.php?s=/users/set_card";    //设置默认银行卡
    public static String delCardUrl = path + "/app.php?s=/Users/delCard";       ////删除银行卡
    public static String tiXian = path + "/app.php?s=/Users/tiXian";      //提现申请
    public static String walletUrl = path + "/app.php?s=/users/wallet";     //我的钱包
    public static String publishMarketUrl = path + "/app.php?s=/market/publishMarket";//发表信息
    public static String marketDetailUrl = path + "/app.php?s=/market/marketDetail";    //信息详情
    public static String marketListUrl = path + "/app.php?s=/market/marketList";     //分页获取信息列表
    public static String addServiceUrl = path + "/app.php?s=/service/addService";    //新增接单服务
    public static String order_listUrl = path + "/app.php?s=/users/order_list";     //全部订单/待接单/待配送/待收货/已完成
    public static String addToCartUrl = path + "/app.php?s=/goods/addToCart";  //加入购物车
    public static String cartInfoUrl = path + "/app.php?s=/goods/cartInfo";  //获取购物车信息列表
    public static String delCartGoodsUrl = path + "/app.php?s=/goods/delCartGoods";  //删除购物车里的商品
    public static String addnumtocarturl = path + "/app.php?s=/goods/addNumToCart";  //购物车内增加商品或减少
    /**
     * Points at the checkout action, while doneUrl below points at the done action of the same
     * module, although both notes read "submit order".
     */
    public static String checkoutUrl = path + "/app.php?s=/goods/checkout";  //提交订单
    public static String cityFastUrl = path + "/app.php?s=/index/cityFast";  //同城快送
    public static String logisticsUrl = path + "/app.php?s=/index/logistics";  //同城物流
    public static String outSideCityUrl = path + "/app.php?s=/index/outSideCity";  //城际专送--出发
    public static String gettakeaddress = path + "/app.php?s=/index/default_address";  //取货地址
    public static String doneUrl = path + "/app.php?s=/goods/done";  //提交订单
    public static String add_commentUrl = path + "/app.php?s=/users/add_comment";  //商品评论
    public static String comment_listUrl = path + "/app.php?s=/users/comment_list";  //商品评论列表
    public static String add_collectUrl = path + "/app.php?s=/goods/add_collect";   //商品收藏
    public static String collect_listUrl = path + "/app.php?s=/users/collect_list";  //商品收藏列表
    public static String findsUrl = path + "/app.php?s=/index/finds";  //发现
    public static String newslistUrl = path + "/app.php?s=/index/news";  //新闻
    public static String current_positionUrl = path + "/app.php?s=/index/current_position";  //当前位置
    public static String myPublish = path + "/app.php?s=/users/myPublish";  //我的信息
    public static String twoPointDistance = path + "/app.php?s=/goods/twoPointDistance";  //计算两地距离
    public static String publish_detail = path + "/app.php?s=/users/publish_detail";   //信息详情
    public static String del_publish = path + "/app.php?s=/users/del_publish";   //删除信息
    public static String change_show = path + "/app.php?s=/users/change_show";   //修改信息在首页是否显示
    public static String changeorderstatusurl = path + "/app.php?s=/users/changeOrderStatus";   //修改订单状态
    public static String deleteorderurl = path + "/app.php?s=/users/delOrder";   //删除订单
    /**
     * The only endpoint not built from path: it has its own system property and default, and it
     * ends in a question mark, so parameters appended to it form the query string directly.
     */
    public static String weather = System.getProperty("returntolife.weather", "http://op.juhe.cn/onebox/weather/query?");//天气（聚合）
    public static String addcitylogisticurl = path + "/app.php?s=/index/add_cityFast";  //同城快送下单地址没定位到时选择地址 并下单
    public static String addoutSideCityurl = path + "/app.php?s=/index/add_outSideCity";  //城际专送下单地址没定位到时选择地址 并下单
    public static String versionurl = path + "/app.php?s=/index/version.html";  //版本更新
    public static String abouturl = path + "/app.php?s=/index/aboutUs.html";  //关于我们
    public static String chargesurl = path + "/app.php?s=/index/charges_information";  ////费用详情
    public static String messageList = path + "/app.php?s=/users/messageList";  //消息列表
    public static String shipping_list = path + "/app.php?s=/users/shipping_list";  //获取全部订单
    public static String shipping_detail = path + "/app.php?s=/users/shipping_detail";  //快递详情
    public static String topupurl = path + "/app.php?s=/users/addChong";  //充值接口
    public static String del_shipping = path + "/app.php?s=/users/del_shipping";  //删除快递订单
    public static String house_service = path + "/app.php?s=/house/house_service";  //获取房产的基础业务 为发布房产
    public static String del_msg = path + "/app.php?s=/users/del_msg";
    public static String customurl = path + "/app.php?s=/Index/house_description.html";  //物业服务介绍
    public static String express_price_grade = path + "/app.php?s=/index/shipping_price_grade";  //快递价格档位
    /**
     * Uses a path-style route after app.php instead of the s query parameter, so unlike the other
     * endpoints it carries no query string yet.
     */
    public static String unifiedorder = path + "/app.php/index/unifiedorder";  //充值
    public static String order_detail = path + "/app.php?s=/users/order_detail";  //订单详情
}
