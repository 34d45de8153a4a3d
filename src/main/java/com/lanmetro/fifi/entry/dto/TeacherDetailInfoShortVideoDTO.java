/*
 * Holds one page of short videos with pagination counters. The list field is declared after
 * PaginationBean but belongs to the outer class.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class TeacherDetailInfoShortVideoDTO {

    public PaginationBean pagination;

    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    public List<ListBean> list;

    /**
     * One video with id, title, category_id and category_name, url, cover_url, long_time text and
     * id/title tags.
     */
    public static class ListBean {

        public int id;
        public String title;
        public int category_id;
        public String category_name;
        public String url;
        public String long_time;
        public String cover_url;
        public List<TagsBean> tags;

        public static class TagsBean {

            public int id;
            public String title;

        }
    }
}
