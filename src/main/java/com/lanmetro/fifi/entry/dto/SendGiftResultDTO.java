/*
 * Holds an is_success int, a fi_money float and a user_gift_id.
 */
package com.lanmetro.fifi.entry.dto;

public class SendGiftResultDTO {
    public int is_success;
    public float fi_money;
    public int user_gift_id;
}
