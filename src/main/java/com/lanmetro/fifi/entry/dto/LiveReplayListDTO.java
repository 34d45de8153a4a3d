/*
 * Holds one page of live replays; entries are read directly, and their tags reuse the
 * LiveTypesListDTO.Bean shape.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class LiveReplayListDTO {

    /**
     * pagination : {"total":6,"last_page":2,"current_page":1,"per_page":"5"}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 6
         * last_page : 2
         * current_page : 1
         * per_page : 5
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
         * id : 425
         * title : 7/11直播
         * created_at : 0
         * category_id : 1
         * long_time : 1800
         * tags : [{"id":1,"title":"通用"}]
         * teacher_avatar :
         * teacher_name :
         * cover_url :
         */

        public int id;
        public String title;
        public String url;
        /**
         * created_at and long_time are strings even where the sample shows numbers, so they must
         * be parsed before arithmetic.
         */
        public String created_at;
        public int category_id;
        public String long_time;
        /**
         * Teacher avatar, teacher name and cover URL may be empty strings, as in the sample.
         */
        public String teacher_avatar;
        public String teacher_name;
        public String cover_url;
        public List<LiveTypesListDTO.Bean> tags;
    }
}
