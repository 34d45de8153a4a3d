/*
 * Holds a params string and a pay_id int, with no conversion logic.
 */
package com.lanmetro.fifi.entry.dto;

public class OrderFormDTO {
    public String params;
    public int pay_id;
}
