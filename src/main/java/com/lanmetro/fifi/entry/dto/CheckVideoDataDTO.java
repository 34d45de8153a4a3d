/*
 * Carries the server's reply to a video check with the same fields as CheckClassVideoDataDTO;
 * transform likewise passes this whole object to a CheckVideoDataVO constructor.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;

/**
 * @des:服务器返回的视频验证对象
 */
public class CheckVideoDataDTO implements DTO<CheckVideoDataVO>{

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
