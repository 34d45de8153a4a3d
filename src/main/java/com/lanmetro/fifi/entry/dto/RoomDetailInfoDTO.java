/*
 * Holds a room's time strings, is_end and is_start flags, course, user and id, and transform hands
 * the whole object to the RoomInfoVO constructor.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.RoomInfoVO;

public class RoomDetailInfoDTO implements DTO<RoomInfoVO> {

    public String start_time;
    public String end_time;
    public String now_time;
    public int is_end;
    public int is_start;
    public ClassDetailInfoDTO course;
    public FriendBeanDTO user;
    public int id;

    @Override
    public RoomInfoVO transform() {
        return new RoomInfoVO(this);
    }
}
