/*
 * Runs a bound Android service that scans for BLE fitness sensors, connects cadence and heart-rate
 * devices through the device SDK's managers, and relays scan results, connection changes and data
 * to registered listeners. initBLE, called from onCreate, starts the SDK, creates the scanner and
 * wires the state, cadence, heart-rate and calculation callbacks. Clients then drive scanning and
 * connecting through BluetoothBinder. Scan hits collect in devices and devAddr, connect requests
 * look an address up there, and the chosen bean is added to connectedDevice, which the state
 * callback then keeps current. Cadence samples pass through CadenceCalculManager and return
 * through calculCallback as cadence and speed, while heart-rate samples go straight to listeners.
 */
package com.lanmetro.fifi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.util.CadenceCalculManager;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.interfaces.BleScanCallBack;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.cadence.api.CadenceManager;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;
import com.belnolix.devicelib.cadence.api.interfaces.CadenceListener;
import com.belnolix.devicelib.heartrate.api.HeartRateMonitorManager;
import com.belnolix.devicelib.heartrate.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.utils.HexUtil;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BluetoothService extends Service {

    private static final String CHANNEL_ID = "bluetooth";
    private static final String CHANNEL_NAME ="蓝牙服务";

    //连接状态
    public enum Status{
        CONNECTING,//正在连接，只会在连接操作执行过程中被赋值
        CONNECTED,//设备已连接，只会在连接操作完成后被赋值
        DISCONNECT,//设备未连接，可能是连接失败，或者连接已中断，或为未连接就调用了断开连接方法，将会被赋值
        DEVICENOTFOUND;//无法找到设备
    }
    /**
     * One status for the whole service, not one per device: every connect, disconnect and state
     * callback overwrites it, so it reflects the latest event from whichever device sent it.
     */
    private Status bleStatus=Status.DISCONNECT;

    private BleScanner scanner;
    /**
     * Holds the addresses of the beans in devices, in the same order, for the duplicate check in
     * findDevice; stopScan clears both lists together.
     */
    private List<String> devAddr=new ArrayList<>();
    private List<BluetoothBean> devices =new ArrayList<>();
    /**
     * Null until initBLE runs; a bean is added in connectDevice as soon as a connection is
     * requested, before the state callback reports it connected.
     */
    private List<BluetoothBean> connectedDevice;
    /**
     * Addresses are added when the state callback reports 5 and removed when it reports 0.
     */
    private List<String> connectedAddr=new ArrayList<>();
    /**
     * Holds the connected cadence sensor's name, set from getName in connectDevice, and is passed
     * as deviceName to raw cadence listeners; it is empty when none is connected.
     */
    private String cadenceAddress="";
    private String heartAddress="";

    /**
     * The three listener lists are created on first add, so null means no listeners and every
     * notify loop checks for it.
     */
    private List<OnConnectListener> onConnectListeners;

    private CadenceManager cadenceManager;
    private HeartRateMonitorManager heartRateMonitorManager;
    private CadenceCalculManager cadenceCalculManager;

    private List<OnReadDataListener> onReadDataListeners;
    private List<OnRawDataListener> onRawDataListeners;

    @Override
    public void onCreate() {
        super.onCreate();
        initBLE();
    }

    /**
     * Duplicates are allowed, so a listener added twice is called twice; remove drops only one
     * occurrence.
     */
    public void addConnectListener(OnConnectListener onConnectListener){
        if(onConnectListeners==null)
            onConnectListeners=new ArrayList<>();
        onConnectListeners.add(onConnectListener);
    }

    public void removeConnectListener(OnConnectListener onConnectListener){
        if(onConnectListeners!=null){
            onConnectListeners.remove(onConnectListener);
        }
    }

    public void addReadDataListener(OnReadDataListener onReadDataListener){
        if(onReadDataListeners==null)
            onReadDataListeners=new ArrayList<>();
        onReadDataListeners.add(onReadDataListener);
    }

    public void removeReadDataListener(OnReadDataListener onReadDataListener){
        if(onReadDataListeners!=null) onReadDataListeners.remove(onReadDataListener);
    }

    public void addRawDataListener(OnRawDataListener rawDataListener){
        if(onRawDataListeners==null)
            onRawDataListeners=new ArrayList<>();
        onRawDataListeners.add(rawDataListener);
    }

    public void removeRawDataListener(OnRawDataListener rawDataListener){
        if(this.onRawDataListeners!=null)
            onRawDataListeners.remove(rawDataListener);
    }

    /**
     * 注册检查系统设备连接状态回调函数
     * */
    public void registerCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback){
        // Before initBLE has created the scanner and cadence manager nothing is registered at all,
        // while the heart-rate manager is registered only if present.
        if (scanner == null || cadenceManager == null) {
            return;
        }
        scanner.registerCheckSystemBleCallback(checkSystemBleCallback);
        cadenceManager.registerCheckSystemBleCallback(checkSystemBleCallback);
        if(heartRateMonitorManager!=null) heartRateMonitorManager.registerCheckSystemBleCallback(checkSystemBleCallback);
    }

    /**
     * 注销检查系统设备连接状态回调函数
     * */
    public void unregisterCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback){
        // Each target is null-checked separately, so this is harmless before initialisation or
        // after a partial one.
        if(scanner!=null) scanner.unregisterCheckSystemBleCallback(checkSystemBleCallback);
        if(cadenceManager!=null) cadenceManager.unregisterCheckSystemBleCallback(checkSystemBleCallback);
        if(heartRateMonitorManager!=null) heartRateMonitorManager.unregisterCheckSystemBleCallback(checkSystemBleCallback);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * Service生命周期结束时调用
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are detached before all devices are disconnected and scanning stops, then the
        // SDK is reset; listeners on this service still get the DISCONNECT notices that
        // unConnectDeviceAll sends itself.
        cadenceManager.unregistStateChangeCallback(deviceStateChangeCallback);//解注册心跳、踏频设备事件监听
        heartRateMonitorManager.unregistStateChangeCallback(deviceStateChangeCallback);
        cadenceManager.setCadenceDataListener(null);
        cadenceCalculManager.setCallback(null);
        heartRateMonitorManager.unregisterRealTimeDataListener(realTimeDataListener);//解注册心跳事件数据采集监听
        unConnectDeviceAll();//断开所有设备连接
        stopScan();//停止扫描
        FitBleKit.getInstance().resetSDK();
        stopSelf();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder points at this same service instance.
        return new BluetoothBinder();
    }

    public class BluetoothBinder extends Binder {
        public BluetoothService getService(){
            return BluetoothService.this;
        }
        public void scan(){
            startScan();
        }
        public void disScan(){
            stopScan();
        }
        /**
         * Empty addresses and devices already in connectedDevice are ignored. connectDevice only
         * finds addresses from the current scan results, which stopScan clears, so a scan must
         * have seen the device first.
         */
        public void connect(String address){
            if(TextUtils.isEmpty(address)) return;
            for(BluetoothBean device:connectedDevice){
                if(address.equals(device.getBleDevice().getAddress())) return;
            }
            connectDevice(address);
        }
        public void unConnect(String address){
            // An empty address means disconnect everything; the calculation data is cleared in
            // either case.
            if(TextUtils.isEmpty(address))
                unConnectDeviceAll();
            else
                unConnectDevice(address);
            CadenceCalculManager.getInstance().clearData();
        }
    }

    //初始化蓝牙
    private void initBLE(){
        // The SDK is initialised before any scanner or manager is used.
        FitBleKit.getInstance().initSDK(this);
        // These assignments replace the field initialisers, so the scan lists start empty on every
        // create.
        devAddr=new ArrayList<>();
        devices=new ArrayList<>();
        connectedDevice=new ArrayList<>();
        scanner = new BleScanner();
        scanner.init();
        //获取BLE回调信息是否为主线程。true: 主线程，false: 子线程,默认是主线程。
        scanner.setCallbackInMainThread(true);
        cadenceManager=CadenceManager.getInstance();
        String  key = "08";
        byte[] bytes = HexUtil.hexStringToBytes(key);
        // The key is set once here, before any cadence connection is made through this manager.
        cadenceManager.setEncryptDecryptKey(bytes);
        /**
         * 设备连接断开等状态监听
         * */
        cadenceManager.registerStateChangeCallback(deviceStateChangeCallback);
        /**
         * 踏频数据监听
         * */
        cadenceManager.setCadenceDataListener(cadenceListener);

        heartRateMonitorManager=HeartRateMonitorManager.getInstance();
        /**
         * 注册心跳、踏频设备事件监听
         * */
        heartRateMonitorManager.registerStateChangeCallback(deviceStateChangeCallback);
        /**
         * 注册心率监听
         * */
        heartRateMonitorManager.registerRealTimeDataListener(realTimeDataListener);
        /**
         * 打开心率传输通道失败后是否断开设备连接
         * */
        heartRateMonitorManager.setDisconnectAfterOpenChannelFailed(false);
        // This is the same singleton that BluetoothBinder.unConnect clears.
        cadenceCalculManager = CadenceCalculManager.getInstance();
        cadenceCalculManager.setCallback(calculCallback);
    }

    public Status getBleStatus() {
        return bleStatus;
    }

    public List<BluetoothBean> getConnectedDevice(){
        return connectedDevice;
    }

    //开始扫描设备
    private void startScan(){
        if(scanner==null){
            scanner = new BleScanner();
        }
        // The scanner is re-initialised on every start because stopScan calls reset on it.
        scanner.init();
        //获取BLE回调信息是否为主线程。true: 主线程，false: 子线程,默认是主线程。
        scanner.setCallbackInMainThread(true);
        scanner.startScan(bleScanCallBack);
    }

    //结束扫描设备
    private void stopScan(){
        if(scanner!=null) {
            scanner.stopScan();
            scanner.reset();
        }
        // After this clears the scan results, connecting by address finds nothing until the next
        // scan.
        devAddr.clear();
        devices.clear();
    }

    //连接状态与扫描结果回调
    public interface OnConnectListener{
        /**
         * Called for a newly found sensor and again, with the stored bean and its updated RSSI,
         * each time that sensor is seen again.
         */
        void onScan(BluetoothBean device);
        /**
         * The status sent is either a fixed value from connectDevice or the shared bleStatus at
         * the moment of the call.
         */
        void onConnect(BluetoothBean bluetoothBean, Status status);
    }
    //计算后的数据回调
    public interface OnReadDataListener{
        void onRealTimeHeartRateValue(int hr);
        void onCalculed(int cadence, double speed);
    }
    //原始数据回调
    public interface OnRawDataListener{
        /**
         * deviceName carries heartAddress, the name of the connected heart-rate sensor, or an
         * empty string.
         */
        void onHeartRawDataGet(String deviceName, int hr);
        /**
         * taNum and taTime are the raw sample values that are also fed to
         * CadenceCalculManager.pullData.
         */
        void onCadenceRawDataGet(String deviceName, int taNum, int taTime);
    }
    //蓝牙扫描的状态
    private BleScanCallBack bleScanCallBack = new BleScanCallBack() {

        @Override
        public void findDevice(BluetoothBean deviceBean) {
            if (deviceBean == null)
                return;
            LogUtils.e("findDevice:"+deviceBean.getBleDevice()+" name:"+deviceBean.getBleDevice().getName());
            if(TextUtils.isEmpty(deviceBean.getBleDevice().getName()))
                return;
            if(deviceBean.getBleDevice().getName().contains("fifi-tpq")
                    ||deviceBean.getBleDevice().getName().contains("HRM")
                    ||deviceBean.getBleDevice().getName().contains("HW702A")){
                if (deviceBean != null && devAddr!=null&&devAddr.contains(deviceBean.getBleDevice().getAddress())) {
                    for (int i=0;i<devices.size();i++) {
                        if(devices.get(i).getBleDevice().getAddress().equals(deviceBean.getBleDevice().getAddress())){
                            devices.get(i).setRssi(deviceBean.getRssi());
                            if(onConnectListeners!=null){
                                for(OnConnectListener listener:onConnectListeners)
                                    listener.onScan(devices.get(i));
                            }
                            break;
                        }
                    }
                    return;
                }
                // A new address is appended to both lists in step, which keeps their indexes
                // matching.
                devices.add(deviceBean);
                devAddr.add(deviceBean.getBleDevice().getAddress());
                if(onConnectListeners!=null){
                    for(OnConnectListener listener:onConnectListeners)
                        listener.onScan(deviceBean);
                }
            }
        }
    };

    //连接回调
    private DeviceStateChangeCallback deviceStateChangeCallback = new DeviceStateChangeCallback() {
        /**
         * 设备状态回调函数
         *
         * @param address  设备的mac地址
         * @param currentStatus 设备的连接状态
         */
        @Override
        public void onStateChange(String address, int currentStatus) {
            BluetoothBean curDevice = null;
            for(BluetoothBean device:connectedDevice){
                if(device.getBleDevice().getAddress().equals(address)){
                    curDevice=device;
                }
            }
            switch (currentStatus){
                case 0://已断开
                    bleStatus = Status.DISCONNECT;
                    for (int i = 0; i < connectedDevice.size(); i++) {
                        if (connectedDevice.get(i).getBleDevice().getAddress().equals(address)) {
                            connectedDevice.remove(i);
                            // When the wrapped device's type is 1, the saved connect time is
                            // cleared; the loop keeps scanning after the removal.
                            BluetoothDevice device=new BluetoothDevice(curDevice);
                            if(device.type== 1){
                                SharedPreferenceHelper.saveConnectTaPinQiTime(null);
                            }
                        }
                    }
                    connectedAddr.remove(address);
                    break;
                case 2://连接中
                case 3:
                case 4:
                    bleStatus = Status.CONNECTING;
                    break;
                case 5://已连接
                    bleStatus = Status.CONNECTED;
                    // The address is recorded as connected. A type-1 device matching it in
                    // connectedDevice then has the current time saved as its connect time.
                    connectedAddr.add(address);
                    for (int i = 0; i < connectedDevice.size(); i++) {
                        if (connectedDevice.get(i).getBleDevice().getAddress().equals(address)) {
                            BluetoothDevice device=new BluetoothDevice(curDevice);
                            if(device.type== 1){
                                SharedPreferenceHelper.saveConnectTaPinQiTime(new Date());
                            }
                        }
                    }
                    break;
            }
            // Listeners get the bean found before the switch, so a bean just removed on disconnect
            // is still reported.
            if(onConnectListeners!=null&&curDevice!=null){
                for(OnConnectListener listener:onConnectListeners)
                    listener.onConnect(curDevice,bleStatus);
            }
        }

        @Override
        public void onEnableWriteToDevice(String address, boolean enable) {

        }
    };
    /**
     * 根据mac地址，连接设备
     *
     * @param address 设备的mac地址
     */
    private void connectDevice(String address) {
        for(int i=0;i < devices.size(); i++){
            if(address.equals(devices.get(i).getBleDevice().getAddress())){
                connectDevice(devices.get(i));
                return;
            }
        }
    }

    /**
     * 根据BleDevice，连接设备
     */
    private void connectDevice(BluetoothBean BluetoothBean) {
        // A bean already in the list is reported CONNECTED with no new connection. Otherwise
        // listeners first see CONNECTING, and the name picks the manager: "fifi-tpq" goes to
        // cadence (checked first, so it wins if the name has both markers), "HRM" or "HW702A" go
        // to heart rate, and any other name returns after the CONNECTING notice without being
        // added.
        if(connectedDevice.contains(BluetoothBean)){
            if(onConnectListeners!=null){
                for(OnConnectListener onConnectListener:onConnectListeners){
                    onConnectListener.onConnect(BluetoothBean,Status.CONNECTED);
                }
            }
            return;
        }
        if(onConnectListeners!=null){
            for(OnConnectListener onConnectListener:onConnectListeners){
                onConnectListener.onConnect(BluetoothBean,Status.CONNECTING);
            }
        }
        BaseDevice device = new BaseDevice();
        device.setName(BluetoothBean.getBleDevice().getName());
        device.setMacAddress(BluetoothBean.getBleDevice().getAddress());
        if(BluetoothBean.getBleDevice().getName().contains("fifi-tpq")){
            device.setDeviceType(DeviceType.Cadence);
            cadenceManager.connectDevice(device);
            cadenceAddress=device.getName();
        }else if(BluetoothBean.getBleDevice().getName().contains("HRM")||BluetoothBean.getBleDevice().getName().contains("HW702A")){
            device.setDeviceType(DeviceType.HRMonitor);
            heartRateMonitorManager.connectDevice(device);
            heartAddress=device.getName();
        }else
            return;
        // The bean is added at once, and the last notice carries whatever bleStatus currently
        // holds, not a fixed value.
        connectedDevice.add(BluetoothBean);
        if(onConnectListeners!=null){
            for(OnConnectListener onConnectListener:onConnectListeners){
                onConnectListener.onConnect(BluetoothBean,bleStatus);
            }
        }
    }

    /**
     * 根据mac地址，断开设备
     *
     * @param address 设备的mac地址
     */
    private void unConnectDevice(String address) {
        // Only beans in connectedDevice are matched; other addresses are ignored.
        for(int i=0;i < connectedDevice.size(); i++){
            if(address.equals(connectedDevice.get(i).getBleDevice().getAddress())){
                unConnectDevice(connectedDevice.get(i));
                return;
            }
        }
    }

    /**
     * 断开设备
     */
    private void unConnectDevice(BluetoothBean BluetoothBean) {
        // With one or no device connected, this is the same as disconnecting all, which also
        // resets both managers and both stored names.
        if(connectedDevice.size()<=1){
            unConnectDeviceAll();
            return;
        }
        // Only the manager matching the type of the passed bean is disconnected. Only that bean is
        // removed, and only the name field matching it is cleared.
        if(BluetoothBean.getBleDevice().getName().contains("fifi-tpq")){
            cadenceManager.disconnect(false);
            cadenceManager.closeDevice();
        }else
            heartRateMonitorManager.disconnect(false);
        bleStatus = Status.DISCONNECT;
        connectedDevice.remove(BluetoothBean);
        // The bean's name is compared with the stored names because both fields hold device names.
        if(cadenceAddress.equals(BluetoothBean.getBleDevice().getName()))
            cadenceAddress="";
        if(heartAddress.equals(BluetoothBean.getBleDevice().getName()))
            heartAddress="";
        if(onConnectListeners!=null){
            for(OnConnectListener onConnectListener:onConnectListeners){
                onConnectListener.onConnect(BluetoothBean,bleStatus);
            }
        }
    }

    /**
     * 断开所有设备
     */
    private void unConnectDeviceAll() {
        // Both managers are disconnected whether or not either had a device. Each bean is reported
        // DISCONNECT before the list is cleared, so an empty list sends no notices.
        cadenceManager.disconnect(false);
        cadenceManager.closeDevice();
        heartRateMonitorManager.disconnect(false);
        cadenceAddress="";
        heartAddress="";
        bleStatus = Status.DISCONNECT;
        for(BluetoothBean device:connectedDevice){
            if(onConnectListeners!=null){
                for(OnConnectListener onConnectListener:onConnectListeners){
                    onConnectListener.onConnect(device,bleStatus);
                }
            }
        }
        connectedDevice.clear();
    }

    /**
     * 实时数据 – 踏频监听
     */
    private CadenceListener cadenceListener = new CadenceListener() {
        /**
         * 返回原始数据和运动数据回调
         *
         * @param cadencePrimitivEntity 原始数据
         * @param cadenceSportEntity    运动数据
         */
        @Override
        public void onCadenceData(CadencePrimitivEntity cadencePrimitivEntity, CadenceSportEntity cadenceSportEntity) {
            // The raw sample goes to CadenceCalculManager first, whose computed cadence and speed
            // return through calculCallback; raw listeners then get the same sample with the
            // stored cadence name.
            if(cadencePrimitivEntity!=null)
                cadenceCalculManager.pullData(cadencePrimitivEntity.getTaNum(), cadencePrimitivEntity.getTaTime());
            if(onRawDataListeners!=null&&cadencePrimitivEntity!=null){
                for(OnRawDataListener rawDataListener:onRawDataListeners)
                    rawDataListener.onCadenceRawDataGet(cadenceAddress, cadencePrimitivEntity.getTaNum(), cadencePrimitivEntity.getTaTime());
            }
        }
    };




    private RealTimeDataListener realTimeDataListener = new RealTimeDataListener() {
        @Override
        public void onRealTimeData(String address, RTHeartRate realTimeData) {
            if (realTimeData != null) {
                if(onReadDataListeners!=null){
                    for(OnReadDataListener readDataListener:onReadDataListeners)
                        readDataListener.onRealTimeHeartRateValue(realTimeData.getHeartRate());
                }
                if(onRawDataListeners!=null){
                    for(OnRawDataListener rawDataListener:onRawDataListeners)
                        rawDataListener.onHeartRawDataGet(heartAddress, realTimeData.getHeartRate());
                }
            }
        }
    };

    private CadenceCalculManager.Callback calculCallback = new CadenceCalculManager.Callback() {
        @Override
        public void onCalculed(int cadence, double speed) {
            if(onReadDataListeners!=null){
                for(OnReadDataListener readDataListener:onReadDataListeners)
                    readDataListener.onCalculed(cadence, speed);
            }
        }
    };

}
