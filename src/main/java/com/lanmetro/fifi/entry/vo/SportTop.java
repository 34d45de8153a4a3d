/*
 * Holds one leaderboard row's name, head path, calorie value and rank, read-only after
 * construction.
 */
package com.lanmetro.fifi.entry.vo;

public class SportTop {
    // 名字
    private String name;
    // 头像
    private String headpath;
    // 消耗量
    private float kcal;
    // 名次
    private int sort;

    /**
     * Arguments follow field order; sort is the rank stored as given.
     */
    public SportTop(String name, String headpath, float kcal, int sort) {
        this.name = name;
        this.headpath = headpath;
        this.kcal = kcal;
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public String getHeadpath() {
        return headpath;
    }

    public float getKcal() {
        return kcal;
    }

    public int getSort() {
        return sort;
    }
}
