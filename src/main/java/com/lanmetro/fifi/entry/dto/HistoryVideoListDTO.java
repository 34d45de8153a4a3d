/*
 * Holds one page of history videos with their tags. There is no transform, so callers read
 * pagination and the ListBean fields directly.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class HistoryVideoListDTO {

    /**
     * pagination : {"total":16,"last_page":4,"current_page":1,"per_page":"4"}
     * list : [{"id":148,"title":"五月天11月赴台演唱会 气密做好了风口浪尖","url":"https://v-cdn.zjol.com.cn/280443.mp4","created_time":"2018-06-14","status":1,"category_id":0,"category_name":"","tags":[{"id":1,"title":"通用"}]},{"id":147,"title":"无法战胜内地？香港文化局所长：要靠自身竞 争力","url":"https://v-cdn.zjol.com.cn/280415.mp4","created_time":"2018-06-14","status":1,"category_id":0,"category_name":"","tags":[{"id":1,"title":"通用"}]},{"id":146,"title":"赴韩国举国喊话要求修订双边机制 外交部：要从符合国际法的基础上去考虑","url":"https://v-cdn.zjol.com.cn/280418.mp4","created_time":"2018-06-14","status":1,"category_id":0,"category_name":"","tags":[{"id":2,"title":"新增"}]},{"id":145,"title":"变身草船纸船！记者试乘世界首艘复原三国水战纸船","url":"https://v-cdn.zjol.com.cn/280321.mp4","created_time":"2018-06-14","status":1,"category_id":0,"category_name":"","tags":[{"id":1,"title":"通用"}]}]
     */

    public PaginationBean pagination;
    /**
     * list holds the videos of the current page only.
     */
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 16
         * last_page : 4
         * current_page : 1
         * per_page : 4
         */

        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page arrives as a String while the other counters are ints.
         */
        public String per_page;
    }

    public static class ListBean {
        /**
         * id : 148
         * title : 五月天11月赴台演唱会 气密做好了风口浪尖
         * url : https://v-cdn.zjol.com.cn/280443.mp4
         * created_time : 2018-06-14
         * status : 1
         * category_id : 0
         * category_name :
         * tags : [{"id":1,"title":"通用"}]
         */

        public int id;
        public String title;
        /**
         * url is the video address and created_time a date string, both kept as text.
         */
        public String url;
        public String created_time;
        /**
         * status and category_id are ints; category_name can be empty, as in the sample.
         */
        public int status;
        public int category_id;
        public String category_name;
        /**
         * A video can carry several tags, each with only an id and a title.
         */
        public List<TagsBean> tags;

        /**
         * This tag shape is local to this class; the live DTOs use LiveTypesListDTO.Bean instead.
         */
        public static class TagsBean {
            /**
             * id : 1
             * title : 通用
             */

            public int id;
            public String title;
        }
    }
}
