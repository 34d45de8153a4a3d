/*
 * One ranking row for hardware data, converted to SportTop.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.SportTop;

/**
 * @des:硬件排行数据
 */
public class HardwareDTO implements DTO<SportTop> {

    /**
     * distance : 12
     * calorie : 12.0
     * sort : 1
     * username : aaa
     */

    public String avatar;
    public float distance;
    public float calorie;
    public int sort;
    public String username;

    @Override
    public SportTop transform() {

        // distance is not passed on; only username, avatar, calorie and sort reach SportTop.
        return new SportTop(username,avatar,calorie,sort);
    }
}
