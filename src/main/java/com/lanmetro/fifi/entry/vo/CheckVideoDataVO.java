/*
 * Carries a course video's URL and ids, and for scheduled videos derives a countdown and a length
 * from the server's timestamps.
 */
package com.lanmetro.fifi.entry.vo;

import com.lanmetro.fifi.entry.dto.CheckClassVideoDataDTO;
import com.lanmetro.fifi.entry.dto.CheckVideoDataDTO;
import com.lanmetro.fifi.util.TimeUtil;

import java.io.Serializable;
import java.util.Calendar;

public class CheckVideoDataVO implements Serializable {
    public String url;

    // 播放视频时长
    public long videoLong;
    public long downTime;

    public int watch_course_id;
    public int course_id;
    /**
     * Neither constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public int room_id = 0;

    public String start_time;
    public String end_time;
    public String now_time;

    /**
     * Copies only url, ids and now_time; start_time and end_time stay null and downTime and
     * videoLong stay 0.
     */
    public CheckVideoDataVO(CheckClassVideoDataDTO checkClassVideoDataDTO){
        this.url = checkClassVideoDataDTO.url;
        watch_course_id = checkClassVideoDataDTO.watch_course_id;
        course_id = checkClassVideoDataDTO.course_id;
        now_time=checkClassVideoDataDTO.now_time;
    }

    public CheckVideoDataVO(CheckVideoDataDTO checkVideoDataDTO){
        this.url = checkVideoDataDTO.url;
        watch_course_id = checkVideoDataDTO.watch_course_id;
        course_id = checkVideoDataDTO.course_id;
        now_time = checkVideoDataDTO.now_time;
        start_time = checkVideoDataDTO.start_time;
        end_time = checkVideoDataDTO.end_time;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.StringToDate(now_time, "yyyy-MM-dd HH:mm:ss"));
        long nows = calendar.getTimeInMillis();

        calendar.setTime(TimeUtil.StringToDate(start_time, "yyyy-MM-dd HH:mm:ss"));
        long starts = calendar.getTimeInMillis();
        // Seconds from now to start, truncated; now 10:00:00 and start 10:05:00 give 300, and a
        // start already past gives a negative value.
        downTime = (starts - nows) / 1000;

        calendar.setTime(TimeUtil.StringToDate(end_time, "yyyy-MM-dd HH:mm:ss"));
        long ends = calendar.getTimeInMillis();
        // Seconds from start to end, e.g. 10:05:00 to 10:35:00 gives 1800.
        videoLong = (ends - starts) / 1000;
    }
}
