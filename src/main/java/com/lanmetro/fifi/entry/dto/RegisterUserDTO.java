/*
 * Builds a registration request from a UserInfo using only its name and sex, and fixes the rest:
 * height 170, weight 60, hope_weight equal to weight, and type 2.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.UserInfo;

public class RegisterUserDTO {

    public RegisterUserDTO(UserInfo info) {
        username = info.name;
        height = 170f;
        weight = 60f;
        hope_weight = weight;
        type = 2;
        gender = info.getSex();
    }

    public String username;
    public float height;
    public float weight;
    public float hope_weight;
    public int gender;
    public int type;
    public String invite_code = "";
}
