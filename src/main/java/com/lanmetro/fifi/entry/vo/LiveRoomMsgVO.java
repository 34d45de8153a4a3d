/*
 * Holds one live-room chat entry: a type code, sender name and head, and message text.
 */
package com.lanmetro.fifi.entry.vo;

public class LiveRoomMsgVO {
    public int type;
    public String name;
    public String head;
    public String message;

    public LiveRoomMsgVO(int type, String name, String head, String message) {
        this.type = type;
        this.name = name;
        this.head = head;
        this.message = message;
    }
}
