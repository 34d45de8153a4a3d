package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des: 房间直播
 */
public class LiveRoomDTO {
    /**
     * id : 3
     * category_id : 1
     * title : 测试直播
     * start_time : 2018-07-11 03:09:50
     * end_time : 2018-07-11 03:16:15
     * status : 2
     */

    public int id;//原有的唯一标识
    public int category_id;
    public int is_follow;//用于描述用户是否关注该主播
    public String title;
    public TeacherBean teacher;
    /**
     * Start and end are date-time strings as in the sample, and nothing here parses them.
     */
    public String start_time;//开始时间
    public String end_time;//结束时间
    public String cover_url;//直播封面图片
    public String url;//用于直播的推流地址 rtmp
    public String pull_url;
    /**
     * status is an int, 2 in the sample.
     */
    public int status;
    public UserBean user;//用户信息
    public String category_name;//直播类型名称
    public List<LiveTypesListDTO.Bean> tags;//类型列表


    public static class TeacherBean {
        /**
         * id : 3
         */

        public int id;
        public String username;
        public String avatar;
    }

    /**
     * The user fields mirror FriendBeanDTO, but this class has no transform.
     */
    public static class UserBean {
        /**
         * id : 63
         * gender : 0
         * signature :
         * avatar_status : 1
         */

        public int id;
        public String phone;
        public String username;
        public int gender;
        public String signature;
        public int avatar_status;
        public String avatar;
    }
}
