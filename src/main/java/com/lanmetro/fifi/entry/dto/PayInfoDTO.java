/*
 * Bundles an OrderInfoDTO with two strings, str and order_id.
 */
package com.lanmetro.fifi.entry.dto;

public class PayInfoDTO {
    public OrderInfoDTO order;
    public String str;
    public String order_id;
}
