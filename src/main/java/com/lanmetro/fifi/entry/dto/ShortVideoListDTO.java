/*
 * Holds one page of short video entries plus pagination counters, where per_page is a String.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class ShortVideoListDTO {

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {

        public int total;
        public String per_page;
        public int current_page;
        public int last_page;

    }

    /**
     * One video, with size, width and height as ints, url and cover_url, date and long_time as
     * strings, its category, a nested user and an is_follow flag.
     */
    public static class ListBean {

        public int id;
        public String title;
        public int size;
        public int width;
        public int height;
        public String url;
        public String cover_url;
        public String date;
        public String long_time;
        public int category_id;
        public String category_name;
        public UserBean user;
        public int is_follow;
        public List<TagsBean> tags;

        /**
         * The user attached to a video, with id, username, gender, phone, avatar, avatar_status
         * and signature.
         */
        public static class UserBean {

            public int id;
            public String username;
            public int gender;
            public String phone;
            public String avatar;
            public int avatar_status;
            public String signature;

        }

        public static class TagsBean {

            public int id;
            public String title;

        }
    }
}
