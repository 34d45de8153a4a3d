/*
 * Holds one page of gifts and maps each ListBean to a Gift via transformList, which keeps the
 * server's order and ignores pagination.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:礼物列表
 */
public class GiftListDTO {

    /**
     * pagination : {"total":2,"last_page":1,"current_page":1,"per_page":10}
     */

    public List<ListBean> list;
    public PaginationBean pagination;

    public List<Gift> transformList(){
        List<Gift> gifts = new ArrayList<>();
        // list must be non-null; an empty page returns an empty list.
        for(ListBean item : list){
            gifts.add(item.transform());
        }
        return gifts;
    }

    public static class PaginationBean {
        /**
         * total : 2
         * last_page : 1
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        public int per_page;
    }


    public static class ListBean implements DTO<Gift>{
        /**
         * id : 1
         * title : 玫瑰
         * money : 2
         * number : 1
         */

        public int id;
        public String title;
        public int money;
        public String icon;
        public int number;

        @Override
        public Gift transform() {
            // Arguments go in positional order id, title, money, icon, number, so any reordering
            // of Gift's constructor must be matched here.
            return new Gift(id,title,money,icon,number);
        }
    }
}
