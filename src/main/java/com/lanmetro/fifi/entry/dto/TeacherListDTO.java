/*
 * Holds one page of id/username/avatar entries. Here per_page is an int, and current_page is
 * declared first among the counters.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class TeacherListDTO {

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {

        public int current_page;
        public int per_page;
        public int total;
        public int last_page;

    }

    public static class ListBean {

        public int id;
        public String username;
        public String avatar;

    }
}
