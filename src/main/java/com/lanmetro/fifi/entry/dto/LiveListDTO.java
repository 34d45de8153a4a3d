/*
 * Holds one page of live rooms, reusing LiveRoomDTO for each entry, with no transform step.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

/**
 * @des:直播列表
 */
public class LiveListDTO {

    /**
     * pagination : {"total":8,"last_page":1,"current_page":1,"per_page":"10"}
     */

    public PaginationBean pagination;
    public List<LiveRoomDTO> list;

    public static class PaginationBean {
        /**
         * total : 8
         * last_page : 1
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page arrives as a String while the other counters are ints.
         */
        public String per_page;
    }

}
