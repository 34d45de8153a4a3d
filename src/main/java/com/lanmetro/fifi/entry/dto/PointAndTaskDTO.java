/*
 * Holds a total_point count and a list of task entries, each with ints such as task_number,
 * give_number and is_reviced.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class PointAndTaskDTO {

    public int total_point;
    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String title;
        public int type;
        public int task_number;
        public String complete_title;
        public int give_number;
        public int invite_user_total;
        public int is_reviced;
    }
}
