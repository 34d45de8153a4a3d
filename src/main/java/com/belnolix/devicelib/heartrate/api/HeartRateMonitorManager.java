/*
 * Singleton that manages a heart-rate strap. It fans real-time heart rate out to a set of
 * listeners and drives history sync. synchHistoryData calls notifyByUUID for the history
 * characteristic and records status 8. Each status change is stored in synDataStatus and broadcast
 * to the sync listeners. On analysed event 2002, data type 1 carrying RTHeartRate goes to the
 * real-time listeners. Data type 2 carrying a List sets status 9 and then delivers the list. A
 * change in connection state puts the status back to -1.
 */
package com.belnolix.devicelib.heartrate.api;

import android.util.Log;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.heartrate.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.heartrate.api.interfaces.SynchHistoryDataListener;
import com.belnolix.devicelib.utils.BleConstanst;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * 心率带管理类，用来描述和心率管理类连接之后的数据操作。
 */
public class HeartRateMonitorManager extends Manager {
    private static final String TAG = "HeartRateMonitorManager";
    // 单例对象
    private static volatile HeartRateMonitorManager hrMonitorManager;
    private String serviceUUIDStr = "0000fc00-0000-1000-8000-00805f9b34fb";
    private String historyCharacterUUIDStr = "0000fc20-0000-1000-8000-00805f9b34fb";
    /**
     * Key used by synchHistoryData to reach the history characteristic under service fc00.
     */
    private DeviceUUID historyDeviceUUID = new DeviceUUID(serviceUUIDStr, historyCharacterUUIDStr);
    /**
     * Being a HashSet, it makes registering the same listener twice return false and keep one
     * entry.
     */
    private HashSet<RealTimeDataListener> realTimeDataListenerSet = new HashSet<>();
    private HashSet<SynchHistoryDataListener> synchHistoryDataCallBackSet = new HashSet<>();
    /**
     * -1 means no sync, 8 means sync requested, 9 means history received; 7 is also treated as in
     * progress by synchHistoryData.
     */
    private int synDataStatus = -1;

    /**
     * 用于实例化Dispatcher对象
     *
     * @param dispatcher：Dispatcher，注入给HeartRateMonitorManager对象一个Dispatcher对象。
     */
    private HeartRateMonitorManager(Dispatcher dispatcher) {
        super(dispatcher);
        setDisconnectAfterOpenChannelFailed(false);
    }

    /**
     * 获取实例对象,单例模式。
     */
    public static HeartRateMonitorManager getInstance() {
        if (hrMonitorManager == null) {
            synchronized (HeartRateMonitorManager.class) {
                if (hrMonitorManager == null) {
                    Dispatcher dispatcher = DispatcherFactory.newInstance(DeviceType.HRMonitor);
                    hrMonitorManager = new HeartRateMonitorManager(dispatcher);
                }
            }
        }
        return hrMonitorManager;
    }

    /**
     * <strong>功能描述:</strong>移除之前添加的实时数据的监听器.<br>
     *
     * @param realTimeDataListener 之前添加的实时数据的监听器
     * @return boolean 是否移除成功，true表示成功，false表示失败
     */
    public synchronized boolean unregisterRealTimeDataListener(RealTimeDataListener realTimeDataListener) {
        if (realTimeDataListener != null) {
            return realTimeDataListenerSet.remove(realTimeDataListener);
        }
        return false;
    }

    /**
     * <strong>功能描述:</strong> 注册实时数据监听器;<br>
     *
     * @param realTimeDataListener 要添加的实时数据监听器
     * @return boolean 是否添加成功，true表示成功，false表示失败
     */
    public synchronized boolean registerRealTimeDataListener(RealTimeDataListener realTimeDataListener) {
        if (realTimeDataListener != null) {
            return realTimeDataListenerSet.add(realTimeDataListener);
        }
        return false;
    }

    /**
     * <strong>功能描述:</strong> 移除之前注册的同步历史数据回调监听器;<br>
     *
     * @param synchHistoryDataListener 之前添加的同步历史数据回调监听器
     * @return boolean 是否移除成功，true表示成功，false表示失败
     */
    public boolean unregisterSynchHistoryDataListener(SynchHistoryDataListener synchHistoryDataListener) {
        if (synchHistoryDataListener != null) {
            return synchHistoryDataCallBackSet.remove(synchHistoryDataListener);
        }
        return false;
    }

    /**
     * <strong>功能描述:</strong> 注册同步历史数据回调监听器;<br>
     *
     * @param synchHistoryDataListener 同步历史数据回调监听器
     * @return boolean 是否添加成功，true表示成功，false表示失败
     */
    public boolean registerSynchHistoryDataListener(SynchHistoryDataListener synchHistoryDataListener) {
        if (synchHistoryDataListener != null) {
            return synchHistoryDataCallBackSet.add(synchHistoryDataListener);
        }
        return false;
    }

    /**
     * <strong>功能描述:</strong> 同步历史数据到app;<br>
     */
    public int synchHistoryData() {
        // Without a device the call returns -1 and leaves the status unchanged.
        BaseDevice baseDevice = getBaseDevice();
        if (baseDevice == null) {
            return -1;
        }
        String macAddress = baseDevice.getMacAddress();

        // For example, at status 8 a repeat call rebroadcasts 8 and returns it without a new
        // request. Status 9 lies outside 7–8, so a finished sync can be started again.
        if (synDataStatus >= 7 && synDataStatus <= 8) {// 正在同步或者已经开始同步
            updateSysnchStatus(macAddress, synDataStatus);
            LogUtils.e(TAG, BleConstanst.BLE_COMMUNICATION_DATA, "已开始同步，或正在同步");
            return synDataStatus;
        }
        // The notify request goes out before the status becomes 8, and the method then returns
        // that 8.
        notifyByUUID(historyDeviceUUID, true);
        updateSysnchStatus(macAddress, 8);
        return synDataStatus;
    }

    /**
     * 是否开启通道
     *
     * @return 是否成功
     */
    @Override
    public boolean isChannelOpened() {
        // Both keys must be open, the heart-rate channel and the history channel; either one alone
        // reports false.
        if (isOpenChannel("ID_180D_2A37") &&
                isOpenChannel("ID_FC00_FC20")) {
            return true;
        }
        return false;
    }

    @Override
    public void onAnalyzedData(String macAddress, int eventType, int dataType, Object object) {
        switch (eventType) {
            // 2002 is the event code for heart-rate data; any other event is ignored.
            case 2002:
                dispenseHearRateData(macAddress, dataType, object);
                break;
            default:
                break;
        }
    }

    /**
     * 收到实时心率数据，回调给更新UI
     *
     * @param macAddress
     * @param rtHeartRate
     */
    private void updateRealTimeHeartRateData(String macAddress, RTHeartRate rtHeartRate) {
        // Iterates the set through snapshot, skipping null entries.
        for (RealTimeDataListener realTimeDataListener : snapshot(realTimeDataListenerSet)) {
            if (realTimeDataListener == null) {
                continue;
            }
            realTimeDataListener.onRealTimeData(macAddress, rtHeartRate);
        }
    }

    private void updateSysnchStatus(String macAddress, int synStatus) {
        // The status is stored before any listener runs, so a listener that calls synchHistoryData
        // sees the new value.
        synDataStatus = synStatus;
        for (SynchHistoryDataListener synchHistoryDataListener : snapshot(synchHistoryDataCallBackSet)) {
            if (synchHistoryDataListener == null) {
                continue;
            }
            synchHistoryDataListener.onSynchStateChange(macAddress, synStatus);
        }
    }

    /**
     * 收到所有的历史数据之后进行回调。
     *
     * @param macAddress
     * @param rtHeartRateList
     */
    private void onAllHistoryDataCallBack(String macAddress, List<RTHeartRate> rtHeartRateList) {
        for (SynchHistoryDataListener synchHistoryDataListener : snapshot(synchHistoryDataCallBackSet)) {
            if (synchHistoryDataListener == null) {
                continue;
            }
            synchHistoryDataListener.onGotAllHistoryData(macAddress, rtHeartRateList);
        }
    }

    @Override
    public void onConnectStateChange(String macAddress, int newSate) {
        // A change of connection state ends any sync in progress, so a later call can start again.
        synDataStatus = -1;
    }

    @Override
    public void onDeviceData(byte[] receiveBytes, UUID serviceUUID, String macAddress) {

    }

    @Override
    public void onOpenSuccessChannel(String deviceAddress) {
    }

    /**
     * 根据不同的数据类型回调上层。
     *
     * @param dataType
     * @param object
     */
    private void dispenseHearRateData(String macAddress, int dataType, Object object) {
        switch (dataType) {
            case 1: //设备返回的数据。
                // A data-type-1 payload that is not an RTHeartRate is dropped without notice.
                if (object instanceof RTHeartRate) { //实时心率数据
                    RTHeartRate rtHeartRate = (RTHeartRate) object;
                    updateRealTimeHeartRateData(macAddress, rtHeartRate);
                }
                break;
            case 2: //历史数据
                Log.i(TAG, "接收到历史数据\nobject:" + object);
                if (object instanceof List) {
                    // Only the List type is checked, not its elements, so a list of other objects
                    // fails later inside a listener.
                    List<RTHeartRate> rtHeartRateList = (List<RTHeartRate>) object;
                    // Listeners see status 9 first and receive the history list afterwards.
                    updateSysnchStatus(macAddress, 9);
                    onAllHistoryDataCallBack(macAddress, rtHeartRateList);
                }
                break;
            default:
                break;
        }
    }
}
