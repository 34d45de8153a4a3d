/*
 * Carries the server's reply to a course-video check; transform builds a CheckVideoDataVO by
 * passing this whole object to its constructor instead of copying fields here.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;

/**
 * @des:服务器返回的课程视频验证对象
 */
public class CheckClassVideoDataDTO implements DTO<CheckVideoDataVO>{

    /**
     * watch_course_id : 1
     * now_time : 2018-07-17 10:38:54
     * start_time : 2018-07-17 10:38:54
     * end_time : 2018-07-17 10:38:54
     * course_id : 1
     */

    public String url;
    public int watch_course_id;
    public String now_time;
    public String start_time;
    public String end_time;
    public int course_id;

    @Override
    public CheckVideoDataVO transform() {
        return new CheckVideoDataVO(this);
    }
}
