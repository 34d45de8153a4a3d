/*
 * Holds only a signature string, with no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class UploadSignDTO {

    public String signature;
}
