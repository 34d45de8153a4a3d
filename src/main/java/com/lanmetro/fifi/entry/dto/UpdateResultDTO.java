/*
 * Holds only an is_update int, with no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class UpdateResultDTO {

    public int is_update;
}
