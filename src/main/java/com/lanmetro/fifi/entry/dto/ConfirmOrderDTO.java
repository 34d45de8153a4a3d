/*
 * Holds the cart_id, live_id, number and sku_id fields for confirming an order.
 */
package com.lanmetro.fifi.entry.dto;

public class ConfirmOrderDTO {

    /**
     * cart_id : 0
     * live_id :
     * number :
     * sku_id :
     */

    public int cart_id;
    public int live_id;
    public int number;
    public String sku_id;
}
