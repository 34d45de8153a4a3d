/*
 * Holds one order's full record: amount, number, status, trade_no, contact and address text,
 * pay_time, ship_free, a nested ExpressBean and the list of ItemsBean entries. Amounts are floats
 * and times stay as strings, so any parsing is left to callers.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class OrderInfoDTO {

    public int id;
    public String title;
    public float amount;
    public int number;
    public int status;
    public String trade_no;
    public String contact_username;
    public String contact_phone;
    public String address_details;
    public String pay_time;
    public float ship_free;
    public ExpressBean express;
    public String created_at;
    public List<ItemsBean> items;

    /**
     * Express details hold an id, express_no, name and a udpated_at string.
     */
    public static class ExpressBean {

        public int id;
        public String express_no;
        public String name;
        public String udpated_at;
    }

    /**
     * One item in the order, with its own title, image, price, amount, number and name/value
     * attribute pairs.
     */
    public static class ItemsBean {

        public int id;
        public String title;
        public String image;
        public float amount;
        public float price;
        public int number;
        public List<AttributeOptionsBean> attribute_options;

        public static class AttributeOptionsBean {

            public String name;
            public String value;
        }
    }
}
