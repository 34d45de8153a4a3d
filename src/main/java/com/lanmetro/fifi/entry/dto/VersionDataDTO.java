/*
 * Holds version_code, is_force, download_path, content and version_number.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.VersionData;

public class VersionDataDTO implements DTO<VersionData> {
    public String version_code;
    public int is_force;
    public String download_path;
    public String content;
    public int version_number;

    @Override
    public VersionData transform() {
        // Passes four fields in a new order and drops version_number.
        return new VersionData(version_code,download_path,content,is_force);
    }
}
