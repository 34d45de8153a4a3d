/*
 * Collects a workout's devices, distance, calorie, watch_course_id and room_id, where Device
 * subclasses add an hrm reading or time and round counts.
 */
package com.lanmetro.fifi.entry.dto;

import java.util.List;

public class SportData {
    public List<Device> devices;
    public float distance;
    public float calorie;
    public int watch_course_id;
    //房间ID
    public int room_id = 0;

    public static class Device {

        public String ID;
        public int type;
    }
    public static class HeartRateMonitorDevice extends Device {
        public int hrm;
    }
    public static class CadenceDevice extends Device {
        public int time;
        public int round;
    }

}
