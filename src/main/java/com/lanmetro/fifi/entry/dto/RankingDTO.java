/*
 * Holds four ranking figures, and transform passes them in the same order to the RankData
 * constructor.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.RankData;

public class RankingDTO implements DTO<RankData> {

    public float longTime;
    public float calorie;
    public float distance;
    public int ranking;

    @Override
    public RankData transform() {
        return new RankData(longTime,calorie,distance,ranking);
    }
}
