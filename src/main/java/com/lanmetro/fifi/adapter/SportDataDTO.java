/*
 * Carries a total_minure count as an int and calorie as text.
 */
package com.lanmetro.fifi.adapter;

public class SportDataDTO {

    public int total_minure;
    public String calorie;

}
