/*
 * Holds one page of the user's collected courses and maps each entry through
 * ClassDetailDTO.transform into a ClassDetail list, keeping server order.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ClassDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:我的收藏列表
 */
public class CollectionListDTO implements DTO<List<ClassDetail>>{

    /**
     * pagination : {"total":1,"last_page":1,"current_page":1,"per_page":15}
     */

    public PaginationBean pagination;
    public List<ClassDetailDTO> list;


    @Override
    public List<ClassDetail> transform() {
        List<ClassDetail> classDetails = new ArrayList<>();

        // The list must be present; an empty one yields an empty result.
        for(ClassDetailDTO classDetailDTO : list){
            classDetails.add(classDetailDTO.transform());
        }
        return classDetails;
    }

    public static class PaginationBean {
        /**
         * total : 1
         * last_page : 1
         * current_page : 1
         * per_page : 15
         */
        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page is an int here, while several other pagination beans use String.
         */
        public int per_page;



    }
}
