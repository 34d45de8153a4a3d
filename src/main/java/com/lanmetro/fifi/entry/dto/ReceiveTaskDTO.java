/*
 * Holds an is_success int and a total_point count.
 */
package com.lanmetro.fifi.entry.dto;

public class ReceiveTaskDTO {

    public int is_success;
    public int total_point;
}
