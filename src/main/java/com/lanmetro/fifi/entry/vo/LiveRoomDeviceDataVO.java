/*
 * Carries one participant's live workout figures and device type for display in a live room.
 */
package com.lanmetro.fifi.entry.vo;

public class LiveRoomDeviceDataVO {
    public String avatar;
    public String username;
    public float distance;
    public float calorie;
    public float cadence;
    public int device_type;

    /**
     * Takes username before avatar, the reverse of the field order.
     */
    public LiveRoomDeviceDataVO(String username, String avatar, float distance, float calorie, float cadence, int device_type) {
        this.username = username;
        this.avatar = avatar;
        this.distance = distance;
        this.calorie = calorie;
        this.cadence = cadence;
        this.device_type = device_type;
    }
}
