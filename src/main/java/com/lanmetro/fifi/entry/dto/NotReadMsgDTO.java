/*
 * Holds two int totals, room_play_total and freiend_incitation_total.
 */
package com.lanmetro.fifi.entry.dto;

public class NotReadMsgDTO {
    public int room_play_total;
    public int freiend_incitation_total;
}
