/*
 * Holds one friend's profile fields and a selection flag used when picking friends.
 */
package com.lanmetro.fifi.entry.vo;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class FriendBeanVO implements Serializable {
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
    // 是否选择
    public boolean isChoose;

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality uses id alone, so isChoose and profile fields don't affect contains or remove.
        return obj instanceof FriendBeanVO && ((FriendBeanVO) obj).id == id;
    }
}
