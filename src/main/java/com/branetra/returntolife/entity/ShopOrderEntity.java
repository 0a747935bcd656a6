/*
 * Models a list of orders. The outer object holds DataBean orders, each with status and payment
 * codes, consignee and address fields, amounts and shipping fee as text, a service type and a list
 * of GoodsInfoBean lines. Only the two nested classes implement Serializable, so a single order
 * with its goods can be serialized while the outer object cannot. Every accessor stores or returns
 * its field as given, with no parsing of the text amounts and no copying of lists. Several fields
 * have setters only (shang_id, province, city, district, img_id), so they are filled but not read
 * back through these classes.
 */
package com.branetra.returntolife.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order list reply (ShopOrderDao), used for both goods and service orders. An order (DataBean)
 * travels whole in Intent extras, so it and its goods are Serializable.
 */
public class ShopOrderEntity {

    // Never null and mutable: OrderActivity reads its size without a check, and screens and
    // adapters clear it or remove rows from it.
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list with whatever is passed, null included, so the never-null starting list
     * holds only as long as no null is set here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int order_id;
        private String order_sn;
        /**
         * Int status code; no meanings are defined in this class.
         */
        private int order_status;
        private int shang_id;
        // 1 = Alipay, 2 = WeChat, other = wallet
        private int payment;
        private String consignee;
        private String mobile;
        private String address;
        private String title;
        /**
         * Province, city and district are text and setter-only, so of the address fields only
         * consignee, mobile and address can be read back.
         */
        private String province;
        private String city;
        private String district;
        /**
         * Paying and order amounts are separate text values. Nothing here sums order_amount and
         * shipping_fee or checks either against paying_amount, so "90.00" and "10.00" are never
         * turned into "100.00".
         */
        private String paying_amount;
        private String order_amount;
        // decimal text, e.g. "10.00"
        private String shipping_fee;
        private String add_time;
        private String web_tel;
        private String shang_name;
        /**
         * Stored count, not derived from goods_info: two lines with number 1 and 3 add to 4, but
         * this field stays whatever was set.
         */
        private int total_goods_num;
        // "1" = at the door, "2" = in store
        private String service_type;
        /**
         * For the order to serialize, the list object set here must itself be serializable, as
         * ArrayList is; the List type alone does not ensure that.
         */
        private List<GoodsInfoBean> goods_info;

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setShang_id(int shang_id) {
            this.shang_id = shang_id;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getPaying_amount() {
            return paying_amount;
        }

        public void setPaying_amount(String paying_amount) {
            this.paying_amount = paying_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getWeb_tel() {
            return web_tel;
        }

        public void setWeb_tel(String web_tel) {
            this.web_tel = web_tel;
        }

        public String getShang_name() {
            return shang_name;
        }

        public void setShang_name(String shang_name) {
            this.shang_name = shang_name;
        }

        public int getTotal_goods_num() {
            return total_goods_num;
        }

        public void setTotal_goods_num(int total_goods_num) {
            this.total_goods_num = total_goods_num;
        }

        public String getService_type() {
            return service_type;
        }

        /**
         * Any text is accepted: values other than those noted on the field are stored unchanged,
         * and the field is null for orders where it was never set.
         */
        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        public static class GoodsInfoBean implements Serializable {
            private String title;
            private String price;
            private int img_id;
            private int number;
            private String img;
            private String attr_value;
            // JSON key "goods_id"
            private int goods_id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Setter only: img_id can be filled but not read back through this class.
             */
            public void setImg_id(int img_id) {
                this.img_id = img_id;
            }

            /**
             * Quantity of this line; price stays text beside it, so a line cost needs parsing, for
             * example "12.50" times 2 is 25.00.
             */
            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAttr_value() {
                return attr_value;
            }

            public void setAttr_value(String attr_value) {
                this.attr_value = attr_value;
            }

            /**
             * Accessors use camelCase (getGoodsId, setGoodsId) while the field keeps the
             * underscore name; both read and write goods_id.
             */
            public int getGoodsId() {
                return goods_id;
            }

            public void setGoodsId(int goodsId) {
                this.goods_id = goodsId;
            }
        }
    }
}
