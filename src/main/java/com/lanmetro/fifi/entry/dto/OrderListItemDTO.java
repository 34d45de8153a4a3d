/*
 * Holds one page of order summaries with pagination counters, and each ListBean converts itself
 * into an OrderListItem.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.OrderListItem;

import java.util.List;

public class OrderListItemDTO {

    public PaginationBean pagination;
    public List<ListBean> list;


    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    public static class ListBean implements DTO<OrderListItem>{
        public int id;
        public String title;
        public float amount;
        public int number;
        public int status;
        public String trade_no;
        public float ship_free;
        public String created_at;
        public List<ItemsBean> items;


        /**
         * Copies fields one by one into differently named OrderListItem fields, taking img and
         * title from the first entry of items.
         */
        @Override
        public OrderListItem transform() {
            OrderListItem item = new OrderListItem();
            item.id = id;
            item.orderID = trade_no;
            item.statue = status;
            // Each of the two reads has its own try, so a null or empty items list only prints a
            // stack trace. img or title then keeps the value OrderListItem started with, and the
            // rest of the copy still runs.
            try {
                item.img = items.get(0).image;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                item.title = items.get(0).title;
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.price = amount;
            item.number = number;
            item.yunPrice = ship_free;
            item.time = created_at;
            // The items list is assigned by reference, so later changes to it show through the
            // OrderListItem.
            item.goods = items;
            return item;
        }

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
}
