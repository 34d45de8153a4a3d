/*
 * Holds a MeBean and a list of ListBean entries, each with username, calorie, sort and avatar,
 * where sort is a String in MeBean but an int in ListBean.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class SportRankDTO {

    public MeBean me;
    public List<ListBean> list;

    public static class MeBean {
        public String username;
        public float calorie;
        public String sort;
        public String avatar;
    }

    public static class ListBean {
        public String username;
        public float calorie;
        public int sort;
        public String avatar;

    }
}
