/*
 * Holds the cart-removal reply: a delete flag and the cart total.
 */
package com.lanmetro.fifi.entry.dto;

public class DelFromCartsDTO {

    /**
     * is_delete : 1
     * total : 0
     */
    public int is_delete;
    public int total;
}
