/*
 * Holds order-creation fields, all kept as strings: category, number, gift_id and good_id.
 */
package com.lanmetro.fifi.entry.dto;

public class CreateOrderDTO {

    /**
     * category :
     * number :
     * gift_id :
     * good_id :
     */

    public String category;
    public String number;
    public String gift_id;
    public String good_id;
}
