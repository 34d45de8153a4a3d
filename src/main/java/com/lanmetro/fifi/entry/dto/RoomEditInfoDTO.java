/*
 * Holds a room's times, flags, course and is_own, plus user_ids as ints and join_users as
 * FriendBeanDTO entries.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class RoomEditInfoDTO {

    public String start_time;
    public String end_time;
    public String now_time;
    public int is_end;
    public int is_start;
    public ClassDetailInfoDTO course;
    public int is_own;
    public int room_id;
    public List<Integer> user_ids;
    public List<FriendBeanDTO> join_users;

}
