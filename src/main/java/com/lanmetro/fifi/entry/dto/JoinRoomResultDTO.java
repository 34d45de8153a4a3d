/*
 * Holds the join-room result, with status kept as a String.
 */
package com.lanmetro.fifi.entry.dto;

/**
 * @des:返回是否加入房间的数据
 */
public class JoinRoomResultDTO {

    public String status;
}
