/*
 * Runs a live-stream screen that first asks for camera, microphone and storage permissions, then
 * fetches the user's live room and adds a LivePlayerFragment for it into fl_view. In parallel,
 * once Bluetooth permission is granted, it binds BluetoothService and listens for connect events,
 * computed cadence readings and raw cadence data. Readings are added into a SportData total,
 * seeded with the room's history, and shown as rpm, km and kcal. After startUpdateDeviceData they
 * are also sent over the shared websocket client. Outside callers drive the goods card and popup
 * through setGoods, slide the overlay with hideView and showView, and get raw touch events through
 * registerMyOnTouchListener.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.DaihuoBottomPopupView;
import com.lanmetro.fifi.entry.dto.HardwareDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;
import com.lanmetro.fifi.fragment.LivePlayerFragment;
import com.lanmetro.fifi.interfaces.FragmentOnTouchListener;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.CalculUtil;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.websocket.FiFiIWebSocketClient;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LivePushActivity extends BaseActivity {

    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_rpm)
    TextView tvRpm;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rtv_goods_name)
    RoundTextView rtvGoodsName;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.rtv_point)
    RoundTextView rtvPoint;
    @BindView(R.id.rtv_goods)
    ImageView rtvGoods;
    @BindView(R.id.ll_no_device)
    LinearLayout llNoDevice;
    @BindView(R.id.fl_view)
    RelativeLayout flView;
    @BindView(R.id.iv_model_change)
    ImageView ivModelChange;
    @BindView(R.id.rrl_device)
    RoundRelativeLayout rrlDevice;
    @BindView(R.id.rl_views)
    RelativeLayout rlViews;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.not_safe_bg)
    QMUINotchConsumeLayout notSafeBg;
    /**
     * Set from the live room response in getPushURL and read by initSportData for the history
     * request, so it must be set before initSportData runs.
     */
    private int roomID;

    private PermissionsUtils permissionsUtils;
    private LivePlayerFragment livePlayerFragment;
    private LiveRoomGoodsVO goods;
    private DaihuoBottomPopupView daihuoBottomPopupView;

    /**
     * Stays null until the service reports a connected device, and uploadDeviceData sends nothing
     * while it is null.
     */
    private BluetoothDevice connectedDevice;
    /**
     * Set in onServiceConnected, and onDestroy uses it to detach the three listeners before
     * unbinding.
     */
    private BluetoothService.BluetoothBinder binder;
    /**
     * Stays null until the live room loads, and onCalculed drops every reading until then. Each
     * initSportData call replaces it with fresh zero totals.
     */
    private SportData sportData;
    /**
     * Replaced on every raw cadence reading and serialized to JSON for each upload, so the upload
     * carries the latest round and time.
     */
    private SportData.CadenceDevice cadenceDevice;

    /**
     * Turned on only by startUpdateDeviceData, and it decides whether onCalculed also uploads.
     */
    private boolean isStart = false;

    /**
     * Set right after bindService is called, so onDestroy unbinds only a connection that was
     * actually bound.
     */
    private boolean isBound = false;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (BluetoothService.BluetoothBinder) service;
            binder.getService().addConnectListener(onConnectListener);
            binder.getService().addReadDataListener(onReadDataListener);
            binder.getService().addRawDataListener(onRawDataListener);

            // Only the first connected device is shown, and any others are ignored.
            List<BluetoothBean> connectedDevices = binder.getService().getConnectedDevice();
            if (connectedDevices != null && connectedDevices.size() > 0) {
                connectedDevice = new BluetoothDevice(connectedDevices.get(0));
                tvDeviceName.setText(TypeStringConfigUtils.getDeviceType().getTypeName(connectedDevice.type));
                llNoDevice.setVisibility(View.GONE);
                rlDevice.setVisibility(View.VISIBLE);
            } else {
                llNoDevice.setVisibility(View.VISIBLE);
                rlDevice.setVisibility(View.GONE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onScan(BluetoothBean device) {

        }

        @Override
        public void onConnect(BluetoothBean device, BluetoothService.Status status) {
            // Any status other than CONNECTED or DISCONNECT leaves the device panel as it is.
            switch (status) {
                case CONNECTED:
                    connectedDevice = new BluetoothDevice(device);
                    tvDeviceName.setText(TypeStringConfigUtils.getDeviceType().getTypeName(connectedDevice.type));
                    llNoDevice.setVisibility(View.GONE);
                    rlDevice.setVisibility(View.VISIBLE);
                    break;
                case DISCONNECT:
                    llNoDevice.setVisibility(View.VISIBLE);
                    rlDevice.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private BluetoothService.OnReadDataListener onReadDataListener = new BluetoothService.OnReadDataListener() {
        // Loaded from the user info on the first reading and reused after that; it is read again
        // while it is still 0.
        float weight;

        @Override
        public void onRealTimeHeartRateValue(int heartRateValue) {

        }

        // distance is a per-reading increment that is added to the running total. For example, a
        // total of 1.20 plus an increment of 0.05 shows "1.25 km". Calories come from this
        // increment and the weight only.
        @Override
        public void onCalculed(int rpm, double distance) {
            // Readings that arrive before sportData exists are lost rather than queued.
            if (tvRpm == null || tvKm == null || tvKcal == null || sportData == null)
                return;
            if (weight == 0) weight = BaseApplication.getUserInfo().weight;
            sportData.distance += distance;
            double kcal = CalculUtil.getKcal(weight, distance);
            sportData.calorie += kcal;
            tvRpm.setText(String.format("%d rpm", rpm));
            tvKm.setText(String.format("%.2f km", sportData.distance));
            tvKcal.setText(String.format("%.1f kcal", sportData.calorie));
            if (isStart) {
                uploadDeviceData(sportData.distance, rpm, sportData.calorie);
            }
        }
    };

    private BluetoothService.OnRawDataListener onRawDataListener = new BluetoothService.OnRawDataListener() {
        @Override
        public void onHeartRawDataGet(String deviceId, int heartRateValue) {
        }

        @Override
        public void onCadenceRawDataGet(String deviceId, int round, int time) {
            // A new object is built per reading instead of mutating the old one, so the serialized
            // upload never mixes the round of one reading with the time of another.
            cadenceDevice = new SportData.CadenceDevice();
            cadenceDevice.ID = deviceId;
            cadenceDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(0);
            cadenceDevice.time = time;
            cadenceDevice.round = round;
        }
    };

    /**
     * Created in initView, which runs in onCreate before any touch can reach dispatchTouchEvent.
     */
    private List<FragmentOnTouchListener> fragmentOnTouchListenerList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_push);
        ButterKnife.bind(this);
        fullScreen();
        initView();
        permissionsUtils = new PermissionsUtils();

        // The service is bound only after the Bluetooth permission flow reports back. Without that
        // permission, no device readings arrive at all.
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                bindService(new Intent(context, BluetoothService.class), connection, BIND_AUTO_CREATE);
                isBound = true;
            }
        });
    }

    /**
     * 屏幕一直亮着不黑
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The keep-screen-on flag is held only while the activity is in the foreground and is
        // cleared again in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each event before normal dispatch and skips null entries.
        // Listeners cannot consume the event, because the result always comes from super.
        for (FragmentOnTouchListener listener : fragmentOnTouchListenerList) {
            if (listener != null) listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so that permissionsUtils gets the results of its own
        // request flow.
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
    }

    /**
     * 点击手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断代货view是否显示 显示 则隐藏
            if (daihuoBottomPopupView != null && daihuoBottomPopupView.isShow()) {
                // Back closes the topmost layer first: the goods popup, then the fragment's popup,
                // and otherwise the fragment's own close. Returning true stops the default back
                // handling from finishing the activity directly.
                daihuoBottomPopupView.dismiss();
            } else if (livePlayerFragment != null && livePlayerFragment.fiPowerBottomPopupView != null && livePlayerFragment.fiPowerBottomPopupView.isShow()) {
                livePlayerFragment.fiPowerBottomPopupView.dismiss();
            } else {
                if (livePlayerFragment != null) livePlayerFragment.close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Full-screen mode is applied again whenever focus returns, for example after a popup
            // or dialog has covered the window.
            fullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws for a connection that was never bound. It runs whenever bindService
        // was called, and not at all if Bluetooth permission was never granted.
        if (binder != null && binder.getService() != null) {
            binder.getService().removeConnectListener(onConnectListener);
            binder.getService().removeReadDataListener(onReadDataListener);
            binder.getService().removeRawDataListener(onRawDataListener);
        }
        if (isBound) {
            isBound = false;
            unbindService(connection);
        }
    }

    private void initView() {
        fragmentOnTouchListenerList = new ArrayList<>();
        // The popup is built early with the current goods, which may be null, and setGoods
        // refreshes it later.
        daihuoBottomPopupView = new DaihuoBottomPopupView(context);
        daihuoBottomPopupView.changeGoods(goods);
        // Starts the chain getPermission → getPushURL → initSportData that loads the room and the
        // sport totals.
        getPermission();
    }


    /**
     * Builds a new SportData that holds one cadence placeholder and one heart-rate placeholder,
     * then adds the room's history totals asynchronously. The local cadenceDevice is a separate
     * object from the field that raw readings fill.
     */
    private void initSportData() {
        sportData = new SportData();
        final SportData current = sportData;
        sportData.devices = new ArrayList<>();
        SportData.CadenceDevice cadenceDevice = new SportData.CadenceDevice();
        sportData.devices.add(cadenceDevice);

        SportData.HeartRateMonitorDevice heartRateMonitorDevice = new SportData.HeartRateMonitorDevice();
        sportData.devices.add(heartRateMonitorDevice);

        addDisposable(NetWorkManager.getRequest().getLiveHistoryKCal(roomID, 2)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<HardwareDTO>() {
                    @Override
                    public void accept(HardwareDTO hardwareDTO) throws Exception {
                        // History is added to whatever accumulated since sportData was replaced,
                        // so readings that arrive before this response are kept. A response for a
                        // sportData that has since been replaced is ignored.
                        if (current != sportData) return;
                        // History is added to, not assigned. For example, if 0.30 km arrived live
                        // before a history response of 2.00 km, the total shows 2.30 km.
                        sportData.calorie += hardwareDTO.calorie;
                        sportData.distance += hardwareDTO.distance;
                        tvKm.setText(String.format("%.2f km", sportData.distance));
                        tvKcal.setText(String.format("%.1f kcal", sportData.calorie));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    private void getPushURL() {
        showLoading();
        // The loading indicator is hidden in doFinally, so it goes away on both success and error.
        addDisposable(NetWorkManager.getRequest().getLiving()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<LiveRoomDTO>() {
                    @Override
                    public void accept(LiveRoomDTO liveRoomDTO) throws Exception {
                        livePlayerFragment = LivePlayerFragment.newInstance(liveRoomDTO, true);
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_view, livePlayerFragment).commit();
                        // roomID must be assigned before initSportData, because the history
                        // request reads it.
                        roomID = liveRoomDTO.id;
                        initSportData();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // Without a live room there is nothing to show, so a failure closes the
                        // screen.
                        finish();
                    }
                }));
    }

    private void getPermission() {
        // RxPermissions emits a single true only when all four permissions are granted.
        addDisposable(new RxPermissions(LivePushActivity.this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            getPushURL();
                        } else {
                            new XPopup.Builder(context)
                                    .asConfirm(getString(R.string.no_permissions), getString(R.string.no_permissions_to_live), getString(R.string.cancel), getString(R.string.device_list_gps_retry), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Retry runs the whole request again, and the dialog
                                            // appears again on each denial until the user grants
                                            // the permissions or cancels.
                                            getPermission();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            finish();
                                        }
                                    }, false)
                                    .show();
                        }
                    }
                }));
    }

    private void uploadDeviceData(float distance, float revolutions, float calorie) {
        FiFiIWebSocketClient client = FiFiIWebSocketClient.getmFiFiWebSocketClient();
        // An upload is skipped when there is no websocket client or no connected device yet.
        if (client != null) {
            if (connectedDevice != null) {
                client.uploadDeviceData(distance, revolutions, calorie, JsonUtil.objToString(cadenceDevice), connectedDevice.name, connectedDevice.type);
            }
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_model_change, R.id.rtv_goods, R.id.tv_device_name, R.id.tv_connect, R.id.iv_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_model_change:
                // Toggles between the device panel and the goods card. It also hides the dot that
                // setGoods shows when goods arrive while the device panel is visible.
                rtvPoint.setVisibility(View.GONE);
                if (rrlDevice.getVisibility() == View.VISIBLE) {
                    rrlDevice.setVisibility(View.GONE);
                    if (goods == null) {
                        rlGoods.setVisibility(View.GONE);
                    } else {
                        rlGoods.setVisibility(View.VISIBLE);
                    }
                    ivModelChange.setImageResource(R.mipmap.modle1);
                } else {
                    rrlDevice.setVisibility(View.VISIBLE);
                    rlGoods.setVisibility(View.GONE);
                    ivModelChange.setImageResource(R.mipmap.modle2);
                }
                break;
            case R.id.iv_close:
                rlGoods.setVisibility(View.GONE);
                break;
            case R.id.rtv_goods:
                // The existing popup is reused when present, so its goods stay the ones last
                // passed by setGoods.
                if (daihuoBottomPopupView == null) {
                    daihuoBottomPopupView = new DaihuoBottomPopupView(context);
                    daihuoBottomPopupView.changeGoods(goods);
                }
                new XPopup.Builder(context)
                        .dismissOnTouchOutside(true)
                        .enableDrag(false)
                        .asCustom(daihuoBottomPopupView)
                        .show();
                break;

            case R.id.tv_connect:
            case R.id.tv_device_name:
                // Both the connect button and the device name open the device list screen.
                startActivity(new Intent(context, ConnectListActivity.class));
                break;
        }
    }

    public void setGoods(LiveRoomGoodsVO goods) {
        this.goods = goods;
        // The goods are stored first and the views are updated on the UI thread, so callers may
        // invoke this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (daihuoBottomPopupView != null) daihuoBottomPopupView.changeGoods(goods);
                // Null goods hide the card but leave any earlier price, title and image in the
                // views.
                if (goods == null) {
                    rlGoods.setVisibility(View.GONE);
                } else {
                    // When the device panel is showing, the card stays hidden and only the dot
                    // signals that new goods arrived.
                    if (rrlDevice.getVisibility() == View.VISIBLE) {
                        rtvPoint.setVisibility(View.VISIBLE);
                        rlGoods.setVisibility(View.GONE);
                    } else {
                        rlGoods.setVisibility(View.VISIBLE);
                    }
                    tvPrice.setText(StringUtils.priceToString(goods.good_price));
                    rtvGoodsName.setText(goods.good_title);
                    GlideUtils.loadRoundImg(ivImg, goods.good_cover_image, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
                }
            }
        });
    }

    public void hideView() {
        // Slides rlViews right by one screen width over 600 ms; for example, on a 1080-pixel-wide
        // screen it moves from x 0 to x 1080. fillAfter keeps the view at its end position after
        // the animation finishes.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, screenWidth,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(600);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        rlViews.setVisibility(View.GONE);
        rlViews.startAnimation(animation);

    }

    public void showView() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The mirror of hideView: the overlay enters from one screen width to the right and
        // settles at x 0 over 600 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, screenWidth,
                Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        animation.setDuration(600);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        rlViews.setVisibility(View.VISIBLE);
        rlViews.startAnimation(animation);
    }

    public void startUpdateDeviceData() {
        // The totals are reset and the history refetched before upload is enabled, so the first
        // upload uses the new SportData rather than the old totals.
        initSportData();
        isStart = true;
    }


    /**
     * 注册接口
     */
    public void registerMyOnTouchListener(FragmentOnTouchListener myOnTouchListener) {
        // The same listener can be added twice and is then called twice per event.
        fragmentOnTouchListenerList.add(myOnTouchListener);
    }

    /**
     * 反注册接口
     */
    public void unregisterMyOnTouchListener(FragmentOnTouchListener myOnTouchListener) {
        // Removes one matching entry, and nothing happens if the listener was never registered.
        fragmentOnTouchListenerList.remove(myOnTouchListener);
    }
}
