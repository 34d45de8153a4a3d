/*
 * Holds one saved item's name, two info texts, image path and time, fixed at construction and
 * readable only through getters.
 */
package com.lanmetro.fifi.entry.vo;

import java.util.Date;

public class Collection {
    private String name;
    private String info1;
    private String info2;
    private String imgPath;
    private Date time;

    public Collection(String name, String info1, String info2, String imgPath, Date time) {
        this.name = name;
        this.info1 = info1;
        this.info2 = info2;
        this.imgPath = imgPath;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getInfo1() {
        return info1;
    }

    public String getInfo2() {
        return info2;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Returns the stored Date itself, so a caller that changes it also changes this item.
     */
    public Date getTime() {
        return time;
    }
}
