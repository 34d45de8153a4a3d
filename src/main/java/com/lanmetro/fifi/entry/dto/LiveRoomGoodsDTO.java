/*
 * Holds a live-room goods event, with a sender name, an avatar and a nested GoodBean.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;

public class LiveRoomGoodsDTO implements DTO<LiveRoomGoodsVO> {

    public String username;
    public String avatar;
    public GoodBean good;

    @Override
    public LiveRoomGoodsVO transform() {
        // Only id, title, price and cover_image from good reach the VO, and username and avatar
        // are not passed on.
        return new LiveRoomGoodsVO(good.id,good.title,good.price,good.cover_image);
    }

    public static class GoodBean {
        public int id;
        public String title;
        public float price;
        public String cover_image;
    }
}
