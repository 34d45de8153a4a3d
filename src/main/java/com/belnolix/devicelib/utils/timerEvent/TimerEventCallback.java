/*
 * The one callback BleTimerUtil runs when a posted delay ends.
 */
package com.belnolix.devicelib.utils.timerEvent;

public interface TimerEventCallback {
    void onTimeCallback();
}
