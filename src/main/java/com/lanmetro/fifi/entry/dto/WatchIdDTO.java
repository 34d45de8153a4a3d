/*
 * Holds only a watch_time_id int, with no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class WatchIdDTO {
    public int watch_time_id;
}
