/*
 * Pairs with a type 1 Bluetooth device and then shows its live distance and calories. onCreate
 * shows the disconnected view, starts the dot animation and subscribes to CadenceCalculManager. It
 * binds BluetoothService only once PermissionsUtils reports the permissions granted. On binding,
 * the activity registers as the service's system-BLE callback and connect listener, starts a scan
 * and adopts any type 1 device that is already connected; otherwise onScan connects a type 1
 * device seen while the service is disconnected. Status changes from onConnect drive the
 * isRegister animation flag and the switch between the status and data panels, and onDestroy
 * undoes these registrations.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.CadenceCalculManager;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.utils.BluetoothUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Screen for pairing a type 1 device. Once permissions are granted it binds BluetoothService,
 * connects the first scanned type 1 device and then shows live distance and calories. Before that
 * it shows animated "connecting" dots.
 * Nothing starts it: it is the device hub's connect (ConnectListActivity, DeviceListActivity) under
 * another name, and every caller opens the hub.
 */
public class ConnTaPinQiActivity extends BaseActivity implements CheckSystemBleCallback {
    /**
     * Request code handed to BluetoothUtils.checkEnabledBluetooth; its result comes back through
     * onActivityResult, which passes every result on to permissionsUtils without checking the code
     * here.
     */
    private final static int CMD_REQUEST_ENABLE_BLE = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_long)
    TextView tvLong;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_disconnect)
    TextView tvDisconnect;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    /**
     * Set while a permission or enable-Bluetooth prompt is pending, so repeated
     * onRequestSwitchOnBle calls do not stack prompts; cleared on denial or when
     * onBleSwitchedBySystem reports the switch.
     */
    private boolean isRequestingSwitchOnBle = false;
    private BluetoothService.BluetoothBinder binder;
    /**
     * Result of bindService; onDestroy unbinds only when it is true, because unbinding a
     * connection that was never bound throws.
     */
    private boolean bound;
    private PermissionsUtils permissionsUtils;
    /**
     * The connected type 1 device, set when the service reports CONNECTED or when binding finds
     * one already connected; the disconnect button reads its address.
     */
    private BluetoothBean mBbluetoothBean;
    /**
     * Step of the dot animation; the runnable keeps it in the range 0 to 2.
     */
    private int index = 0;
    Handler handler=new Handler();
    /**
     * While true the runnable reposts itself. Every path that stops the animation clears it and
     * also removes the pending post, so the loop stops at once rather than after one more tick.
     */
    boolean isRegister=true;
    // Animates the "connecting" dots every 500 ms while isRegister is set
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Worked through: index 0 shows one dot, 1 shows two and 2 shows three, then the
            // increment to 3 is reset to 0, so the text cycles every 1.5 seconds.
            switch (index % 3) {
                case 0:
                    tvPoint.setText(".");
                    break;
                case 1:
                    tvPoint.setText("..");
                    break;
                case 2:
                    tvPoint.setText("...");
                    break;
            }
            index++;
            if (index >= 3) {
                index = 0;
            }
            if(isRegister){
                handler.postDelayed(this, 500);
            }
        }
    };
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stored so onScan, the disconnect button, the BLE switch callback and onDestroy can
            // reach the service.
            binder = (BluetoothService.BluetoothBinder) service;
            binder.getService().registerCheckSystemBleCallback(ConnTaPinQiActivity.this);
            binder.getService().addConnectListener(onConnectListener);
            // Scanning starts before the existing connections are checked. A device found later is
            // handled by onScan.
            binder.scan();

                // If several connected devices are type 1, each pass overwrites mBbluetoothBean,
                // so the disconnect button acts on the last one in the list. A null or empty list
                // instead sends unConnect with an empty address.
                List<BluetoothBean> list = binder.getService().getConnectedDevice();
                if(list!=null && list.size()>0){
                    for (BluetoothBean bluetoothBean:list){
                        BluetoothDevice device = new BluetoothDevice(bluetoothBean);
                        if(device.type==1){
                            mBbluetoothBean=bluetoothBean;
                            tvStatus.setText("已连接");
                            isRegister=false;
                            handler.removeCallbacks(runnable);
                            refushView(true);
                        }
                    }
                }else{
                    binder.unConnect("");
                }



        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onScan(BluetoothBean bean) {
            BluetoothDevice device = new BluetoothDevice(bean);
            // Connecting only from the DISCONNECT state means further type 1 results are ignored
            // while a connection is under way or after it succeeds.
            if (device.type == 1
                    && binder.getService().getBleStatus() == BluetoothService.Status.DISCONNECT) {
                binder.connect(device.address);
            }
        }

        @Override
        public void onConnect(BluetoothBean bean, BluetoothService.Status status) {
            switch (status) {
                case CONNECTING:
                    tvStatus.setText("连接中");
                    isRegister=true;
                    // Removing any queued post before posting again keeps a single animation loop;
                    // without it, repeated CONNECTING reports would run several loops and speed up
                    // the dots.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                    break;
                case DISCONNECT:
                    // The animation stops, but the status text and panels stay as they were.
                    isRegister=false;
                    handler.removeCallbacks(runnable);
                    break;

                case CONNECTED:
                    // Kept for the disconnect button, which reads its BLE device address.
                    mBbluetoothBean = bean;
                    tvStatus.setText("已连接");
                    tvPoint.setText("");

                    isRegister=false;
                    handler.removeCallbacks(runnable);
                    refushView(true);
                    break;
                // The dots stop and a toast reports that no device was found; the panels stay in
                // the status layout.
                case DEVICENOTFOUND:
                    ToastUtil.showToast(ConnTaPinQiActivity.this, "未发现设备");
                    isRegister=false;
                    handler.removeCallbacks(runnable);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_device_list);

        ButterKnife.bind(this);
        initView();
        permissionsUtils = new PermissionsUtils();
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                // Binding waits for the permission callback, so if permissions are refused the
                // service is never bound and binder stays null.
                bound = bindService(new Intent(
                                context,
                                BluetoothService.class),
                        connection,
                        BIND_AUTO_CREATE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // binder is null if permissions were never granted or the service never connected, so the
        // service cleanup is skipped; the service is unbound whenever it was bound. The data listener below was added in initView
        // unconditionally, so it is always removed.
        if (binder != null && binder.getService() != null) {
            binder.disScan();
            binder.getService().unregisterCheckSystemBleCallback(this);
            binder.getService().removeConnectListener(onConnectListener);
        }
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        CadenceCalculManager.getInstance().removeOnDataChangeListener(onDataChangeListener);
        isRegister=false;
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
    }

    private void initView() {
        // Starts the dot animation before any connection attempt; isRegister starts true, so the
        // animation repeats until a status change stops it.
        handler.postDelayed(runnable, 500);
        refushView(false);
        // Added here, before the service binds, so cadence updates reach this screen whether or
        // not pairing has started; onDestroy removes it.
        CadenceCalculManager.getInstance().addOnDataChangeListener(onDataChangeListener);
    }

    @Override
    public void onBleSwitchedBySystem(boolean isOn) {
        // Clearing the flag first lets a later request prompt the user again.
        isRequestingSwitchOnBle = false;

        if (isOn) {

            // Turning Bluetooth on resumes scanning, which lets onScan pick up a type 1 device;
            // turning it off stops the scan.
            binder.scan();
        } else {

            binder.disScan();
        }
    }

    @Override
    public void onRequestSwitchOnBle(String scene) {
        // The flag blocks a second prompt while one is pending. If permissions are granted the
        // flag stays set until onBleSwitchedBySystem fires; if they are refused it is cleared at
        // once and a toast explains why.
        if (!isRequestingSwitchOnBle) {
            isRequestingSwitchOnBle = true;
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted)
                                throws Exception {
                            if (granted) {
                                BluetoothUtils.checkEnabledBluetooth(ConnTaPinQiActivity.this,
                                        CMD_REQUEST_ENABLE_BLE);
                            } else {
                                isRequestingSwitchOnBle = false;
                                ToastUtil.showToast(ConnTaPinQiActivity.this.getApplicationContext(),
                                        ConnTaPinQiActivity.this.getString(R.string.no_permissions),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    });

        }

    }

    /**
     * isSuccess true shows the data panel and the disconnect button with its divider and hides the
     * status row; false does the reverse and restores the default title.
     */
    private void refushView(boolean isSuccess) {
        if (isSuccess) {
            tvTitle.setText("是否断开踏频器？");
            llData.setVisibility(View.VISIBLE);
            llStatus.setVisibility(View.GONE);
            tvDisconnect.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("FIFI踏频器");
            llData.setVisibility(View.GONE);
            llStatus.setVisibility(View.VISIBLE);
            tvDisconnect.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_disconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_disconnect:
                tvStatus.setText("断开连接");
                tvPoint.setText("");
                // Disconnects by the stored device's address, then resets the panels and closes
                // the screen.
                binder.unConnect(mBbluetoothBean.getBleDevice().getAddress());
                refushView(false);
                finish();
                break;
        }
    }


    private CadenceCalculManager.OnDataChangeListener onDataChangeListener = new CadenceCalculManager.OnDataChangeListener() {
        @Override
        public void onCadenceDataChange(int currentRpm, double currentCalorie, double currentDistance) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Distance is multiplied by 1000 and printed with no decimals, so 0.5 becomes
                    // "500米"; calories keep one decimal, so 12.34 becomes "12.3千卡". runOnUiThread
                    // moves the view updates to the main thread, whichever thread delivers the
                    // callback.
                    tvLong.setText(String.format("%.0f米", currentDistance * 1000));
                    tvKcal.setText(String.format("%.1f千卡", currentCalorie));
                }
            });


        }
    };

}
