/*
 * Holds a single integer status value returned by the server.
 */
package com.lanmetro.fifi.entry.dto;

public class CheckStatusDTO {
    /**
     * status : 1
     */

    public int status;
}
