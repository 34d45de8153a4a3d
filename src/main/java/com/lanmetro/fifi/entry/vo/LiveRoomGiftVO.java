/*
 * Describes a gift sent in a live room: sender name and head, gift icon, title and count.
 */
package com.lanmetro.fifi.entry.vo;

public class LiveRoomGiftVO {
    public String name;
    public String head;

    /**
     * The constructor overwrites these defaults, even with null.
     */
    public String gift_icon="";
    public String gift_title="";
    public int gift_number;

    public LiveRoomGiftVO(String name, String head, String gift_icon, String gift_title, int gift_number) {
        this.name = name;
        this.head = head;
        this.gift_icon = gift_icon;
        this.gift_title = gift_title;
        this.gift_number = gift_number;
    }
}
