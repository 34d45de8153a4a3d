/*
 * Holds one ranking result: time, calorie and distance totals with a rank.
 */
package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;

public class RankData implements Serializable {
    public float longTime;
    public float calorie;
    public float distance;
    public int ranking;

    /**
     * Arguments follow the field order.
     */
    public RankData(float longTime, float calorie, float distance, int ranking) {
        this.longTime = longTime;
        this.calorie = calorie;
        this.distance = distance;
        this.ranking = ranking;
    }
}
