/*
 * Abstract facade between app code and a Dispatcher: operations the app calls are forwarded to the
 * dispatcher, and events the dispatcher reports are passed on to listeners the app has registered.
 * The constructor installs this object as the dispatcher's receiver for BLE-switch, state-change,
 * version and protocol-data callbacks. Listeners live in three sets that are changed only under
 * the instance lock. Each event is delivered over a copy of the set taken by snapshot. On each
 * state change, subclasses get onConnectStateChange and, for one state, onOpenSuccessChannel, both
 * after the listeners have run.
 */
package com.belnolix.devicelib.base.api;

import android.util.Log;

import com.belnolix.devicelib.base.api.interfaces.ManageOperation;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.BaseUserInfo;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;

import java.util.HashSet;
import java.util.Set;

/**
 * 只负责提供功能接口，和接收回调，不负责具体实现相关功能。
 *
 */
public abstract class Manager implements CheckSystemBleCallback, ManageOperation, DeviceStateChangeCallback, GetDeviceVersionCallback, ProtocolDataCallback, ProtocolOperation {

    private static final String TAG = Manager.class.getSimpleName();
    
    /**
     * Assigned once in the constructor, which dereferences it at once, so a null dispatcher fails
     * at construction; most delegating methods below use it without a null check.
     */
    protected Dispatcher dispatcher;
    /**
     * HashSets hold each listener at most once and give no fixed notification order; they are
     * changed only inside synchronized methods and read through snapshot.
     */
    protected Set<CheckSystemBleCallback> checkSystemBleCallbackSet = new HashSet<>();
    protected HashSet<DeviceStateChangeCallback> deviceStateSet = new HashSet<>();
    protected HashSet<GetDeviceVersionCallback> getDeviceVersionCallbackSet = new HashSet<>();
    
    /**
     * Invoked from onStateChange after every registered state listener has been notified.
     */
    public abstract void onConnectStateChange(String mac, int state);
    /**
     * Invoked from onStateChange only when the state equals 5, right after onConnectStateChange.
     */
    public abstract void onOpenSuccessChannel(String mac);

    /**
     * Registering this object on the dispatcher means events arrive here first and are then passed
     * on to the listener sets.
     */
    public Manager(Dispatcher dispatcher){
        this.dispatcher = dispatcher;
        this.dispatcher.setCheckSystemBleCallback(this);
        this.dispatcher.setStateChangeCallback(this);
        this.dispatcher.setGetDeviceVersionCallback(this);
        this.dispatcher.setProtocolDataCallback(this);
    }

    @Override
    public synchronized boolean registerCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback) {
        Log.i(TAG, "registerCheckSystemBleCallback checkSystemBleCallback:" + checkSystemBleCallback
                + " currentThread: id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        // Null is rejected with false; a listener already in the set also yields false, because
        // HashSet.add reports no change.
        if (checkSystemBleCallback != null) {
            return checkSystemBleCallbackSet.add(checkSystemBleCallback);
        }
        return false;
    }

    @Override
    public synchronized boolean unregisterCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback) {
        Log.i(TAG, "unregisterCheckSystemBleCallback checkSystemBleCallback:" + checkSystemBleCallback
                + " currentThread: id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        if (checkSystemBleCallback != null) {
            // Returns true for any non-null argument, whether or not it was registered.
            checkSystemBleCallbackSet.remove(checkSystemBleCallback);
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean registerStateChangeCallback(DeviceStateChangeCallback stateChangeCallback) {
        if (stateChangeCallback != null) {
            return deviceStateSet.add(stateChangeCallback);
        }
        return false;
    }
    
    @Override
    public synchronized boolean unregistStateChangeCallback(DeviceStateChangeCallback stateChangeCallback) {
        if (stateChangeCallback != null) {
            // False when the listener was never registered, since HashSet.remove reports no
            // change.
            return deviceStateSet.remove(stateChangeCallback);
        }
        return false;
    }

    @Override
    public synchronized boolean registerGetDeviceVersionCallback(GetDeviceVersionCallback getDeviceVersionCallback){
        if(getDeviceVersionCallback!=null){
            return getDeviceVersionCallbackSet.add(getDeviceVersionCallback);
        }
        return false;
    }

    @Override
    public synchronized boolean unregisterGetDeviceVersionCallback(GetDeviceVersionCallback getDeviceVersionCallback){
        if(getDeviceVersionCallback!=null){
            return getDeviceVersionCallbackSet.remove(getDeviceVersionCallback);
        }
        return false;
    }

    @Override
    public boolean isChannelOpened(){
        // For example, protocol type 1 selects server channel "ID_FD00_FD19", and the result is
        // true only if both it and "ID_180D_2A37" are open.
        int protocolType = getProtocolType();
        String channelNameServer = null;
        String channelNameData = "ID_180D_2A37";
        switch (protocolType) {
            case 1:
                channelNameServer = "ID_FD00_FD19";
                break;
            case 2:
                channelNameServer = "ID_FC00_FC22";
                break;
            // Any protocol type other than 1 or 2 answers false without asking the dispatcher
            // about channels.
            default:
                return false;
        }
        // Both channels must be open; the second query is skipped once the first answers false.
        if (isOpenChannel(channelNameServer) && isOpenChannel(channelNameData)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isCallbackInMainThread() {
        // Without a dispatcher, the answer defaults to false.
        if(dispatcher!=null) {
            return dispatcher.isCallbackInMainThread();
        }
        return false;
    }

    @Override
    public void setCallbackInMainThread(boolean callbackInMainThread) {
        if(dispatcher!=null) {
            dispatcher.setCallbackInMainThread(callbackInMainThread);
        }
    }

    @Override
    public byte[] getEncryptDecryptKey() {
        // Returns null when no dispatcher is set, so callers must handle a missing key.
        if(dispatcher!=null){
            return dispatcher.getEncryptDecryptKey();
        }
        return null;
    }

    @Override
    public void setEncryptDecryptKey(byte[] encryptDecryptKey) {
        if(dispatcher!=null){
            dispatcher.setEncryptDecryptKey(encryptDecryptKey);
        }
    }


    //实现CheckBleCallback接口的方法
    //回_android_系统的蓝牙开关状态,和主动请求开蓝牙的结果
    @Override
    public void onBleSwitchedBySystem(boolean isOn) {
        Log.i(TAG, "onBleSwitchedBySystem switchOn:" + isOn + " checkSystemBleCallbackSet:" + checkSystemBleCallbackSet
                + " currentThread: id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        // Iterating a copy lets a listener register or unregister during delivery without a
        // ConcurrentModificationException; such changes apply from the next event.
        for (CheckSystemBleCallback checkSystemBleCallback : snapshot(checkSystemBleCallbackSet)) {
            if (checkSystemBleCallback != null) {
                checkSystemBleCallback.onBleSwitchedBySystem(isOn);
            }
        }
    }

    //回请求系统开蓝牙的结果
    @Override
    public void onRequestSwitchOnBle(String mac) {
        Log.i(TAG, "onRequestSwitchOnBle mac:" + mac + " checkSystemBleCallbackSet:" + checkSystemBleCallbackSet
                + " currentThread: id:" + Thread.currentThread().getId() + " name:" + Thread.currentThread().getName());
        for (CheckSystemBleCallback checkSystemBleCallback : snapshot(checkSystemBleCallbackSet)) {
            if (checkSystemBleCallback != null) {
                checkSystemBleCallback.onRequestSwitchOnBle(mac);
            }
        }
    }



    //方法实现
    @Override
    public boolean connectDevice(BaseDevice deviceInfo) {
        // Pure delegation; the boolean result is whatever the dispatcher reports.
        return dispatcher.connectDevice(deviceInfo);
    }

    @Override
    public boolean connectDevice(BaseDevice deviceInfo, BaseUserInfo userInfo) {
        return dispatcher.connectDevice(deviceInfo,userInfo);
    }

    @Override
    public  BaseDevice getBaseDevice(){
        return dispatcher.getBaseDevice();
    }

    @Override
    public boolean readData(DeviceUUID deviceUUID){
        return dispatcher.readData(deviceUUID);
    }

    @Override
    public  int notifyByUUID(DeviceUUID deviceUUID, boolean enable) {
        return dispatcher.notifyByUUID(deviceUUID,enable);
    }

    @Override
    public void pushAPPDataToAnalyzer(int className, int propertyType ,Object value) {
        dispatcher.pushAPPDataToAnalyzer(className,propertyType,value);
    }

    @Override
    public boolean writeData(DeviceUUID deviceUUID, byte[] data) {
        return dispatcher.writeData(deviceUUID,data);
    }

    @Override
    public boolean disconnect(boolean isClearQueue) {
        return dispatcher.disconnect(isClearQueue);
    }

    @Override
    public boolean closeDevice(){
        return dispatcher.closeDevice();
    }

    @Override
    public boolean refreshDeviceCache(){
        return dispatcher.refreshDeviceCache();
    }

    @Override
    public String getDeviceAddress(){
        return dispatcher.getDeviceAddress();
    }

    //实现DeviceStateChangeCallback接口的方法
    //连接状态变化的回调
    @Override
    public void onStateChange(String macAddress, int state) {
        Log.i(TAG, "onStateChange macAddress:" + macAddress + " status:" + state
                + " currentThread id:" + Thread.currentThread().getId()
                + " deviceStateSet:" + deviceStateSet);

        // No null check here, unlike the BLE-switch loop, because registerStateChangeCallback
        // never stores null.
        for (DeviceStateChangeCallback stateChangeCallback : snapshot(deviceStateSet)) {
            stateChangeCallback.onStateChange(macAddress, state);
        }

        // External listeners always see the state before the subclass hook runs.
        onConnectStateChange(macAddress,state);

        // 状态 5：服务通道已打开
        if(state == 5) {
            onOpenSuccessChannel(macAddress);
        }

    }

    //写权限打开或者关闭回调
    @Override
    public void onEnableWriteToDevice(String macAddress,boolean enable){
        // Uses the same copy-then-iterate pattern as onStateChange, but calls no subclass hook.
        for (DeviceStateChangeCallback stateChangeCallback : snapshot(deviceStateSet)) {
            stateChangeCallback.onEnableWriteToDevice(macAddress, enable);
        }
    }

    //实现GetDeviceVersionCallback接口的方法
    @Override
    public void onGetDeviceVersion(String macAddress, int deviceVersionCode) {
        // Each registered version listener receives the same mac and version code.
        for (GetDeviceVersionCallback getDeviceVersionCallback : snapshot(getDeviceVersionCallbackSet)) {
            getDeviceVersionCallback.onGetDeviceVersion(macAddress, deviceVersionCode);
        }
    }

    //实现ProtocolOperation的方法
    @Override
    public int getProtocolType() {
        // Also read by isChannelOpened to decide which server channel to check.
        return dispatcher.getProtocolType();
    }

    @Override
    public void setProtocolType(int protocolType) {
        dispatcher.setProtocolType(protocolType);
    }

    @Override
    public int getConnectState() {
        return dispatcher.getConnectState();
    }

    @Override
    public boolean isDisconnectAfterOpenChannelFailed() {
        return dispatcher.isDisconnectAfterOpenChannelFailed();
    }

    @Override
    public void setDisconnectAfterOpenChannelFailed(boolean isDisconnectAfterOpenChannelFailed) {
        dispatcher.setDisconnectAfterOpenChannelFailed(isDisconnectAfterOpenChannelFailed);
    }

    @Override
    public boolean isOpenChannel(String channelName){
        return dispatcher.isOpenChannel(channelName);
    }

    /**
     * Synchronized on the same lock as the register and unregister methods, so the copy never sees
     * a half-finished add or remove; callers then iterate the copy outside the lock.
     */
    protected synchronized <T> Set<T> snapshot(Set<T> set) {
        return new HashSet<>(set);
    }
}
