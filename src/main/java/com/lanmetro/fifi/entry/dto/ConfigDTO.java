/*
 * Wraps a single configuration value returned as a string.
 */
package com.lanmetro.fifi.entry.dto;

public class ConfigDTO {

    public String value;
}
