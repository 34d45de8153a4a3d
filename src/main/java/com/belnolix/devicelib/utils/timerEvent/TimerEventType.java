/*
 * An immutable label for a timer event that holds a module, an event number and an optional mac;
 * only toString reads them.
 */
package com.belnolix.devicelib.utils.timerEvent;

/**
 * 定时事件的标识：模块号（23 为扫描）、事件号，以及相关设备的 mac。
 */
public class TimerEventType {
    private final int module;
    private final int event;
    private final String mac;

    public TimerEventType(int module, int event) {
        // Without a mac the field stays null, and toString prints "mac=null".
        this(module, event, null);
    }

    public TimerEventType(int module, int event, String mac) {
        this.module = module;
        this.event = event;
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "TimerEventType{module=" + module + ", event=" + event + ", mac=" + mac + "}";
    }
}
