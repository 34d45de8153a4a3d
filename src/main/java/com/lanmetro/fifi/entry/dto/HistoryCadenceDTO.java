/*
 * Holds calorie and distance as doubles, plus the good_id, from hardware history.
 */
package com.lanmetro.fifi.entry.dto;

/**
 * @des:硬件后台返回数据
 */
public class HistoryCadenceDTO {

    /**
     * calorie : 794.1
     * distance : 0
     * good_id : 12
     */

    public double calorie;
    public double distance;
    public int good_id;
}
