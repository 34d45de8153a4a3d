/*
 * Holds a track's path, singer and album, fixed at construction and read through getters.
 */
package com.lanmetro.fifi.entry.vo;

public class RunMusic {
    private String path;
    private String singer;
    private String album;

    /**
     * Stored as given, with no checks.
     */
    public RunMusic(String path, String singer, String album) {
        this.path = path;
        this.singer = singer;
        this.album = album;
    }

    public String getPath() {
        return path;
    }

    public String getSinger() {
        return singer;
    }

    public String getAlbum() {
        return album;
    }
}
