/*
 * Holds one page of goods for a live listing, read directly with no transform step.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class LiveGoodsListDTO {

    /**
     * pagination : {"total":3,"last_page":1,"current_page":1,"per_page":"10"}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 3
         * last_page : 1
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
         * id : 7
         * price : 1.0
         * is_sale : 1
         */

        public int id;
        public String title;
        /**
         * price is a float and is_sale an int flag, 1 in the sample.
         */
        public float price;
        public String cover_image;
        public int is_sale;
    }
}
