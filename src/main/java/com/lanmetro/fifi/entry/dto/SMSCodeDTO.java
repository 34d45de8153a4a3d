/*
 * Holds a verify_key string and an expired_at time as text.
 */
package com.lanmetro.fifi.entry.dto;

public class SMSCodeDTO {
    public String verify_key;
    public String expired_at;
}
