/*
 * Holds a live-room gift event as a sender name, an avatar and a nested GiftBean, and flattens
 * them into one LiveRoomGiftVO.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.LiveRoomGiftVO;

public class LiveRoomGiftDTO implements DTO<LiveRoomGiftVO>{
    public String username;
    public String avatar;
    public GiftBean gift;

    @Override
    public LiveRoomGiftVO transform() {
        // This reads gift.icon, gift.title and gift.number directly, so gift must be set before
        // transform is called.
        return new LiveRoomGiftVO(
                username,
                avatar,
                gift.icon,
                gift.title,
                gift.number);
    }

    public static class GiftBean {
        public String icon;
        public String title;
        public int number;
    }
}
