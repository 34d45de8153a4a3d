/*
 * Describes a gift by id, title, price, icon and count.
 */
package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;

public class Gift implements Serializable {
    // 礼物ID
    public int id;
    // 名称
    public String title;
    // 价格
    public float money;
    // 图片链接
    public String icon;
    public int number;

    /**
     * money arrives as an int and is widened to the float field.
     */
    public Gift(int id, String title, int money, String icon, int number) {
        this.id = id;
        this.title = title;
        this.money = money;
        this.icon = icon;
        this.number = number;
    }
}
