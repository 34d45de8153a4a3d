/*
 * Holds one banner's course and teacher fields and renames part of them into SportIndexBannerVO,
 * leaving id, category_id and course_level uncopied.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.SportIndexBannerVO;

public class SportIndexBannerDTO implements DTO<SportIndexBannerVO>{

    public int id;
    public int course_id;
    public int category_id;
    public String teacher_name;
    public String teacher_avatar;
    public String tag_name;
    public String image;
    public int course_level;
    public String course_level_name;
    public String course_level_prefix;
    public String course_name;
    public int course_time;

    @Override
    public SportIndexBannerVO transform() {
        SportIndexBannerVO vo = new SportIndexBannerVO();
        vo.path = image;
        vo.timeLong = course_time;
        vo.className = course_name;
        // The level text is the prefix followed directly by the name with no separator, and a null
        // part is appended as the text "null".
        vo.level = course_level_prefix + course_level_name;
        vo.teacherName = teacher_name;
        vo.teacherHead = teacher_avatar;
        vo.course_id = course_id;
        vo.tag_name = tag_name;
        return vo;
    }
}
