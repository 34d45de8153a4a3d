package com.lanmetro.fifi.util;

public class CalculUtil {

    /**
     * Calories burnt riding a distance: weight (kg) x distance (km) x 1.036.
     */
    public static double getKcal(float weight, double distance) {
        return weight * distance * 1.036;
    }
}
