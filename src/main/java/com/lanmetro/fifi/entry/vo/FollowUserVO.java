/*
 * Holds the public profile fields of one user in a follow list, plus whether that user is already
 * followed.
 */
package com.lanmetro.fifi.entry.vo;

public class FollowUserVO {
    public int id;
    // 电话号码
    public String phone;
    // 用户账号
    public String username;
    // 头像
    public String avatar;
    // 头像审核状态
    public int avatar_status;
    // 性别
    public int gender;
    // 个性签名
    public String signature;
    // 是否已关注
    public int is_follow;

    /**
     * Arguments follow the field order; avatar_status, gender and is_follow are stored as raw ints
     * with no mapping.
     */
    public FollowUserVO(int id, String phone, String username, String avatar, int avatar_status, int gender, String signature, int is_follow) {
        this.id = id;
        this.phone = phone;
        this.username = username;
        this.avatar = avatar;
        this.avatar_status = avatar_status;
        this.gender = gender;
        this.signature = signature;
        this.is_follow = is_follow;
    }
}
