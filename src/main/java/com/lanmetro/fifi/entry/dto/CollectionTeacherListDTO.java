/*
 * Read-only holder for a list of collected teachers. The fields have no setters, and each item
 * gives an avatar, a user name, an age and the collection time kept as a string.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des:我收藏的老师列表
 */
public class CollectionTeacherListDTO {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String avatar;
        private String username;
        private int age;
        private String collect_time;

        public String getAvatar() {
            return avatar;
        }

        public String getUsername() {
            return username;
        }

        public int getAge() {
            return age;
        }

        public String getCollect_time() {
            return collect_time;
        }
    }
}
