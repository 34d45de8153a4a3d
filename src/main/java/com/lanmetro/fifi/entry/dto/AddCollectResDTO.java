/*
 * Holds the server's collect result as a single integer flag.
 */
package com.lanmetro.fifi.entry.dto;

public class AddCollectResDTO {

    /**
     * is_collected : 1
     */

    public int is_collected;

}
