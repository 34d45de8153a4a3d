/*
 * Holds one page of id/title entries with pagination counters, where per_page is an int rather
 * than a String.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class ShopGoodsTypesDTO {
    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {

        public int total;
        public int per_page;
        public int current_page;
        public int last_page;

    }

    public static class ListBean {

        public int id;
        public String title;
    }
}
