package com.belnolix.devicelib;

import android.content.Context;

import com.belnolix.devicelib.base.dispatcher.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 入口：保存应用的 Context，并在重置时关闭所有设备连接。
 */
public class FitBleKit {
    private static final FitBleKit instance = new FitBleKit();

    private Context context;
    private final List<Dispatcher> dispatchers = new ArrayList<>();

    public static FitBleKit getInstance() {
        return instance;
    }

    public void initSDK(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Each Dispatcher made by DispatcherFactory is recorded here, so resetSDK can close it.
     */
    public synchronized void addDispatcher(Dispatcher dispatcher) {
        dispatchers.add(dispatcher);
    }

    /**
     * Closes every device connection (which also resets its protocol) and drops the context. The
     * managers stay usable after the next initSDK.
     */
    public synchronized void resetSDK() {
        for (Dispatcher dispatcher : dispatchers) {
            dispatcher.closeDevice();
        }
        context = null;
    }
}
