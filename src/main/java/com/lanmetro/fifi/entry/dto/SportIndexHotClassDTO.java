/*
 * Holds one listed class's details and passes ten of them, in constructor order, to ClassDetail.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ClassDetail;

public class SportIndexHotClassDTO implements DTO<ClassDetail>{

    public int id;
    public String name;
    public String target;
    public int sort;
    public String teacher_name;
    public String level_prefix;
    public String level_suffix;
    public int level;
    public String level_name;
    public int time;
    public int type;
    public String type_name;
    public int calorie;
    public String course_category_name;
    public int course_category_id;
    public int is_collected;
    public String images;
    public int play_count;

    @Override
    public ClassDetail transform() {
        // The level text is level_prefix joined to level_name, where a null part shows as "null".
        // target, sort, level_suffix, type_name, course_category_id, is_collected and play_count
        // are not passed.
        return new ClassDetail(id,
                name,
                teacher_name,
                time,
                course_category_name,
                images,
                level,
                level_prefix+level_name,
                type,
                calorie);
    }
}
