/*
 * Holds one page of gym rooms. Each ListBean nests a full ClassDetailInfoDTO course, a
 * FriendBeanDTO user and the joined users, and transform hands the whole bean to RoomInfoVO's
 * constructor rather than converting the nested parts here.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.RoomInfoVO;

import java.util.List;

/**
 * @des:健身房列表
 */
public class GymListDTO {

    /**
     * pagination : {"total":55,"per_page":"10","current_page":1,"last_page":6}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 55
         * per_page : 10
         * current_page : 1
         * last_page : 6
         */

        public int total;
        /**
         * Unlike most pagination beans, per_page is an int here.
         */
        public int per_page;
        public int current_page;
        public int last_page;
    }

    public static class ListBean implements DTO<RoomInfoVO>{
        /**
         * room_id : 9
         * start_time : 1532324765
         * now_time : 1532324765
         * end_time : 1532328365
         * is_own : 0
         * is_start : 1
         * is_end : 0
         */

        public int room_id;
        /**
         * course reuses the detail DTO, so its own transform methods are available to whoever
         * builds the room VO.
         */
        public ClassDetailInfoDTO course;
        public FriendBeanDTO user;
        /**
         * The three times are strings; the sample shows plain numbers, so they need parsing before
         * any comparison.
         */
        public String start_time;
        public String now_time;
        public String end_time;
        /**
         * is_own, is_start and is_end are integer flags, 0 or 1 in the sample.
         */
        public int is_own;
        public int is_start;
        public int is_end;
        /**
         * Joined users share the friend DTO shape, so each can convert to FriendBeanVO.
         */
        public List<FriendBeanDTO> join_users;


        @Override
        public RoomInfoVO transform() {
            return new RoomInfoVO(this);
        }

        public static class CourseBean {
            /**
             * id : 3
             * name : 课程1
             * level_prefix : 2级
             * level : 1
             * level_name : 第二级别
             * sort : 2
             * course_category_id : 1
             * course_category_name : 系列1
             * type : 1
             * type_name : 私教
             * time : 30
             * calorie : 100
             */

            public int id;
            public String name;
            public String level_prefix;
            public String level_suffix;
            public int level;
            public String level_name;
            public String images;
            public int sort;
            public int course_category_id;
            public String course_category_name;
            public int type;
            public String type_name;
            public int time;
            public int calorie;
            public String teacher_name;
        }
    }
}
