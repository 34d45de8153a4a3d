/*
 * Holds the display fields of one course as plain public values set through the constructor.
 */
package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;

public class ClassDetail implements Serializable {
    public int id;
    // 课程名
    public String name;
    // 教练名
    public String teacherName;
    // 时长
    public int longTime;
    // 标签 多个标签中间使用 中划线 隔开
    public String tag;
    // 封面图片链接
    public String imgPath;

    // 难度等级
    public int level;
    /**
     * Display text for the level, stored separately from level; nothing here keeps the two in
     * agreement.
     */
    public String levelStr;

    // 场地类型 0室外1室内
    public int type;
    // 消耗量
    public int calorie;

    /**
     * Copies each argument as given, with no checks.
     */
    public ClassDetail(int id, String name, String teacherName, int longTime, String tag, String imgPath, int level, String levelStr, int type, int calorie) {
        this.id = id;
        this.name = name;
        this.teacherName = teacherName;
        this.longTime = longTime;
        this.tag = tag;
        this.imgPath = imgPath;
        this.level = level;
        this.levelStr = levelStr;
        this.type = type;
        this.calorie = calorie;
    }
}
