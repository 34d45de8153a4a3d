/*
 * Holds profile text fields, with age as a String and location split into province, city and area.
 */
package com.lanmetro.fifi.entry.dto;

public class UpdateUserInfoDTO {

    public String username;
    public int gender;
    public String age;
    public String province;
    public String city;
    public String area;
    public String signature;
}
