/*
 * Holds a ranking response: the current user's entry in me and the ranked entries in list, read
 * directly with no transform.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des:动力排行榜
 */
public class FiPowerRankDTO {

    public MeBean me;
    public List<ListBean> list;


    public static class MeBean {
        /**
         * fi_money : 0.000
         * sort : 358
         */

        public String username;
        public float fi_money;
        /**
         * sort is a String in MeBean but an int in ListBean.
         */
        public String sort;
        public String avatar;
    }

    public static class ListBean {
        /**
         * fi_money : 0
         * sort : 1
         */

        public String username;
        public float fi_money;
        public int sort;
        public String avatar;
    }
}
