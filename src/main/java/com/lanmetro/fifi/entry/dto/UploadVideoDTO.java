/*
 * Holds only a save_status int, with no conversion method.
 */
package com.lanmetro.fifi.entry.dto;

public class UploadVideoDTO {
    public int save_status;
}
