/*
 * Carries one live-room message as sender name, avatar and content text.
 */
package com.lanmetro.fifi.entry.dto;

public class LiveRoomMsgDTO {
    public String username;
    public String avatar;
    public String content;

}
