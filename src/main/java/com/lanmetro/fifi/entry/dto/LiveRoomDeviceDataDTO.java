/*
 * Holds one user's device readings in a nested DeviceBean, and transform flattens them into a
 * LiveRoomDeviceDataVO.
 */
package com.lanmetro.fifi.entry.dto;

import com.lanmetro.fifi.entry.vo.LiveRoomDeviceDataVO;

/**
 * @des:房间硬件后台返回数据
 */
public class LiveRoomDeviceDataDTO implements DTO<LiveRoomDeviceDataVO> {

    /**
     * device : {"distance":10,"calorie":1000,"cadence":1000,"device_type":1}
     */

    public String avatar;
    public String username;
    public DeviceBean device;

    @Override
    public LiveRoomDeviceDataVO transform() {
        // device must be present; its distance, calorie, cadence and device_type follow username
        // and avatar as constructor arguments.
        return new LiveRoomDeviceDataVO(username,avatar,device.distance,device.calorie,device.cadence,device.device_type);
    }

    public static class DeviceBean {
        /**
         * distance : 10
         * calorie : 1000.0
         * cadence : 1000.0
         * device_type : 1
         */

        public float distance;
        public float calorie;
        public float cadence;
        /**
         * device_type is an int code, 1 in the sample.
         */
        public int device_type;
    }
}
