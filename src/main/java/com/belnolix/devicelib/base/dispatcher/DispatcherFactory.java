/*
 * Builds a Dispatcher per device type and registers it with FitBleKit so resetSDK can close it.
 * Cadence gets CadenceProtocol with the CSC Measurement channel; any other type, including null,
 * gets HeartRateProtocol with the Heart Rate Measurement channel.
 */
package com.belnolix.devicelib.base.dispatcher;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.cadence.protocol.CadenceProtocol;
import com.belnolix.devicelib.heartrate.protocol.HeartRateProtocol;

/**
 * 按设备类型创建 Dispatcher：绑定该类型的协议和连接后要打开的通知通道。
 */
public class DispatcherFactory {
    /**
     * Full 128-bit forms of standard 16-bit UUIDs; getChannelName turns the cadence pair into
     * ID_1816_2A5B.
     */
    private static final String CYCLING_SPEED_CADENCE = "00001816-0000-1000-8000-00805f9b34fb";
    private static final String CSC_MEASUREMENT = "00002a5b-0000-1000-8000-00805f9b34fb";
    private static final String HEART_RATE = "0000180d-0000-1000-8000-00805f9b34fb";
    private static final String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";

    public static Dispatcher newInstance(DeviceType deviceType) {
        CommonProtocol protocol;
        DeviceUUID channel;
        if (deviceType == DeviceType.Cadence) {
            protocol = new CadenceProtocol();
            channel = new DeviceUUID(CYCLING_SPEED_CADENCE, CSC_MEASUREMENT);
        } else {
            protocol = new HeartRateProtocol();
            channel = new DeviceUUID(HEART_RATE, HEART_RATE_MEASUREMENT);
        }
        // Runs before the Dispatcher takes the protocol, so the protocol is ready before any data
        // arrives.
        protocol.initProtocol();
        Dispatcher dispatcher = new Dispatcher(protocol, channel);
        FitBleKit.getInstance().addDispatcher(dispatcher);
        return dispatcher;
    }
}
