/*
 * Holds one page of product listings with nested category and tag lists. It has no transform, and
 * GoodsCarListDTO reuses its TagsBean for cart items.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des:商品列表
 */
public class GoodsListDTO {

    /**
     * pagination : {"total":11,"last_page":2,"current_page":1,"per_page":10}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 11
         * last_page : 2
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page is a String here.
         */
        public String per_page;
    }

    public static class ListBean {
        /**
         * id : 9
         * title : 不带钢圈缎面全罩杯法式性感内衣女士士
         * price : 62.0
         * original_price : 158.0
         * is_sale : 1
         * categories : [{"id":7,"title":"黑色情绪"}]
         * tags : [{"id":2,"title":"速干","color":"#ffffff","descriptions":""},{"id":3,"title":"节能","color":"#ffffff","descriptions":""}]
         */

        public int id;
        public String title;
        public float price;
        public String cover_image;
        public float original_price;
        /**
         * is_sale is an integer flag, 1 in the sample, and all prices are floats.
         */
        public int is_sale;
        public String brand_name;
        public float coupon_price;

        /**
         * A product can carry several categories and several tags.
         */
        public List<CategoriesBean> categories;
        public List<TagsBean> tags;

        /**
         * Category entries give only id and title.
         */
        public static class CategoriesBean {
            /**
             * id : 7
             * title : 黑色情绪
             */

            public int id;
            public String title;
        }

        /**
         * Each tag carries a color string such as #ffffff; the sample's descriptions key has no
         * matching field.
         */
        public static class TagsBean {
            /**
             * id : 2
             * title : 速干
             * color : #ffffff
             */

            public int id;
            public String title;
            public String color;
        }
    }
}
