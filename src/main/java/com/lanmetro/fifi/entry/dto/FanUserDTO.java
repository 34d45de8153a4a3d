/*
 * Holds one page of fan users and turns it into FollowUserVO objects. Each ListBean passes
 * is_mutual as the last constructor argument, and transformList can then overwrite is_follow on
 * every result.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.FollowUserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * @des:粉丝用户列表
 */
public class FanUserDTO {

    /**
     * pagination : {"total":3,"last_page":1,"current_page":1,"per_page":"10"}
     */

    public PaginationBean pagination;
    public List<ListBean> list;

    public static class PaginationBean {
        /**
         * total : 3
         * last_page : 1
         * current_page : 1
         * per_page : 10
         */

        public int total;
        public int last_page;
        public int current_page;
        /**
         * per_page arrives as a String.
         */
        public String per_page;
    }

    public static class ListBean implements DTO<FollowUserVO> {
        /**
         * gender : 0
         * signature :
         * id : 132
         * avatar_status : 0
         */

        public String username;
        public String phone;
        public int gender;
        public String signature;
        public int id;
        public int avatar_status;
        public String avatar;
        public int is_mutual;//是否关注

        @Override
        public FollowUserVO transform() {
            return new FollowUserVO(id,phone,username,avatar,avatar_status,gender,signature,is_mutual);
        }
    }

    /**
     * A negative _boolean leaves each VO as transform built it; zero or above overwrites is_follow
     * on all items, e.g. transformList(1) sets every is_follow to 1. The list must be present.
     */
    public List<FollowUserVO> transformList(int _boolean){
        List<FollowUserVO> followUserVOS = new ArrayList<>();
        for(ListBean user : list){
            FollowUserVO followUserVO = user.transform();
            if(_boolean >= 0 ){
                followUserVO.is_follow = _boolean;
            }
            followUserVOS.add(followUserVO);
        }
        return followUserVOS;
    }
}
