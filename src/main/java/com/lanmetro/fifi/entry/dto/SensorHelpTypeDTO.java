/*
 * Holds an id together with a name and a url string.
 */
package com.lanmetro.fifi.entry.dto;

public class SensorHelpTypeDTO {
    public int id;
    public String name;
    public String url;
}
