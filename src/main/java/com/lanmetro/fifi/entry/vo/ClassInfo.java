/*
 * Groups a course's ClassDetail with extra fields through getters and setters; every field keeps
 * its default until set.
 */
package com.lanmetro.fifi.entry.vo;

public class ClassInfo {
    /**
     * Null until setDetail; the same reference is stored and returned, so changes made through it
     * are shared.
     */
    private ClassDetail detail;

    // 课程等级 数字
    private int level;
    // 课程价格
    private float price;
    // 课程标签
    private String classTag;
    // 课程简介
    private String info;
    // 背景音乐
    private String bgm;

    public ClassDetail getDetail() {
        return detail;
    }

    public void setDetail(ClassDetail detail) {
        this.detail = detail;
    }

    /**
     * This level is separate from detail.level; setting one does not update the other.
     */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getClassTag() {
        return classTag;
    }

    public void setClassTag(String classTag) {
        this.classTag = classTag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getBgm() {
        return bgm;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }
}
