/*
 * Holds the order id returned after an order is confirmed.
 */
package com.lanmetro.fifi.entry.dto;

public class ConfirmOrderResultDTO {

    /**
     * order_id : 2
     */

    public int order_id;
}
