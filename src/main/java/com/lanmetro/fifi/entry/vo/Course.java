/*
 * Plain holder for one class: its name, favorite flag, teacher details, start time, length, level
 * and type, each set one by one through a setter. It implements Serializable, so every field must
 * be serializable too. All current fields are primitives, String or Date, and a new field of
 * another type would make serialization fail.
 */
package com.lanmetro.fifi.entry.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * One class of the timetable, built by ClassVideoListDTO.ClassListItem.transform().
 */
public class Course implements Serializable {
    private int id;
    private String name;
    /**
     * Read through isFavorites; the setter lets the flag change on the same object without
     * building a new Course.
     */
    private boolean favorites;
    private String info;
    private String teacherType;
    /**
     * Start of the class as a Date; getTime returns the stored object itself, so changing it
     * changes this course.
     */
    private Date time;
    /**
     * Whole minutes only, so a length with spare seconds cannot be stored exactly.
     */
    private int timeLong;
    private String teacherHeadPath;
    private String teacher;
    private int level;
    private int type;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFavorites() {
        return favorites;
    }

    public void setFavorites(boolean favorites) {
        this.favorites = favorites;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Length in minutes.
     */
    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public String getTeacherHeadPath() {
        return teacherHeadPath;
    }

    public void setTeacherHeadPath(String teacherHeadPath) {
        this.teacherHeadPath = teacherHeadPath;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }
}
