/*
 * Holds the add-to-cart reply: a success flag and the cart total.
 */
package com.lanmetro.fifi.entry.dto;

public class AddIntoCartsDTO {
    /**
     * is_success : 1
     * total : 1
     */

    public int is_success;
    public int total;

}
