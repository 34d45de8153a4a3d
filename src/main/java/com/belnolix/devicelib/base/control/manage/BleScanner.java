/*
 * Finds nearby Bluetooth devices by running a BLE scan together with classic discovery. The BLE
 * scan uses the newer scanner API on 21 and above and the legacy adapter callback below that.
 * Every sighting goes into onLeScan: scan results, discovery broadcasts and, optionally, bonded
 * devices. onLeScan filters by a target MAC or by name prefixes per device type, and foundDevice
 * drops repeat MACs before handing a BluetoothBean to the caller's callback, on the main thread
 * when possible. A broadcast receiver also tracks adapter on/off changes and relays them to
 * registered CheckSystemBleCallback listeners. Call init before startScan, and reset to undo init.
 */
package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.interfaces.BleScanCallBack;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.utils.BleConstanst;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.Utils;
import com.belnolix.devicelib.utils.timerEvent.BleTimerUtil;
import com.belnolix.devicelib.utils.timerEvent.TimerEventCallback;
import com.belnolix.devicelib.utils.timerEvent.TimerEventType;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Implements the legacy LeScanCallback so it can pass itself to startLeScan below API 21; on newer
 * systems newScanCallback forwards into the same onLeScan.
 */
public class BleScanner implements BluetoothAdapter.LeScanCallback {
    private final static String TAG = BleScanner.class.getSimpleName();

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mLeScanner;
    private ScanSettings mScanSettings;


    private BleScanCallBack mScanCallBack;

    private String mMacToMatch;
    /**
     * MACs already reported in the current scan session; foundDevice uses it to report each device
     * once. init, reset and stopScan clear it, so every startScan begins with it empty.
     */
    private Vector<String> macVector = new Vector<>();


    private static final int SCAN_DURATION = 15000;
    private static final int SCAN_RE_SACN_TIME = 2000;

    /**
     * Stays null unless the scanner is constructed on the main thread; when null, results go
     * through BleTimerUtil instead of being posted.
     */
    private Handler mHandler = null;
    private boolean mReturnBondedDevices = false;
    private boolean mRegisteredBroadcast = false;

    /**
     * Maps each device type to name prefixes. When non-empty, only devices whose name starts with
     * one of a type's prefixes are reported, tagged with that type.
     */
    private Map<DeviceType, String[]> mDevTypeDevNameMap = new Hashtable<>();
    /**
     * Built once in init on API 21+; stopScan must pass this same instance for the platform to
     * find and stop the scan.
     */
    private ScanCallback newScanCallback = null;

    public BleScanner() {
        initHandler();
    }

    public BleScanner(boolean bBleBondedDevicesEnable) {
        mReturnBondedDevices = bBleBondedDevicesEnable;
        initHandler();
    }

    /**
     * Repeated calls keep the existing adapter, scanner and settings and only clear the dedupe
     * list; the receiver is registered once until reset unregisters it.
     */
    public void init() {
        if (null == mBluetoothAdapter) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        macVector.clear();

        if (!mRegisteredBroadcast) {
            registerSystemBleStatusReceiver(FitBleKit.getInstance().getContext());
            mRegisteredBroadcast = true;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            if (null == mLeScanner) {
                // The adapter has to be set first because the scanner comes from it; scanner,
                // settings and callback are created only on the first call.
                mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                final ScanSettings.Builder builder = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                // On 23+ every advertisement is reported with aggressive matching; repeats from
                // the same device are collapsed later by the MAC list in foundDevice.
                if (Build.VERSION.SDK_INT >= 23) {
                    builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                    builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
                }
                // A report delay of 0 delivers results one at a time through onScanResult rather
                // than in batches; onBatchScanResults only logs.
                if (mBluetoothAdapter.isOffloadedScanBatchingSupported()) {
                    builder.setReportDelay(0L);
                }
                mScanSettings = builder.build();
                newScanCallback =  new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        if (result == null) {
                            Log.i(TAG, "onScanResult result == null");
                        } else {
                            Log.i(TAG, "onScanResult callbackType:" + callbackType + " " + result.getDevice() + " " + result.getRssi() + " " + result.getScanRecord().getBytes());
                            // Converts the result into the legacy callback's arguments so both API
                            // paths share the filtering in onLeScan.
                            onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                        }
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        super.onBatchScanResults(results);
                        Log.i(TAG, "onBatchScanResults results:" + results);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        super.onScanFailed(errorCode);
                        Log.i(TAG, "onScanFailed errorCode:" + errorCode);
                    }
                };
            }
        }
    }


    /**
     * Undoes init: it drops the receiver, clears the target MAC and all name filters, then stops
     * any running scan. Discovery broadcasts reach onLeScan again only after another init.
     */
    public void reset() {
        macVector.clear();
        if (mRegisteredBroadcast) {
            unregisterSystemBleStatusReceiver(FitBleKit.getInstance().getContext());
            mRegisteredBroadcast = false;
        }
        setMacToMatch(null);
        clearNameFilter();
        stopScan();
    }


    public boolean isCallbackInMainThread() {
        return mCallbackInMainThread;
    }

    /**
     * 设置 扫描回调是否运行在主线程。默认运行在主线程。
     ***/
    public void setCallbackInMainThread(boolean callbackInMainThread) {
        this.mCallbackInMainThread = callbackInMainThread;
    }

    /**
     * Listeners notified by checkSystemBle; being a HashSet, registering the same listener a
     * second time returns false.
     */
    protected Set<CheckSystemBleCallback> checkSystemBleCallbackSet = new HashSet<>();

    /**
     * 注册 检查系统蓝牙状态 回调接口，当系统蓝牙未开启时，会调用这个接口。
     *
     * @return 是否注册成功
     ***/
    public boolean registerCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback) {
        if (null != checkSystemBleCallback) {
            return checkSystemBleCallbackSet.add(checkSystemBleCallback);
        }
        return false;
    }

    /**
     * 取消注册 检查系统蓝牙状态 回调接口。
     *
     * @return 是否取消注册成功
     ***/
    public boolean unregisterCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback) {
        if (null != checkSystemBleCallback) {
            return checkSystemBleCallbackSet.remove(checkSystemBleCallback);
        }
        return false;
    }

    protected void registerSystemBleStatusReceiver(Context context) {
        if (null == context) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        // Registered and unregistered through the application context so both calls refer to the
        // same registration.
        context.getApplicationContext().registerReceiver(deviceStatusReceiver, filter);
    }


    protected void unregisterSystemBleStatusReceiver(Context context) {
        if (null != context) {
            context.getApplicationContext().unregisterReceiver(deviceStatusReceiver);
        }
    }


    /**
     * If called off the main thread, mHandler stays null and every callback takes the BleTimerUtil
     * path even when mCallbackInMainThread is true.
     */
    protected void initHandler() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mHandler = new Handler(Looper.myLooper());
        }
    }

    /**
     * Replaces any earlier prefixes for the same type; Hashtable rejects null keys and values, so
     * both arguments must be non-null.
     */
    public void addNameFilter(DeviceType deviceType, String[] naemPrefixes) {
        mDevTypeDevNameMap.put(deviceType, naemPrefixes);
    }

    public void removeNameFilter(DeviceType deviceType) {
        mDevTypeDevNameMap.remove(deviceType);
    }

    public void clearNameFilter() {
        mDevTypeDevNameMap.clear();
    }

    public String getMacToMatch() {
        return mMacToMatch;
    }

    /**
     * Stores the value even when it is not a valid MAC and returns whether it is. onLeScan applies
     * MAC matching only for a valid one and otherwise falls back to name filters; null clears the
     * match.
     */
    public boolean setMacToMatch(String macToMatch) {
        mMacToMatch = macToMatch;
        return Utils.isMac(macToMatch);
    }

    public boolean isReturnBondedDevices() {
        return mReturnBondedDevices;
    }

    public void setReturnBondedDevices(boolean returnBondedDevices) {
        this.mReturnBondedDevices = returnBondedDevices;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int i, byte[] bytes) {
        if (Utils.isMac(mMacToMatch)) {
            if (checkScanDeviceByMac(device.getAddress())) {
                foundDevice(new BluetoothBean(device, i, bytes));
            }
        } else {
            // 当前如果没有设置要搜索的设备类型，则直接返回扫描到的数据
            if (mDevTypeDevNameMap.isEmpty()) {
                foundDevice(new BluetoothBean(device, i, bytes));
            } else {
                final DeviceType deviceType = getDeviceType(device.getAddress(), device.getName());
                if (null == deviceType) {
                    // 该设备不符合后期发现要求
                    return;
                }
                foundDevice(new BluetoothBean(device, i, bytes, deviceType));
            }
        }
    }

    private boolean mCallbackInMainThread = true;

    /**
     * 发现设备
     ***/
    private void foundDevice(final BluetoothBean bluetoothBean) {
        // Reports each MAC once per session: the first sighting is recorded and later ones return
        // here. A bean without a device skips this check and is forwarded anyway.
        if (null != bluetoothBean && null != bluetoothBean.getBleDevice()) {
            final String strMac = bluetoothBean.getBleDevice().getAddress();
            if (macVector.contains(strMac)) {
                return;
            } else {
                macVector.add(strMac);
            }
        }
        // mScanCallBack is read when the task runs, not when it is queued, so a result queued
        // before stopScan cleared the callback is dropped.
        if (mCallbackInMainThread && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mScanCallBack != null) {
                        mScanCallBack.findDevice(bluetoothBean);
                    }
                }
            });
        } else {
            BleTimerUtil.startTimerMsg(new TimerEventType(23, 3), 0, false, new TimerEventCallback() {
                @Override
                public void onTimeCallback() {
                    if (mScanCallBack != null) {
                        mScanCallBack.findDevice(bluetoothBean);
                    }
                }
            });
        }
    }


    /**
     * Computes once whether the adapter exists and is enabled, then queues one notification per
     * listener carrying that snapshot. With notifyBySyetem true, each listener gets
     * onBleSwitchedBySystem with the state. With false, listeners hear only when Bluetooth is off,
     * through onRequestSwitchOnBle with the target MAC. The snapshot is returned either way.
     */
    private boolean checkSystemBle(final boolean notifyBySyetem) {
        Log.i(TAG, "checkSystemBle switchedBySystem:" + notifyBySyetem + " checkSystemBleCallbackSet:" + checkSystemBleCallbackSet);
        if (null == mBluetoothAdapter) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        final boolean ret = null != mBluetoothAdapter && mBluetoothAdapter.isEnabled();
        for (final CheckSystemBleCallback checkSystemBleCallback : checkSystemBleCallbackSet) {
            if (mCallbackInMainThread && mHandler != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null == checkSystemBleCallback) {
                            return;
                        }
                        if (notifyBySyetem) {
                            checkSystemBleCallback.onBleSwitchedBySystem(ret);
                        } else {
                            if (!ret) {
                                checkSystemBleCallback.onRequestSwitchOnBle(mMacToMatch);
                            }
                        }
                    }
                });
            } else {
                BleTimerUtil.startTimerMsg(new TimerEventType(23, notifyBySyetem ? 1 : 2, mMacToMatch), 0, false, new TimerEventCallback() {
                    @Override
                    public void onTimeCallback() {
                        if (null == checkSystemBleCallback) {
                            return;
                        }
                        if (notifyBySyetem) {
                            checkSystemBleCallback.onBleSwitchedBySystem(ret);
                        } else {
                            if (!ret) {
                                checkSystemBleCallback.onRequestSwitchOnBle(mMacToMatch);
                            }
                        }
                    }
                });
            }
        }
        return ret;
    }

    //蓝牙状态改变
    private BroadcastReceiver deviceStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice bluetoothDevice = null;
                    Parcelable parcelable = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (parcelable instanceof BluetoothDevice) {
                        bluetoothDevice = (BluetoothDevice) parcelable;
                    }
                    BluetoothClass bluetoothClass = null;
                    parcelable = intent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
                    if (parcelable instanceof BluetoothClass) {
                        bluetoothClass = (BluetoothClass) parcelable;
                    }
                    String name = intent.getStringExtra(BluetoothDevice.EXTRA_NAME);
                    // The RSSI falls back to -100 when the broadcast carries none.
                    short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -100);
                    Log.i(TAG, "onReceive ACTION_FOUND bluetoothDevice:" +
                            bluetoothDevice + " name:" + name +
                            " rssi:" + rssi + " bluetoothClass:" + bluetoothClass);
                    if (null == bluetoothDevice) {
                        return;
                    }
                    // Discovery results pass the same filters as BLE results but with no scan
                    // record; the name used for filtering comes from the device, not from
                    // EXTRA_NAME.
                    onLeScan(bluetoothDevice, rssi, null);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing state defaults to 0, which matches neither case below and is
                    // ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            LogUtils.e(TAG, BleConstanst.BLE_FLOW_KEY_SCAN, "  手机蓝牙关闭");
                            // Both transitions notify every listener with the new state through
                            // onBleSwitchedBySystem.
                            checkSystemBle(true);
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.e(TAG, BleConstanst.BLE_FLOW_KEY_SCAN, "  手机蓝牙开启");
                            checkSystemBle(true);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 通过mac地址匹配设备号
     **/
    private boolean checkScanDeviceByMac(String macStr) {
        // An empty target or address never matches; the comparison ignores case, so a target
        // written in lowercase still matches.
        if (TextUtils.isEmpty(mMacToMatch) || TextUtils.isEmpty(macStr)) {
            return false;
        }
        if (mMacToMatch.equalsIgnoreCase(macStr)) {
            LogUtils.i(TAG, BleConstanst.BLE_FLOW_KEY_CONNECT, "扫描到过滤的设备 macToMatch==" + mMacToMatch);
            return true;
        }
        return false;
    }

    /**
     * Stops any previous scan first, which clears the dedupe list and the old callback. If
     * Bluetooth is off, listeners are asked to switch it on and nothing starts; a null callback
     * also aborts. When enabled, bonded devices are fed through onLeScan with RSSI 0 and no record
     * before scanning begins.
     */
    public void startScan(final BleScanCallBack scanCallBack) {
        this.stopScan();
        if (!this.checkSystemBle(false)) {
            return;
        }
        if (null == scanCallBack) {
            return;
        }
        this.mScanCallBack = scanCallBack;

        if (mReturnBondedDevices) {
            Set<BluetoothDevice> bluetoothDevices = mBluetoothAdapter.getBondedDevices();
            if (null != bluetoothDevices && bluetoothDevices.size() > 0) {
                for (BluetoothDevice bondedDevice : bluetoothDevices) {
                    new BluetoothBean().setBleDevice(bondedDevice);
                    onLeScan(bondedDevice, 0, null);
                }
            }
        }

        //扫描
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ without a prior init, the scanner and settings are null and the method
            // returns here, before classic discovery starts.
            if (null == mLeScanner || null == mScanSettings) {
                return;
            }
            // No scan filters are passed, so every advertiser is seen and all filtering happens in
            // onLeScan.
            mLeScanner.startScan(null, mScanSettings, newScanCallback);
        } else {
            mBluetoothAdapter.startLeScan(this);
        }
        //开启系统扫描
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Clears the dedupe list in every case. If the adapter is missing or switched off, it returns
     * before clearing the callback or stopping anything. Otherwise the callback is cleared first
     * so queued results are dropped, then the BLE scan and classic discovery are stopped.
     */
    public void stopScan() {
        this.macVector.clear();
        if (null != mBluetoothAdapter && !mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (null == mBluetoothAdapter) {
            LogUtils.i(TAG, BleConstanst.BLE_FLOW_KEY_CONNECT, "扫描未开启，无需停止扫描");
            return;
        }
        mScanCallBack = null;
        if (Build.VERSION.SDK_INT >= 21) {
            if (null == mLeScanner) {
                return;
            }
            mLeScanner.stopScan(newScanCallback);

        } else {
            mBluetoothAdapter.stopLeScan(this);
        }
        mBluetoothAdapter.cancelDiscovery();
    }

    /**
     * Returns null when the MAC or name is empty or no prefix matches; empty prefixes are skipped
     * rather than matching every name. The break leaves only the inner loop, so if prefixes of
     * several types match, the type visited last in the Hashtable's key order is returned.
     */
    private DeviceType getDeviceType(String mac, String name) {
        DeviceType deviceType = null;
        if (!TextUtils.isEmpty(mac) && !TextUtils.isEmpty(name)) {
            for (DeviceType deviceType1 : mDevTypeDevNameMap.keySet()) {
                String[] deviceNames = mDevTypeDevNameMap.get(deviceType1);
                if (null == deviceNames) {
                    continue;
                }
                for (int i = 0; i < deviceNames.length; i++) {
                    if (!TextUtils.isEmpty(deviceNames[i])) {
                        if (name.startsWith(deviceNames[i])) {
                            deviceType = deviceType1;
                            break;
                        }
                    }
                }
            }
        }
        return deviceType;
    }

}
