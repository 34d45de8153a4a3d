/*
 * Describes one product shown in a live room by id, title, price and cover image.
 */
package com.lanmetro.fifi.entry.vo;

public class LiveRoomGoodsVO {
    public int id;
    /**
     * Defaults are replaced by the constructor's arguments.
     */
    public String good_title = "";
    public float good_price = 0;
    public String good_cover_image = "";

    public LiveRoomGoodsVO(int id, String good_title, float good_price, String good_cover_image) {
        this.id = id;
        this.good_title = good_title;
        this.good_price = good_price;
        this.good_cover_image = good_cover_image;
    }
}
