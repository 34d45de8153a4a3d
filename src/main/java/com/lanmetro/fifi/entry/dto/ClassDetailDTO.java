/*
 * Maps one course entry from a list response to a ClassDetail; transform passes ten values
 * positionally and merges the level text into one string.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.ClassDetail;

/**
 * @des:课程列表服务器返回DTO
 */
public class ClassDetailDTO implements DTO<ClassDetail>{

    /**
     * id : 38
     * name : 有eee个专辑上架
     * type : 1
     * sort : 1
     * time : 100
     * level : 0
     * level_prefix : 5级
     * level_suffix :
     * level_name : 燃脂
     * course_category_id : 1
     * course_category_name : 燃脂
     * calorie : 1000
     * type_name : 名师私教
     */

    public int id;
    public String name;
    public String images;
    public int type;
    public int sort;
    public int time;
    public String teacher_name;
    public int level;
    public String level_prefix;
    public String level_suffix;
    public String level_name;
    public int course_category_id;
    public String course_category_name;
    public int calorie;
    public String type_name;

    @Override
    public ClassDetail transform() {
        // level_prefix and level_name are joined with no separator, e.g. 5级 plus 燃脂 gives 5级燃脂;
        // sort, type, type_name and level_suffix are not passed on.
        return new ClassDetail(id, name, teacher_name, time, course_category_name, images, level, level_prefix + level_name, course_category_id,calorie);
    }
}
