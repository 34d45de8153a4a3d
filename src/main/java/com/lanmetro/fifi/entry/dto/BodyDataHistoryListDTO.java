/*
 * Holds one page of body-data history records as parsed from a server response, with paging
 * counters in PaginationBean and the records in ListBean. There is no transform step, so callers
 * read the public fields directly.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class BodyDataHistoryListDTO {

    /**
     * pagination : {"current_page":"1","last_page":1,"total":3,"per_page":"20"}
     * list : [{"id":15,"created_at":"1531813457","number":"180","bmi":"55.56","date":"2018-07-17","type":3},{"id":13,"created_at":"1531813723","number":"180","bmi":"55.56","date":"2018-07-17","type":1},{"id":11,"created_at":"1531662158","number":"27","bmi":"27","date":"2018-07-15","type":4}]
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * current_page : 1
         * last_page : 1
         * total : 3
         * per_page : 20
         */

        public int current_page;
        public int last_page;
        public int total;
        /**
         * per_page is a String here although the other counters are ints.
         */
        public String per_page;
    }

    public static class ListBean {
        /**
         * id : 15
         * created_at : 1531813457
         * number : 180
         * bmi : 55.56
         * date : 2018-07-17
         * type : 3
         */

        public int id;
        public String created_at;
        /**
         * number and bmi are kept as text, not as numeric types.
         */
        public String number;
        public String bmi;
        public String date;
        public int type;
    }
}
