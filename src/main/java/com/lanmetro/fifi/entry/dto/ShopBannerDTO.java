/*
 * Pairs an image string with a good_id int.
 */
package com.lanmetro.fifi.entry.dto;

public class ShopBannerDTO {
    public int good_id;
    public String image;
}
