/*
 * Immutable description of an offered version: the version text, the download location, the
 * release notes and a force flag, all fixed by the constructor.
 */
package com.lanmetro.fifi.entry.vo;

/**
 * The newest app version the server offers, from VersionDataDTO.
 */
public class VersionData {
    private String version;
    private String download;
    private String content;
    private int is_force;

    public VersionData(String version, String download, String content, int is_force) {
        this.version = version;
        this.download = download;
        this.content = content;
        this.is_force = is_force;
    }

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only 1 marks a forced update; 0 or any other value means the update is optional.
     */
    public boolean isIs_force() {
        return is_force == 1;
    }
}
