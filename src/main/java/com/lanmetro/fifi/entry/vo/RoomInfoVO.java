/*
 * Builds a live-room view from either a list entry or a room-detail response, copying shared
 * fields and deriving two durations in seconds from the server's now, start and end timestamps.
 * downTime counts to the start and videoLong spans start to end; isShowVideo reads downTime, which
 * setDownTime can replace as the countdown runs.
 */
package com.lanmetro.fifi.entry.vo;

import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.FriendBeanDTO;
import com.lanmetro.fifi.entry.dto.GymListDTO;
import com.lanmetro.fifi.entry.dto.RoomDetailInfoDTO;
import com.lanmetro.fifi.util.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RoomInfoVO {
    public int room_id;
    public String start_time;
    public String end_time;
    public String now_time;
    /**
     * Only the list-entry constructor sets this; from a room-detail response it stays 0.
     */
    public int is_own;
    public int is_start;
    public int is_end;

    private long downTime;
    private long videoLong;


    public ClassDetailInfoDTO course;
    public FriendBeanDTO user;
    public List<FriendBeanDTO> join_users;

    public RoomInfoVO(GymListDTO.ListBean listBean) {
        room_id = listBean.room_id;
        start_time = listBean.start_time;
        end_time = listBean.end_time;
        now_time = listBean.now_time;
        is_own = listBean.is_own;
        is_start = listBean.is_start;
        is_end = listBean.is_end;
        course = listBean.course;
        user = listBean.user;
        join_users = new ArrayList<>();
        // Copies the entries into a new list, so later changes to the DTO's list are not seen
        // here.
        join_users.addAll(listBean.join_users);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.StringToDate(now_time, "yyyy-MM-dd HH:mm:ss"));
        long nows = calendar.getTimeInMillis();

        calendar.setTime(TimeUtil.StringToDate(start_time, "yyyy-MM-dd HH:mm:ss"));
        long starts = calendar.getTimeInMillis();
        // Now 10:00:00 and start 10:08:00 give 480; once the start has passed the value is
        // negative.
        downTime = (starts - nows) / 1000;

        calendar.setTime(TimeUtil.StringToDate(end_time, "yyyy-MM-dd HH:mm:ss"));
        long ends = calendar.getTimeInMillis();
        videoLong = (ends - starts) / 1000;
    }

    public RoomInfoVO(RoomDetailInfoDTO listBean) {
        // The room id comes from the detail's id field rather than room_id.
        room_id = listBean.id;
        start_time = listBean.start_time;
        end_time = listBean.end_time;
        now_time = listBean.now_time;
        is_start = listBean.is_start;
        is_end = listBean.is_end;
        course = listBean.course;
        user = listBean.user;
        // Starts empty; this constructor adds no joined users.
        join_users = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtil.StringToDate(now_time, "yyyy-MM-dd HH:mm:ss"));
        long nows = calendar.getTimeInMillis();

        calendar.setTime(TimeUtil.StringToDate(start_time, "yyyy-MM-dd HH:mm:ss"));
        long starts = calendar.getTimeInMillis();
        downTime = (starts - nows) / 1000;

        calendar.setTime(TimeUtil.StringToDate(end_time, "yyyy-MM-dd HH:mm:ss"));
        long ends = calendar.getTimeInMillis();
        videoLong = (ends - starts) / 1000;
    }

    public long getDownTime() {
        return downTime;
    }

    public long getVideoLong() {
        return videoLong;
    }

    public void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public boolean isShowVideo(){
        // True below 600 seconds, including negative values: 480 gives true, 900 gives false.
        return downTime<10*60;
    }
}
