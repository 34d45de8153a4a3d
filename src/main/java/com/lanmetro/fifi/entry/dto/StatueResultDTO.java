/*
 * Holds only an is_success int, with no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class StatueResultDTO {
    public int is_success;
}
