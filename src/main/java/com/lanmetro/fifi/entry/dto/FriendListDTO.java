/*
 * Holds one page of friends and converts each FriendBeanDTO through its transform into a
 * FriendBeanVO list in server order. pagination is read separately.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.FriendBeanVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:朋友列表
 */
public class FriendListDTO {

    /**
     * pagination : {"total":2,"last_page":1,"current_page":1,"per_page":"10"}
     */

    public PaginationBean pagination;
    public List<FriendBeanDTO> list;

    public List<FriendBeanVO> transformFriendList(){
        List<FriendBeanVO> friendBeanVOS = new ArrayList<>();
        // The list must be present; an empty list gives an empty result.
        for(FriendBeanDTO friendBeanDTO : list){
            friendBeanVOS.add(friendBeanDTO.transform());
        }
        return friendBeanVOS;
    }

    public static class PaginationBean {
        /**
         * total : 2
         * last_page : 1
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page is an int in this bean.
         */
        public int per_page;
    }
}
