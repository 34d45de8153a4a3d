/*
 * Lists Bluetooth devices of one type and lets the user connect to or disconnect from them through
 * BluetoothService. onCreate asks for permissions and only then binds the service. The service
 * callback registers listeners, adds already connected devices and starts a scan with a 10-second
 * watchdog. Scan results pass through pullIntoList, and status changes arrive in onConnect, which
 * stops the 30-second connect timeout and, on success, moves the device to the top and saves it.
 * The scanDevices list is shared by the adapter, the callbacks and the timer dialogs, and
 * onDestroy cancels the timers, removes the listeners and unbinds.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.DeviceAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.utils.BluetoothUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceListActivity extends BaseActivity implements CheckSystemBleCallback {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.refresh)
    RefushListView<BluetoothDevice> refresh;

    /**
     * Set only in onServiceConnected, so it stays null until permissions are granted and the bind
     * completes.
     */
    private BluetoothService.BluetoothBinder binder;//服务的代理
    /**
     * Holds the result of bindService, and onDestroy calls unbindService only when it is true.
     */
    private boolean bound;
    private PermissionsUtils permissionsUtils;//权限请求的工具类
    /**
     * Also keeps onRequestSwitchOnBle from starting a second permission and enable request while
     * one is open.
     */
    private boolean isRequestingSwitchOnBle = false;//判断目前是否正在蓝牙授权弹窗中
    private DeviceAdapter scanAdapter;
    /**
     * Index 0 holds the saved device, which may be null. The adapter receives this same list, so
     * each change shows after notifyDataSetChanged.
     */
    private List<BluetoothDevice> scanDevices = new ArrayList<>();//扫描到的设备
    public static String DEVICE_TYPE = "device_type";
    private int type;
    private static final int CMD_REQUEST_ENABLE_BLE = 661;
    private static final int GPS_REQUEST_CODE = 662;
    /**
     * timer is the 30-second connect timeout and timerScan is the 10-second scan watchdog. Both
     * run their tasks on background threads.
     */
    private Timer timer;
    private Timer timerScan;
    /**
     * Written by onScan for results of the matching type and read on the timerScan thread.
     */
    private boolean isScaned = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        ButterKnife.bind(this);

        initView();

        permissionsUtils = new PermissionsUtils();
        // The service is bound only after permissions are granted, so the scan cannot start
        // earlier.
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                // 权限获取后绑定蓝牙服务
                bound = bindService(new Intent(context, BluetoothService.class), connection, BIND_AUTO_CREATE);
            }
        });
    }

    private void initView() {
        // Defaults to 1 when the extra is absent. Only type 1 changes the title, and other types
        // keep the layout's title.
        type = getIntent().getIntExtra(DEVICE_TYPE, 1);
        if (type == 1) {
            topBar.setTitle(R.string.device_list_title1);
        }


        // 顶部断开和返回按钮
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        topBar.addRightTextButton(R.string.connect_list_disconnect, 2)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 已经断开连接
                        if (binder == null || binder.getService().getBleStatus() == BluetoothService.Status.DISCONNECT) {
                            ToastUtil.showToast(context, getString(R.string.device_list_toast_no_connect));
                            return;
                        }

                        // 如果已经连上，则提醒是否要断开
                        new XPopup.Builder(context).asConfirm(getString(R.string.device_list_dialog_disconnect_title),
                                getString(R.string.device_list_dialog_disconnect_msg),
                                getString(R.string.cancel),
                                getString(R.string.device_list_dialog_disconnect_bt),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        binder.unConnect("");
                                    }
                                }, null, false)
                                .show();
                    }
                });

        // 将自己的设备显示出来
        BluetoothDevice mDevice = SharedPreferenceHelper.getMyDevices(type);
        // The saved device starts as DISCONNECT with rssi 0, so it shows as not found until a scan
        // result replaces it.
        if (mDevice != null) {
            mDevice.statue = BluetoothService.Status.DISCONNECT;
            mDevice.rssi = 0;
        }
        // Added even when null, so the saved entry always holds index 0. onItemClick and the loops
        // in onConnect and the timeout dialog skip null entries.
        scanDevices.add(mDevice);


        scanAdapter = new DeviceAdapter(this, scanDevices);
        refresh.setListAdapter(scanAdapter);
        refresh.setCanLoadMore(false);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<BluetoothDevice>() {
            @Override
            public void onRefresh(int page, int size) {
                // Pull-to-refresh only ends the refresh animation. Scanning is driven by the
                // service and the scan timer, not by this gesture.
                refresh.freshFinish(null);
            }

            @Override
            public void onItemClick(BluetoothDevice d, int i) {
                if (d == null) {
                    return;
                }

                // 没有找到的设备，则提示是否在打开
                if (d.rssi == 0) {
                    ToastUtil.showToast(context, getString(R.string.device_list_toast_notfound));
                    return;
                }

                // 即将去连接
                if (d.statue == BluetoothService.Status.DISCONNECT) {
                    // A tap while the service is CONNECTING is ignored. If the service is
                    // CONNECTED to some device, it disconnects first, then connects to the tapped
                    // address.
                    if (binder.getService().getBleStatus() != BluetoothService.Status.CONNECTING) {
                        if (binder.getService().getBleStatus() == BluetoothService.Status.CONNECTED) {
                            // 已经连接了其他设备，则先断开目前的再连接
                            binder.unConnect("");
                        }
                        binder.connect(d.address);
                        // The row is marked CONNECTING right away, before any service callback
                        // arrives. startTimer then arms the 30-second timeout for this device.
                        scanDevices.get(i).statue = BluetoothService.Status.CONNECTING;
                        scanAdapter.notifyDataSetChanged();
                        startTimer(d);
                    }
                }
                // 即将去断开
                else if (d.statue == BluetoothService.Status.CONNECTED) {

                    // Tapping a connected row asks for confirmation, then disconnects that row's
                    // address.
                    new XPopup.Builder(context).asConfirm(getString(R.string.device_list_dialog_disconnect_title),
                            getString(R.string.device_list_dialog_disconnect_msg),
                            getString(R.string.cancel),
                            getString(R.string.device_list_dialog_disconnect_bt),
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    binder.unConnect(d.address);
                                }
                            }, null, false)
                            .show();

                }
            }
        });
    }

    // 蓝牙服务连接
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast works only because BluetoothService returns its BluetoothBinder to this
            // local bind.
            binder = (BluetoothService.BluetoothBinder) iBinder;
            // 注册蓝牙开启关闭系统消息监听
            binder.getService().registerCheckSystemBleCallback(DeviceListActivity.this);
            // 监听扫描过程
            binder.getService().addConnectListener(onConnectListener);

            // 获取已经连接上的设备，开始扫描
            List<BluetoothBean> deviceList = binder.getService().getConnectedDevice();
            // Devices the service already has connected are merged in as CONNECTED. When it
            // reports none, unConnect("") is called before scanning starts.
            if (deviceList != null && deviceList.size() > 0) {
                for (BluetoothBean bean : deviceList) {
                    BluetoothDevice d = new BluetoothDevice(bean);
                    d.statue = BluetoothService.Status.CONNECTED;
                    pullIntoList(d);
                }
            } else {
                binder.unConnect("");
            }

            // The scan starts after the listeners are registered, so the first results reach
            // onScan.
            startTimerScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onScan(BluetoothBean bluetoothBean) {
            BluetoothDevice d = new BluetoothDevice(bluetoothBean);
            // Results of another type are dropped before isScaned is set, so a scan that finds
            // only other types still triggers the 10-second prompt.
            if (d.type != type) {
                return;
            }
            isScaned = true;
            pullIntoList(d);
        }

        @Override
        public void onConnect(BluetoothBean bluetoothBean, BluetoothService.Status status) {
            if (bluetoothBean == null) {
                return;
            }
            // Rows are matched to this address through their address field, not through
            // BluetoothDevice.equals.
            String deviceNo = bluetoothBean.getBleDevice().getAddress();

            // This branch returns before the update loop, so the list row keeps whatever status it
            // had.
            if (status == BluetoothService.Status.DEVICENOTFOUND) {
                // 查找不到设备，则停止
                if (timer != null) {
                    timer.cancel();
                }
                ToastUtil.showToast(DeviceListActivity.this, getString(R.string.device_list_toast_no_device));
                return;
            } else if (status == BluetoothService.Status.CONNECTING) {
                // 还在连接中，保留超时计时
            } else if (status == BluetoothService.Status.CONNECTED) {
                // 连接成功
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                if (timer != null) {
                    timer.cancel();
                }
            }

            // 更新设备状态，连接成功则保存设备
            for (int i=0; i < scanDevices.size(); i++) {
                if (scanDevices.get(i) != null) {
                    if (deviceNo.equals(scanDevices.get(i).address)) {
                        scanDevices.get(i).statue = status;
                        scanAdapter.notifyDataSetChanged();

                        if (status == BluetoothService.Status.CONNECTED) {
                            addDeviceToSave(scanDevices.get(i));
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timers are cancelled first so that no pending task opens a dialog after the activity
        // is gone.
        if (timer != null) {
            timer.cancel();
        }
        if (timerScan != null) {
            timerScan.cancel();
        }
        // Callbacks are removed before unbinding, when the service is present. unbindService is
        // called whenever it was bound.
        if (binder != null) {
            if (binder.getService() != null) {
                binder.disScan(); // 停止蓝牙搜索
                // 反注册
                binder.getService().unregisterCheckSystemBleCallback(this);
                binder.getService().removeConnectListener(onConnectListener);
            }
        }
        // 再解绑
        if (bound) {
            // Resetting the flag before unbinding keeps a repeated call from unbinding twice.
            bound = false;
            unbindService(connection);
        }
    }

    private void startTimer(BluetoothDevice d) {
        // Only one connect timeout exists at a time. Re-arming discards the previous one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the dialog is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new XPopup.Builder(context).asConfirm(getString(R.string.device_list_dialog_outtime_title),
                                getString(R.string.device_list_dialog_outtime_msg),
                                getString(R.string.device_list_dialog_outtime_bt1),
                                getString(R.string.device_list_dialog_outtime_bt2),
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // On confirm, the service is told to disconnect. The first
                                        // row with the timed-out address goes back to DISCONNECT.
                                        binder.unConnect("");
                                        for (BluetoothDevice device : scanDevices) {
                                            if (device != null && device.address.equals(d.address)) {
                                                device.statue = BluetoothService.Status.DISCONNECT;
                                                break;
                                            }
                                        }
                                        scanAdapter.notifyDataSetChanged();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Choosing to keep waiting arms another 30-second timeout
                                        // for the same device.
                                        startTimer(d);
                                    }
                                }, false)
                                .show();
                    }
                });
            }
        }, 30 * 1000);
    }

    /**
     * 通过定时器开启扫描,定时器监控扫描时间
     */
    private void startTimerScan() {
        // The scan is restarted on every call, including the retry button and the return from
        // location settings.
        binder.scan();

        if (timerScan != null) {
            timerScan.cancel();
            timerScan = null;
        }
        // Reset before the new watchdog starts, so only results from this scan count.
        isScaned = false;
        timerScan = new Timer();
        timerScan.schedule(new TimerTask() {
            @Override
            public void run() {
                // If a matching device was seen within 10 seconds, the task does nothing and
                // scanning continues. Otherwise it stops the scan and offers location settings or
                // a retry.
                if (!isScaned) {
                    binder.disScan(); // 停止蓝牙搜索
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new XPopup.Builder(context).asConfirm(getResources().getString(R.string.device_list_gps_title),
                                    getResources().getString(R.string.device_list_gps_msg),
                                    getResources().getString(R.string.device_list_gps_retry),
                                    getResources().getString(R.string.device_list_gps_turn_on),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // The result comes back to onActivityResult under
                                            // GPS_REQUEST_CODE, which restarts the scan whatever
                                            // the user changed.
                                            startActivityForResult(intent, GPS_REQUEST_CODE);
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            startTimerScan();
                                        }
                                    }, false)
                                    .show();
                        }
                    });
                    return;
                }
            }
        }, 10000);
    }

    /**
     * Replaces the first entry that BluetoothDevice.equals matches with the fresh one, or appends
     * the device. For example, with [saved A, B], a new result for A replaces index 0 and a new
     * device C becomes index 2.
     */
    private void pullIntoList(BluetoothDevice device) {
        int i = 0;
        for (; i < scanDevices.size(); i++) {
            if (device.equals(scanDevices.get(i))) {
                scanDevices.set(i, device);
                break;
            }
        }
        // When the loop ends without a break, i equals the list size, which means no match was
        // found.
        if (i >= scanDevices.size()) {
            scanDevices.add(device);

        }
        scanAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the connected device into position 0 and saves it in the slot of its type. A device absent from the
     * list is still saved.
     */
    private void addDeviceToSave(BluetoothDevice device) {
        // Swaps the matched entry with index 0. For example, [A, B, C] with C connected becomes
        // [C, B, A].
        int i = 0;
        for (; i < scanDevices.size(); i++) {
            if (device.equals(scanDevices.get(i))) {
                if (i != 0) {
                    BluetoothDevice d = scanDevices.get(0);
                    scanDevices.set(0, device);
                    scanDevices.set(i, d);
                }
                break;
            }
        }

        SharedPreferenceHelper.saveMyDevices(device, type);
        scanAdapter.notifyDataSetChanged();
    }

    /*请求权限的回调函数*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the permission helper first, whatever its request code.
        permissionsUtils.resultPermissions(requestCode, resultCode, data);

        // 蓝牙开关回调
        if (requestCode == CMD_REQUEST_ENABLE_BLE) {
            //判断蓝牙是否已开启
            if (!BluetoothUtils.isBluetoothEnabled()) {
                isRequestingSwitchOnBle = true;
                finish();
            } else {
                isRequestingSwitchOnBle = false;
            }
        } else if (requestCode == GPS_REQUEST_CODE) {
            // Returning from location settings restarts the scan and its watchdog.
            startTimerScan();
        }
    }


    @Override
    public void onBleSwitchedBySystem(boolean on) {
        // Clearing the flag lets a later onRequestSwitchOnBle call ask again.
        isRequestingSwitchOnBle = false;
        if (on) {
            // 蓝牙开启
            binder.scan();
        } else {
            // 关闭蓝牙
            // 停止蓝牙扫描
            binder.disScan();
        }
    }

    @Override
    public void onRequestSwitchOnBle(String from) {
        // Repeat calls are ignored while a permission or enable request is pending.
        if (isRequestingSwitchOnBle) {
            return;
        }
        isRequestingSwitchOnBle = true;
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // RxPermissions emits true here only when every requested permission is
                        // granted.
                        if (granted) {
                            // 检查并请求开启蓝牙
                            BluetoothUtils.checkEnabledBluetooth(DeviceListActivity.this,CMD_REQUEST_ENABLE_BLE);
                        }else {
                            // On denial the flag is cleared so a later callback can ask again.
                            isRequestingSwitchOnBle = false;
                            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_permissions),Toast.LENGTH_SHORT);
                        }
                    }
                }));
    }
}
