/*
 * Drives one BLE GATT connection through a fixed sequence: connectDevice opens the link,
 * onConnectionStateChange starts service discovery, onServicesDiscovered queues one notify-enable
 * per configured channel, and the queue runs one operation per GATT callback until state 5 is
 * reported. Reads, writes and notify switches from callers join the same FIFO queue, because the
 * Android GATT client handles only one outstanding request at a time. Received notifications and
 * read results go through receive, first to the raw-data callback and then to the CommonProtocol
 * for analysis. Public methods and the state and operation callbacks share the instance lock, and
 * those callbacks ignore any BluetoothGatt other than the current one. Disconnect or close clears
 * the queue, the open-channel set and the protocol state.
 */
package com.belnolix.devicelib.base.dispatcher;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.BaseUserInfo;
import com.belnolix.devicelib.base.interfaces.BaseOperation;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;
import com.belnolix.devicelib.utils.BleConstanst;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * 一个设备的 GATT 连接：连接、按顺序打开通知通道（一次只执行一个 GATT 操作）、把收到的数据交给协议分析，
 * 并报告连接状态：0 已断开，2 正在连接，3 已连接正在查找服务，4 正在打开通道，5 通道已打开。
 */
public class Dispatcher implements BaseOperation, ProtocolOperation {
    private static final String TAG = "Dispatcher";
    /**
     * Standard Client Characteristic Configuration descriptor: writing it switches notifications
     * at the device, while setCharacteristicNotification only changes local delivery.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Values of GattOperation.type; execute treats any value other than notify or read as a write.
     */
    private static final int OPERATION_NOTIFY = 1;
    private static final int OPERATION_READ = 2;
    private static final int OPERATION_WRITE = 3;

    private final CommonProtocol protocol;
    /**
     * Each successful discovery queues one notify-enable per entry, in this order.
     */
    private final List<DeviceUUID> channels;
    /**
     * Used by deliver to post listener calls onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private CheckSystemBleCallback checkSystemBleCallback;
    private DeviceStateChangeCallback stateChangeCallback;
    private GetDeviceVersionCallback getDeviceVersionCallback;
    private ProtocolDataCallback protocolDataCallback;
    /**
     * When true, deliver posts listener calls to the main looper instead of running them on the
     * calling thread.
     */
    private boolean callbackInMainThread = true;
    private byte[] encryptDecryptKey;
    private int protocolType;
    /**
     * When true, a failed channel open during state 4 ends in a disconnect instead of state 5.
     */
    private boolean disconnectAfterOpenChannelFailed = true;

    private BaseDevice baseDevice;
    private BluetoothGatt gatt;
    /**
     * Last value passed to setConnectState: 0, 2, 3, 4 or 5.
     */
    private int connectState;
    /**
     * Set when any operation fails to start or a notify switch completes with an error; cleared at
     * each discovery and read by nextOperation to choose between state 5 and a disconnect.
     */
    private boolean channelFailed;
    /**
     * Channel names in getChannelName form whose notify-enable descriptor write completed
     * successfully.
     */
    private final Set<String> openChannels = new HashSet<>();
    private final LinkedList<GattOperation> operationQueue = new LinkedList<>();
    /**
     * The operation whose GATT callback is awaited; null lets nextOperation start the next one.
     */
    private GattOperation currentOperation;

    /**
     * @param channels the characteristics whose notifications are switched on once the services
     *                 are discovered
     */
    public Dispatcher(CommonProtocol protocol, DeviceUUID... channels) {
        this.protocol = protocol;
        // The varargs order is kept. With no channels, discovery sets state 4, queues nothing, and
        // nextOperation reports state 5 at once.
        this.channels = Arrays.asList(channels);
    }

    public void setCheckSystemBleCallback(CheckSystemBleCallback checkSystemBleCallback) {
        this.checkSystemBleCallback = checkSystemBleCallback;
    }

    public void setStateChangeCallback(DeviceStateChangeCallback stateChangeCallback) {
        this.stateChangeCallback = stateChangeCallback;
    }

    public void setGetDeviceVersionCallback(GetDeviceVersionCallback getDeviceVersionCallback) {
        this.getDeviceVersionCallback = getDeviceVersionCallback;
    }

    public void setProtocolDataCallback(ProtocolDataCallback protocolDataCallback) {
        this.protocolDataCallback = protocolDataCallback;
        // The protocol gets the same listener, so analysed results and raw data reach one place.
        protocol.setProtocolDataCallback(protocolDataCallback);
    }

    public boolean isCallbackInMainThread() {
        return callbackInMainThread;
    }

    public void setCallbackInMainThread(boolean callbackInMainThread) {
        this.callbackInMainThread = callbackInMainThread;
    }

    public byte[] getEncryptDecryptKey() {
        return encryptDecryptKey;
    }

    public void setEncryptDecryptKey(byte[] encryptDecryptKey) {
        this.encryptDecryptKey = encryptDecryptKey;
    }

    /**
     * Closes any earlier connection, then connects to the device's MAC. With Bluetooth off the
     * check callback is asked to switch it on and false is returned.
     */
    @Override
    public synchronized boolean connectDevice(BaseDevice deviceInfo) {
        final String mac = deviceInfo.getMacAddress();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            if (checkSystemBleCallback != null) {
                // The MAC is held in a final local so the lambda can use it even when posted.
                deliver(() -> checkSystemBleCallback.onRequestSwitchOnBle(mac));
            }
            return false;
        }
        // Any earlier link is dropped first; if one existed, state 0 is reported for it before
        // state 2 for the new device.
        closeDevice();
        // Assigned before setConnectState so the state callback carries the new MAC.
        baseDevice = deviceInfo;
        LogUtils.i(TAG, BleConstanst.BLE_FLOW_KEY_CONNECT, "connect " + deviceInfo.getName() + " " + mac);
        setConnectState(2);
        // autoConnect false requests a direct connection; every event of this link arrives at
        // gattCallback.
        gatt = adapter.getRemoteDevice(mac).connectGatt(FitBleKit.getInstance().getContext(), false, gattCallback);
        return gatt != null;
    }

    @Override
    public boolean connectDevice(BaseDevice deviceInfo, BaseUserInfo userInfo) {
        // User info is ignored; both device kinds connect the same way.
        return connectDevice(deviceInfo);
    }

    @Override
    public BaseDevice getBaseDevice() {
        return baseDevice;
    }

    @Override
    public synchronized boolean readData(DeviceUUID deviceUUID) {
        // False only when there is no connection; the read's outcome arrives later through
        // onCharacteristicRead.
        return enqueue(new GattOperation(OPERATION_READ, deviceUUID, false, null));
    }

    /**
     * Queues the switch; returns 0 when queued and -1 without a connection.
     */
    @Override
    public synchronized int notifyByUUID(DeviceUUID deviceUUID, boolean enable) {
        return enqueue(new GattOperation(OPERATION_NOTIFY, deviceUUID, enable, null)) ? 0 : -1;
    }

    @Override
    public void pushAPPDataToAnalyzer(int className, int propertyType, Object value) {
        protocol.pushAPPDataToAnalyzer(className, propertyType, value);
    }

    @Override
    public synchronized boolean writeData(DeviceUUID deviceUUID, byte[] data) {
        // The bytes are set on the characteristic only when this operation reaches the head of the
        // queue.
        return enqueue(new GattOperation(OPERATION_WRITE, deviceUUID, false, data));
    }

    /**
     * Asks the link to close; state 0 follows when the system reports the disconnection.
     */
    @Override
    public synchronized boolean disconnect(boolean isClearQueue) {
        // Only waiting operations are dropped; one already started stays current until its
        // callback.
        if (isClearQueue) {
            operationQueue.clear();
        }
        if (gatt == null) {
            return false;
        }
        // Asynchronous: the STATE_DISCONNECTED callback later closes gatt and clears the state.
        gatt.disconnect();
        return true;
    }

    /**
     * Releases the connection. No system callback follows a close, so state 0 is reported here.
     */
    @Override
    public synchronized boolean closeDevice() {
        if (gatt == null) {
            return false;
        }
        // close comes first because no callback follows it; onDisconnected then nulls gatt, so any
        // late callback fails the identity check.
        gatt.close();
        onDisconnected();
        return true;
    }

    @Override
    public synchronized boolean refreshDeviceCache() {
        try {
            // BluetoothGatt.refresh is not public API and is reached by reflection; any reflection
            // failure gives false.
            return gatt != null && (Boolean) gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @Override
    public String getDeviceAddress() {
        return baseDevice == null ? null : baseDevice.getMacAddress();
    }

    @Override
    public int getProtocolType() {
        return protocolType;
    }

    @Override
    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public int getConnectState() {
        return connectState;
    }

    @Override
    public boolean isDisconnectAfterOpenChannelFailed() {
        return disconnectAfterOpenChannelFailed;
    }

    @Override
    public void setDisconnectAfterOpenChannelFailed(boolean isDisconnectAfterOpenChannelFailed) {
        this.disconnectAfterOpenChannelFailed = isDisconnectAfterOpenChannelFailed;
    }

    @Override
    public synchronized boolean isOpenChannel(String channelName) {
        return openChannels.contains(channelName);
    }

    private void onDisconnected() {
        // Clearing gatt first stops nextOperation and the callback identity checks from using the
        // old link.
        gatt = null;
        operationQueue.clear();
        currentOperation = null;
        openChannels.clear();
        // Lets the protocol drop any state kept for this connection.
        protocol.resetProtocol();
        // Avoids reporting 0 again when the state already is 0.
        if (connectState != 0) {
            setConnectState(0);
        }
    }

    private void setConnectState(final int state) {
        // The field changes at once, while a posted listener may hear of it later.
        connectState = state;
        // Read now, so even a posted callback carries the MAC current at this change.
        final String mac = getDeviceAddress();
        if (stateChangeCallback != null) {
            deliver(() -> stateChangeCallback.onStateChange(mac, state));
        }
    }

    /**
     * Runs the callback on the main thread when asked to and not already there; otherwise at once.
     */
    private void deliver(Runnable runnable) {
        // Looper.myLooper is null on a thread without a looper, which also counts as not the main
        // thread.
        if (callbackInMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    private boolean enqueue(GattOperation operation) {
        if (gatt == null) {
            return false;
        }
        operationQueue.add(operation);
        nextOperation();
        return true;
    }

    /**
     * Starts queued operations one at a time: the next starts only when the current one's GATT
     * callback has arrived. Once the channels queued after discovery are done, state 5 follows.
     */
    private void nextOperation() {
        // A failed start does not stall the queue: currentOperation is cleared and the loop tries
        // the next operation in the same call.
        while (currentOperation == null && gatt != null && !operationQueue.isEmpty()) {
            GattOperation operation = operationQueue.poll();
            currentOperation = operation;
            if (!execute(operation)) {
                LogUtils.e(TAG, BleConstanst.BLE_FLOW_KEY_CONNECT, "operation failed " + operation.deviceUUID.getChannelName());
                currentOperation = null;
                // A failed start of any operation, including a caller's read or write, counts as a
                // channel failure.
                channelFailed = true;
            }
        }
        // Example: two channels queued; the second descriptor write callback reaches here through
        // completeOperation with an empty queue and state 4, so state 5 or a disconnect follows
        // once.
        if (currentOperation == null && gatt != null && operationQueue.isEmpty() && connectState == 4) {
            if (channelFailed && disconnectAfterOpenChannelFailed) {
                // State stays 4 until the system reports the disconnect, which then leads to state
                // 0.
                gatt.disconnect();
            } else {
                setConnectState(5);
            }
        }
    }

    private boolean execute(GattOperation operation) {
        // getService gives null before discovery or when the device lacks the service; that and a
        // missing characteristic both fail the start.
        BluetoothGattService service = gatt.getService(operation.deviceUUID.getServiceUUID());
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(operation.deviceUUID.getCharacteristicUUID());
        if (characteristic == null) {
            return false;
        }
        switch (operation.type) {
            case OPERATION_NOTIFY:
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                // Without the configuration descriptor the device cannot be told, so the switch
                // fails.
                if (descriptor == null || !gatt.setCharacteristicNotification(characteristic, operation.enable)) {
                    return false;
                }
                descriptor.setValue(operation.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                // Completion arrives through onDescriptorWrite.
                return gatt.writeDescriptor(descriptor);
            case OPERATION_READ:
                return gatt.readCharacteristic(characteristic);
            default:
                characteristic.setValue(operation.data);
                return gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Ends the current operation when its callback arrives and starts the next one.
     */
    private void completeOperation(boolean success) {
        // Captured before clearing so the result can be applied after the queue slot is freed.
        GattOperation operation = currentOperation;
        currentOperation = null;
        if (operation != null && operation.type == OPERATION_NOTIFY) {
            // Only notify results change the channel bookkeeping; read and write results just free
            // the queue.
            if (!success) {
                channelFailed = true;
            } else if (operation.enable) {
                // Same name form that isOpenChannel expects, e.g. ID_180D_2A37.
                openChannels.add(operation.deviceUUID.getChannelName());
            } else {
                openChannels.remove(operation.deviceUUID.getChannelName());
            }
        }
        nextOperation();
    }

    /**
     * Hands received bytes to the raw-data callback and to the protocol, in arrival order.
     */
    private void receive(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        final String mac = getDeviceAddress();
        // Null when the characteristic has no parent service.
        final UUID serviceUUID = characteristic.getService() == null ? null : characteristic.getService().getUuid();
        // Both consumers run in one task, so raw and analysed data keep arrival order even when
        // posted.
        deliver(() -> {
            if (protocolDataCallback != null) {
                protocolDataCallback.onDeviceData(value, serviceUUID, mac);
            }
            // The protocol picks its parsing by characteristic UUID, not by service.
            protocol.onDataToApp(value, characteristic.getUuid(), mac);
        });
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            synchronized (Dispatcher.this) {
                // Callbacks of a connection already closed are ignored.
                if (bluetoothGatt != gatt) {
                    return;
                }
                LogUtils.i(TAG, BleConstanst.BLE_FLOW_KEY_CONNECT, "connection state " + newState + " status " + status);
                // A connected state with an error status does nothing here; only
                // STATE_DISCONNECTED triggers cleanup.
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    setConnectState(3);
                    // If discovery cannot start, the link is dropped and cleanup follows on the
                    // disconnect callback.
                    if (!bluetoothGatt.discoverServices()) {
                        bluetoothGatt.disconnect();
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // close releases the client; onDisconnected then nulls gatt, so later
                    // callbacks from this object are ignored.
                    bluetoothGatt.close();
                    onDisconnected();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            synchronized (Dispatcher.this) {
                if (bluetoothGatt != gatt) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    // Failed discovery ends the link instead of opening channels.
                    bluetoothGatt.disconnect();
                    return;
                }
                setConnectState(4);
                // Reset for this round, so a failure on an earlier connection does not block state
                // 5.
                channelFailed = false;
                for (DeviceUUID channel : channels) {
                    operationQueue.add(new GattOperation(OPERATION_NOTIFY, channel, true, null));
                }
                nextOperation();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (Dispatcher.this) {
                if (bluetoothGatt == gatt) {
                    completeOperation(status == BluetoothGatt.GATT_SUCCESS);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (Dispatcher.this) {
                if (bluetoothGatt == gatt) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // Read results take the same path as notifications before the queue moves
                        // on.
                        receive(characteristic, characteristic.getValue());
                    }
                    completeOperation(status == BluetoothGatt.GATT_SUCCESS);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (Dispatcher.this) {
                if (bluetoothGatt == gatt) {
                    completeOperation(status == BluetoothGatt.GATT_SUCCESS);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            // Older form: the value is taken from the characteristic object itself.
            receive(characteristic, characteristic.getValue());
        }

        // From API 33 the system calls this form, with the value apart from the characteristic.
        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            receive(characteristic, value);
        }
    };

    /**
     * One queued GATT request; enable is used only by notify and data only by write.
     */
    private static class GattOperation {
        final int type;
        final DeviceUUID deviceUUID;
        final boolean enable;
        final byte[] data;

        GattOperation(int type, DeviceUUID deviceUUID, boolean enable, byte[] data) {
            this.type = type;
            this.deviceUUID = deviceUUID;
            this.enable = enable;
            this.data = data;
        }
    }
}
