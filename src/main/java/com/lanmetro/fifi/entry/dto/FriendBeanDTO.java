/*
 * Maps a friend entry from the server to a FriendBeanVO by copying each of its seven fields one to
 * one.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.FriendBeanVO;

/**
 * @des:朋友请求  此类中的信息全为字段
 */
public class FriendBeanDTO implements DTO<FriendBeanVO>{

    /**
     * id : 1
     * username :
     * signature : null
     * avatar : null
     * avatar_status : 0
     * gender : 1
     */

    public int id;
    public String phone;
    public String username;
    public String signature;
    public String avatar;
    public int avatar_status;
    public int gender;

    @Override
    public FriendBeanVO transform() {
        FriendBeanVO friendBeanVO = new FriendBeanVO();

        // A new VO is built on each call, and strings are copied as references; signature and
        // avatar may be null, as in the sample.
        friendBeanVO.id = this.id;
        friendBeanVO.phone = this.phone;
        friendBeanVO.username = this.username;
        friendBeanVO.signature = this.signature;
        friendBeanVO.avatar = this.avatar;
        friendBeanVO.avatar_status = this.avatar_status;
        friendBeanVO.gender = this.gender;

        return friendBeanVO;
    }
}
