/*
 * Acts as the hub for the type 1 device. It shows whether one is connected, its live rpm, distance
 * and calories, the minutes since the stored connection time, and history totals fetched from the
 * network. initView subscribes to CadenceCalculManager and requests the history at once, while
 * BluetoothService is bound only after PermissionsUtils reports the permissions granted. On
 * binding, the activity adds its connect listener, starts a scan and sets the status labels from
 * the devices already connected; later status changes arrive through onConnect. Clicks open the
 * device list, the help page with the history's goods id, or the live rpm screen.
 */
package com.lanmetro.fifi.actiyity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.HistoryCadenceDTO;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.CadenceCalculManager;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.view.RoundTextView;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConnectListActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.tv_tpq_long)
    TextView tvTpqLong;
    @BindView(R.id.tv_tpq_rpm)
    TextView tvTpqRpm;
    @BindView(R.id.tv_tpq_time)
    TextView tvTpqTime;
    @BindView(R.id.tv_tpq_kcal)
    TextView tvTpqKcal;
    @BindView(R.id.tv_tpq_history_long)
    TextView tvTpqHistoryLong;
    @BindView(R.id.tv_tpq_history_kacl)
    TextView tvTpqHistoryKacl;
    @BindView(R.id.rtv_tpq_statue)
    RoundTextView rtvTpqStatue;
    @BindView(R.id.tv_tpq_connect)
    TextView tvTpqConnect;
    @BindView(R.id.ll_tpq_shop)
    RelativeLayout llTpqShop;
    @BindView(R.id.ll_ydx_shop)
    RelativeLayout llYdxShop;
    @BindView(R.id.ll_now_data)
    LinearLayout llNowData;
    private PermissionsUtils permissionsUtils;


    /**
     * Set on binding; it stays null until permissions are granted and the service connects, which
     * is why onDestroy checks it.
     */
    private BluetoothService.BluetoothBinder binder;
    private boolean bound;
    /**
     * Goods id from the history response; it stays 0 until that response arrives and is sent as
     * the goods_id extra.
     */
    private int goodId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_list);
        ButterKnife.bind(this);
        initView();
        permissionsUtils = new PermissionsUtils();
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                // Binding waits for the permission callback, so without permissions none of the
                // service-driven labels change.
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
        // Only the connect listener is removed, because it is the only listener this screen adds
        // to the service.
        if (binder != null && binder.getService() != null) {
            binder.disScan();
            binder.getService().removeConnectListener(onConnectListener);
        }
        if (bound) {
            bound = false;
            unbindService(connection);
        }
        CadenceCalculManager.getInstance().removeOnDataChangeListener(onDataChangeListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the app's settings page lets PermissionsUtils finish its request and bind.
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
    }

    private void initView() {

        topBar.setTitle(R.string.connect_list_title);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                CadenceCalculManager.getInstance().addOnDataChangeListener(onDataChangeListener);
                // The history request does not depend on Bluetooth or permissions, so it starts as
                // soon as the view is built.
                getHistoryCadence();
    }

    @OnClick({R.id.tv_tpq_connect, R.id.ll_tpq_shop, R.id.ll_now_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tpq_connect:
                // The extra asks the device list for type 1 devices.
                startActivity(new Intent(context, DeviceListActivity.class).putExtra(DeviceListActivity.DEVICE_TYPE,1));
                break;
            case R.id.ll_tpq_shop:
                startActivity(new Intent(context, SensorHelpActivity.class)
                        .putExtra("goods_id", goodId));
                break;
            case R.id.ll_now_data:
                startActivity(new Intent(context, ShowDataRpmActivity.class));
                break;
        }
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (BluetoothService.BluetoothBinder) service;
            binder.getService().addConnectListener(onConnectListener);
            binder.scan();
            List<BluetoothBean> list = binder.getService().getConnectedDevice();
            // Any type 1 device in the connected list switches the labels to connected; a null or
            // empty list sends unConnect with an empty address.
            if (list != null && list.size() > 0) {
                for (BluetoothBean bluetoothBean : list) {
                    BluetoothDevice device = new BluetoothDevice(bluetoothBean);
                    if (device.type == 1) {
                        rtvTpqStatue.setText(R.string.connect_list_status_on);
                        tvTpqConnect.setText(R.string.connect_list_disconnect);
                    }
                }
            } else {
                binder.unConnect("");
            }
            // When the service is not connected, null is saved as the connection time and the time
            // label is refreshed straight away.
            if (binder.getService().getBleStatus() != BluetoothService.Status.CONNECTED) {
                SharedPreferenceHelper.saveConnectTaPinQiTime(null);
                refreshTime();
            }


        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        // Scan results are ignored on this screen; onConnect alone updates the labels.
        @Override
        public void onScan(BluetoothBean bean) {

        }

        @Override
        public void onConnect(BluetoothBean bean, BluetoothService.Status status) {

            // Built before the switch so each case can check the device type; devices of any other
            // type leave the labels unchanged.
            BluetoothDevice device = new BluetoothDevice(bean);


            switch (status) {
                // CONNECTING and DISCONNECT fall through to DEVICENOTFOUND, so all three show the
                // type 1 device as off, with the connect action.
                case CONNECTING:

                case DISCONNECT:

                case DEVICENOTFOUND:
                    if (device.type == 1) {
                        rtvTpqStatue.setText(R.string.connect_list_status_off);
                        tvTpqConnect.setText(R.string.connect_list_connect);
                    }
                    break;
                case CONNECTED:
                    if (device.type == 1) {
                        rtvTpqStatue.setText(R.string.connect_list_status_on);
                        tvTpqConnect.setText(R.string.connect_list_disconnect);
                    }
                    break;


            }


        }
    };


    private CadenceCalculManager.OnDataChangeListener onDataChangeListener = new CadenceCalculManager.OnDataChangeListener() {
        @Override
        public void onCadenceDataChange(final int currentRpm, final double currentCalorie, final double currentDistance) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The elapsed time is recomputed on every cadence update; nothing else
                    // refreshes it on a timer. Distance gets two decimals and no unit, so 1.5
                    // becomes "1.50"; calories keep one decimal.
                    refreshTime();
                    tvTpqRpm.setText(""+currentRpm);
                    tvTpqLong.setText(String.format("%.2f", currentDistance ));
                    tvTpqKcal.setText(String.format("%.1f", currentCalorie));
                }
            });


        }
    };

    // Shows the minutes elapsed since the stored connection time
    private void refreshTime() {
        Calendar calendar = Calendar.getInstance();
        String str = SharedPreferenceHelper.getConnectTaPinQiTime();
        if (!TextUtils.isEmpty(str)) {
            Date nowDate = calendar.getTime();
            Date lastDate = TimeUtil.StringToDate(str, "yyyy-MM-dd HH:mm:ss");
            // The milliseconds between now and the stored time are cut to whole seconds and then
            // to whole minutes, so a gap of 150 seconds shows "2".
            long seconds = (nowDate.getTime() - lastDate.getTime()) / 1000;
            tvTpqTime.setText(String.format("%01d",(seconds / 60)));
        } else {
            // With no stored time, the label shows 0 minutes.
            tvTpqTime.setText("0");
        }
    }

    private void getHistoryCadence() {
        // The subscription is passed to addDisposable; errors go to ErrorConsumer's own handling,
        // and nothing extra is done here.
        addDisposable(NetWorkManager.getRequest().getHistoryCadence()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<HistoryCadenceDTO>() {
                    @Override
                    public void accept(HistoryCadenceDTO historyCadenceDTO) throws Exception {
                        // Distance gets two decimals and calories one, each followed by a unit
                        // string from resources; for example a distance of 12.0 shows "12.00" and
                        // calories of 8.0 show "8.0".
                        tvTpqHistoryLong.setText(String.format("%.2f", (historyCadenceDTO.distance))+ getResources().getString(R.string.km));
                        tvTpqHistoryKacl.setText(String.format("%.1f", historyCadenceDTO.calorie)+ getResources().getString(R.string.kcal));
                        // Stored for the help-page click; until this runs, that click sends 0.
                        goodId=historyCadenceDTO.good_id;
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);

                    }
                }));
    }
}
