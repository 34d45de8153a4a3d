/*
 * Holds one page of the course list and converts each entry through ClassDetailDTO.transform into
 * a List of ClassDetail, keeping the server's order. pagination is not used by transform.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ClassDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:课程列表的DTO
 */
public class ClassListDTO implements DTO<List<ClassDetail>> {

    /**
     * pagination : {"current_page":1,"last_page":1,"total":6,"per_page":15}
     */

    public PaginationBean pagination;
    public List<ClassDetailDTO> list;

    @Override
    public List<ClassDetail> transform() {
        List<ClassDetail> transformList = new ArrayList<>();
        // An empty list gives an empty result; the list itself must be present.
        for (ClassDetailDTO classDetailDTO : list) {
            transformList.add(classDetailDTO.transform());
        }
        return transformList;
    }

    public static class PaginationBean {
        /**
         * current_page : 1
         * last_page : 1
         * total : 6
         * per_page : 15
         */

        public int current_page;
        public int last_page;
        public int total;
        public String per_page;
    }
}
