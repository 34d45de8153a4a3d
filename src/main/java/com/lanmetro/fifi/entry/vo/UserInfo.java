/*
 * Mutable record of the signed-in user's profile, body measurements, counters, balances and
 * region. Other code reads and writes its public fields directly. The helpers turn the Sex enum
 * and the isTeacher flag into the forms other code uses.
 */
package com.lanmetro.fifi.entry.vo;

import android.content.Context;

import com.lanmetro.fifi.util.TypeStringConfigUtils;

import java.util.Date;

/**
 * The signed-in user, built by UserInfoDTO.transform() and shared through BaseApplication.
 */
public class UserInfo {
    /**
     * Two values; a null sex is treated as woman by getSex.
     */
    public enum Sex { man, woman }

    public int userID;
    public String name;
    public Sex sex;
    public Date birthday;
    public String phone;
    public float height;
    public float weight;
    public float targetWeight;
    public String headPath;
    public int headStatus;
    public int level;
    public String signature;
    public int isTeacher;
    public int follow_total;
    public int fun_total;
    public int collect_total;
    public String updated_at;
    public float money;
    public float fi_money;
    public String invite_code;
    public int invite_complete;
    public int type;
    public String province;
    public String city;
    public String area;
    public float bmi;

    /**
     * The gender code of TypeStringConfigUtils.getSexType: 1 for man, 0 for woman.
     */
    public int getSex() {
        // Example: Sex.man gives 1; Sex.woman and a null sex both give 0.
        return sex == Sex.man ? 1 : 0;
    }

    public String getSexStr(Context context) {
        return TypeStringConfigUtils.getSexType(context).getTypeName(getSex());
    }

    /**
     * Only 1 counts as a teacher; 0 or any other code returns false. The method shares its name
     * with the int field, which Java keeps apart.
     */
    public boolean isTeacher() {
        return isTeacher == 1;
    }
}
