/*
 * Holds one live entry: title, cover_url, status, category_id, start_time and long_time as
 * strings, url and pull_url, and id/title tags.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class TeacherDetailInfoLiveDTO {

    public int id;
    public String title;
    public String cover_url;
    public int status;
    public int category_id;
    public String start_time;
    public String long_time;
    public String url;
    public String pull_url;
    public List<TagsBean> tags;

    public static class TagsBean {

        public int id;
        public String title;

    }
}
