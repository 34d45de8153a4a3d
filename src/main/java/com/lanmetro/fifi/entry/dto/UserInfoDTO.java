/*
 * Holds the full user profile and maps it field by field into UserInfo. Several fields are renamed
 * on the way, such as username to name, hope_weight to targetWeight and avatar to headPath.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.UserInfo;
import com.lanmetro.fifi.util.TimeUtil;

public class UserInfoDTO implements DTO<UserInfo>{

    public int id;
    public String username;
    public int gender;
    public String age;
    public String phone;
    public float height;
    public float weight;
    public float hope_weight;
    public int level;
    public String weight_type;
    public String weight_type_name;
    public float bmi;
    public int avatar_status;
    public String avatar;
    public String signature;
    public int is_completed;
    public String is_vip;
    public String vip_expired_at;
    public String updated_at;
    public String last_login;
    public float money;
    public float fi_money;
    public String invite_code;
    public int is_teacher;
    public int invite_complete;
    public int follow_total;
    public int fun_total;
    public int collect_total;
    public int type;
    public String province;
    public String city;
    public String area;

    @Override
    public UserInfo transform() {
        // weight_type, weight_type_name, is_completed, is_vip, vip_expired_at and last_login are
        // not copied, so UserInfo never receives them from here.
        UserInfo info = new UserInfo();
        info.userID = id;
        info.name = username;
        // Only gender 1 maps to man, and 0, 2 or any other value becomes woman.
        info.sex = gender == 1 ? UserInfo.Sex.man : UserInfo.Sex.woman;
        // age is read as date text in yyyy-MM-dd form and stored as birthday, not as a count of
        // years.
        info.birthday = TimeUtil.StringToDate(age,"yyyy-MM-dd");
        info.phone = phone;
        info.height = height;
        info.weight = weight;
        info.targetWeight = hope_weight;
        info.headPath = avatar;
        info.headStatus = avatar_status;
        info.level = level;
        info.signature = signature;
        info.isTeacher = is_teacher;
        info.follow_total = follow_total;
        info.fun_total = fun_total;
        info.collect_total = collect_total;
        info.updated_at = updated_at;
        info.money = money;
        info.fi_money = fi_money;
        info.invite_code = invite_code;
        info.invite_complete = invite_complete;
        info.type = type;
        info.province = province;
        info.city = city;
        info.area = area;
        info.bmi = bmi;
        return info;
    }

}
