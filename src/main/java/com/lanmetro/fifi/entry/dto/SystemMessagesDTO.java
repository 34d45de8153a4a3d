/*
 * Holds one page of messages, each with id, title, content, image and created_at text, plus
 * pagination counters where per_page is a String.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class SystemMessagesDTO {

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    public static class ListBean {

        public int id;
        public String title;
        public String content;
        public String image;
        public String created_at;

    }
}
