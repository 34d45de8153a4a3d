/*
 * Singleton that manages a cadence device, built once around a dispatcher from the factory for the
 * cadence type. Analysed data reaches it through onAnalyzedData. Event 4002 with data type 1 is
 * cast to CadenceData and split into its raw and sport parts for the single registered listener.
 * Connection, raw-byte and channel-open callbacks do nothing here.
 */
package com.belnolix.devicelib.cadence.api;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.interfaces.CadenceListener;

import java.util.UUID;

/**
 * 踏频设备的管理类，代理{@link Dispatcher}的接口，用来描述和蓝牙踏频设备连接后的功能操作
 */
public class CadenceManager extends Manager {
    // 单例对象
    private static volatile CadenceManager cadenceManager;
    /**
     * Only one listener is kept: setting a new one replaces the old, and null stops delivery.
     */
    private CadenceListener cadenceDataListener;

    private CadenceManager(Dispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 是否开启通道
     *
     * @return 是否成功
     */
    @Override
    public boolean isChannelOpened() {
        // Reports open only when the base class finds the channel keyed ID_1816_2A5B open.
        return isOpenChannel("ID_1816_2A5B");
    }

    public static CadenceManager getInstance() {
        // Double-checked locking: the volatile field lets other threads see the finished instance,
        // and the second null check under the lock prevents two managers being built.
        if (cadenceManager == null) {
            synchronized (CadenceManager.class) {
                if (cadenceManager == null) {
                    Dispatcher dispatcher = DispatcherFactory.newInstance(DeviceType.Cadence); //踏频的代理类。
                    cadenceManager = new CadenceManager(dispatcher);
                }
            }
        }
        return cadenceManager;
    }

    /**
     * 设置接收数据的回调
     *
     * @param cadenceDataListener
     */
    public void setCadenceDataListener(CadenceListener cadenceDataListener) {
        this.cadenceDataListener = cadenceDataListener;
    }

    /*
     * 踏频数据的回调
     */
    @Override
    public void onAnalyzedData(String macAddress, int eventType, int dataType, Object object) {
        switch (eventType) {
            // 4002 is the event code CadenceProtocol sends with each decoded packet.
            case 4002: //踏频数据回调
                dispenseCadenceData(dataType, object);
                break;
            default:
                break;
        }
    }

    /**
     * 分发踏频数据,原始数据和运算后的数据。
     *
     * @param dataType
     * @param object
     */
    private void dispenseCadenceData(int dataType, Object object) {
        switch (dataType) {
            case 1: //设备返回的数据。
                if (cadenceDataListener != null) {
                    // The cast assumes the payload is CadenceData; any other type throws
                    // ClassCastException. With no listener set, the payload is dropped without a
                    // cast.
                    CadenceData cadenceData = (CadenceData) object;
                    cadenceDataListener.onCadenceData(cadenceData.getPrimitivEntity(), cadenceData.getSportEntity());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectStateChange(String macAddress, int newSate) {

    }

    @Override
    public void onDeviceData(byte[] receiveBytes, UUID serviceUUID, String macAddress) {

    }

    @Override
    public void onOpenSuccessChannel(String deviceAddress) {
    }
}
