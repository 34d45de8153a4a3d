/*
 * Holds an avatar path and its integer status flag.
 */
package com.lanmetro.fifi.entry.dto;

public class ImageDTO {

    /**
     * avatar_status : 1
     */

    public String avatar;
    public int avatar_status;
}
