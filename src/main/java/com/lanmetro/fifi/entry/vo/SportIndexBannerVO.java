/*
 * Holds one sports-page banner's course id, image path, class and teacher fields, duration, tag
 * and level text.
 */
package com.lanmetro.fifi.entry.vo;

public class SportIndexBannerVO {
    public int course_id;

    public String path;
    public String className;
    public String teacherHead;
    public String teacherName;
    public int timeLong;
    public String tag_name;
    public String level;
}
