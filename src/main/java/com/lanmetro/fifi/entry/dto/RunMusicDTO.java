/*
 * Holds a track's singer, path and album, and transform passes them reordered as path, singer,
 * album.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.RunMusic;

public class RunMusicDTO implements DTO<RunMusic> {
    public String singer;
    public String path;
    public String album;

    @Override
    public RunMusic transform() {
        return new RunMusic(path,singer,album);
    }
}
