package com.belnolix.devicelib.utils.timerEvent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 定时执行回调：延时后在 SDK 的工作线程（或主线程）上运行。
 */
public class BleTimerUtil {
    private static Handler workHandler;

    /**
     * Runs the callback after delayMillis, on the main thread when inMainThread is set and on the
     * SDK's own handler thread otherwise. Every call is run; none replaces an earlier one.
     */
    public static synchronized void startTimerMsg(TimerEventType timerEventType, long delayMillis,
                                                  boolean inMainThread, final TimerEventCallback callback) {
        if (workHandler == null) {
            HandlerThread handlerThread = new HandlerThread("BleTimerUtil");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        Handler handler = inMainThread ? new Handler(Looper.getMainLooper()) : workHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onTimeCallback();
            }
        }, delayMillis);
    }
}
