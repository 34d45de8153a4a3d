/*
 * Base for device protocols: Dispatcher feeds each received packet to onDataToApp, and subclasses
 * report results through onAnalyzedData to the callback Dispatcher installs. initProtocol and
 * resetProtocol do nothing here and may be overridden.
 */
package com.belnolix.devicelib.base.protocol;

import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;

import java.util.UUID;

/**
 * 设备协议的基类：分析设备发来的数据，并把结果交给 Dispatcher 设置的回调。
 */
public abstract class CommonProtocol {
    private ProtocolDataCallback protocolDataCallback;

    public void initProtocol() {
    }

    public void resetProtocol() {
    }

    public void setProtocolDataCallback(ProtocolDataCallback protocolDataCallback) {
        this.protocolDataCallback = protocolDataCallback;
    }

    public abstract void onDataToApp(byte[] bytes, UUID characterUUID, String macAddress);

    public abstract void pushAPPDataToAnalyzer(int eventType, int dataType, Object object);

    /**
     * With no callback set, the result is dropped.
     */
    protected void onAnalyzedData(String macAddress, int eventType, int dataType, Object object) {
        if (protocolDataCallback != null) {
            protocolDataCallback.onAnalyzedData(macAddress, eventType, dataType, object);
        }
    }
}
