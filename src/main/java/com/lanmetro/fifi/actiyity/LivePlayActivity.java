/*
 * Runs a live-room screen. It parses the room passed in the intent and adds the player fragment.
 * Once Bluetooth permissions are granted it binds to the Bluetooth service. The user's own device
 * readings are added to a SportData that starts from the room's history on the server, and each
 * calculated reading is pushed through the websocket client. Teacher readings and featured goods
 * arrive through public setters that post their view updates to the UI thread. A one-second timer
 * hides the teacher panel when teacher updates stop. Touches are passed to the registered fragment
 * listeners before normal dispatch.
 */
package com.lanmetro.fifi.actiyity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.GiftListBottomPopupView;
import com.lanmetro.fifi.entry.dto.HardwareDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.entry.vo.BluetoothDevice;
import com.lanmetro.fifi.entry.vo.LiveRoomDeviceDataVO;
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
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.websocket.FiFiIWebSocketClient;
import com.lxj.xpopup.XPopup;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayActivity extends BaseActivity {
    /**
     * Intent extra key whose value is the room as a JSON string; initView parses it into
     * liveRoomDTO.
     */
    public static final String ROOM_DATA = "room_data";
    @BindView(R.id.fl_view)
    RelativeLayout flView;
    @BindView(R.id.tv_connect)
    TextView tvConnect;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_rpm)
    TextView tvRpm;
    @BindView(R.id.tv_km)
    TextView tvKm;
    @BindView(R.id.tv_kcal)
    TextView tvKcal;
    @BindView(R.id.ll_no_device)
    LinearLayout llNoDevice;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.rl_views)
    RelativeLayout rlViews;
    @BindView(R.id.iv_model_change)
    ImageView ivModelChange;
    @BindView(R.id.rrl_device)
    RoundRelativeLayout rrlDevice;
    @BindView(R.id.not_safe_bg)
    QMUINotchConsumeLayout notSafeBg;
    @BindView(R.id.rll_teacher_device_data)
    RoundLinearLayout rllTeacherDeviceData;
    @BindView(R.id.tv_teacher_rpm)
    TextView tvTeacherRpm;
    @BindView(R.id.tv_teacher_km)
    TextView tvTeacherKm;
    @BindView(R.id.tv_teacher_kcal)
    TextView tvTeacherKcal;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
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

    private LiveRoomDTO liveRoomDTO;
    private LivePlayerFragment livePlayerFragment;
    /**
     * Taken from the first bean in the service's connected list, or from each CONNECTED event;
     * uploadDeviceData sends nothing while it is null.
     */
    private BluetoothDevice connectedDevice;
    /**
     * Non-null only after onServiceConnected; onDestroy needs it to detach the three listeners
     * from the service.
     */
    private BluetoothService.BluetoothBinder binder;
    /**
     * Running session totals: created in initSportData, raised by the server history and by every
     * onCalculed increment.
     */
    private SportData sportData;
    /**
     * Newest raw cadence sample, replaced whole on each raw callback and serialized into every
     * upload; null until the first sample arrives.
     */
    private SportData.CadenceDevice cadenceDevice;
    private PermissionsUtils permissionsUtils;
    private GiftListBottomPopupView giftListBottomPopupView;
    /**
     * Ticks allowed without teacher data: the tick hides the panel once downTime exceeds 15, which
     * is the 17th tick after the last reset, about 17 seconds.
     */
    private static final int TIMEOUT_LONG = 15;
    private List<FragmentOnTouchListener> fragmentOnTouchListenerList;
    /**
     * Non-null only while the teacher countdown runs; the timeout tick and onDestroy null it, so
     * the next reSetDownTime creates a fresh timer.
     */
    private Timer timer;
    /**
     * Ticks since the last teacher update; ticks and resets both run on the UI thread.
     */
    private int downTime = 0;
    /**
     * bindService is called only inside the permission callback, so this flag tells onDestroy
     * whether there is anything to unbind.
     */
    private boolean bound;
    /**
     * Previous teacher update, kept so a change of device type can be announced.
     */
    private LiveRoomDeviceDataVO lastDeviceData;
    /**
     * Currently featured goods. The mode toggle shows the goods panel only when this is set, and
     * the goods click reads its id.
     */
    private LiveRoomGoodsVO goods;

    /**
     * When the service is bound, it registers all three listeners and then shows the current
     * state. A null or empty connected list shows the no-device hint; otherwise the first device's
     * type name is shown.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (BluetoothService.BluetoothBinder) service;
            binder.getService().addConnectListener(onConnectListener);
            binder.getService().addReadDataListener(onReadDataListener);
            binder.getService().addRawDataListener(onRawDataListener);

            List<BluetoothBean> deviceBeans = binder.getService().getConnectedDevice();

            if (deviceBeans == null || deviceBeans.size() <= 0) {
                llNoDevice.setVisibility(View.VISIBLE);
                rlDevice.setVisibility(View.GONE);
            } else {
                connectedDevice = new BluetoothDevice(deviceBeans.get(0));
                tvDeviceName.setText(TypeStringConfigUtils.getDeviceType().getTypeName(connectedDevice.type));
                llNoDevice.setVisibility(View.GONE);
                rlDevice.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Keeps the device panel in step with later connects and disconnects; any other status leaves
     * the views unchanged.
     */
    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onConnect(BluetoothBean deviceBean, BluetoothService.Status status) {

            switch (status) {
                case CONNECTED:
                    connectedDevice = new BluetoothDevice(deviceBean);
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

        @Override
        public void onScan(BluetoothBean deviceBean) {

        }
    };

    private BluetoothService.OnReadDataListener onReadDataListener = new BluetoothService.OnReadDataListener() {
        // User weight cached on first use; while the stored weight is 0, it is re-read on every
        // reading.
        float weight;

        @Override
        public void onCalculed(int rpm, double distance) {
            // Drops readings that arrive before the views are bound or the session totals exist.
            if (tvRpm == null || tvKm == null || tvKcal == null || sportData == null) {
                return;
            }

            if (weight == 0) {
                weight = BaseApplication.getUserInfo().weight;
            }

            // The distance argument is an increment: it is added to the total, and CalculUtil
            // turns the same increment into calories. For example, a total of 1.20 plus an
            // increment of 0.05 displays "1.25 km".
            sportData.distance += distance;
            sportData.calorie += CalculUtil.getKcal(weight, distance);

            tvRpm.setText(String.format("%d rpm", rpm));
            tvKm.setText(String.format("%.2f km", sportData.distance));
            tvKcal.setText(String.format("%.1f kcal", sportData.calorie));

            // Sends the updated totals with the current rpm, which lands in the speed parameter.
            uploadDeviceData(sportData.distance, rpm, sportData.calorie);

        }

        @Override
        public void onRealTimeHeartRateValue(int value) {

        }
    };

    /**
     * Only the latest cadence sample is kept, rebuilt on each call with this ID, round count and
     * time.
     */
    private BluetoothService.OnRawDataListener onRawDataListener = new BluetoothService.OnRawDataListener() {
        @Override
        public void onCadenceRawDataGet(String ID, int round, int sec) {
            cadenceDevice = new SportData.CadenceDevice();
            cadenceDevice.ID = ID;
            // A cadence sample always gets the first entry of the configured device type numbers.
            cadenceDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(0);
            cadenceDevice.time = sec;
            cadenceDevice.round = round;
        }

        @Override
        public void onHeartRawDataGet(String ID, int rate) {

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_play);
        // Views must be bound before initView and the service callbacks touch them.
        ButterKnife.bind(this);
        fullScreen();
        initView();
        permissionsUtils = new PermissionsUtils();
        // If permissions are never granted, the service is never bound, and bound and binder stay
        // unset.
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                Intent intent = new Intent(context, BluetoothService.class);
                bindService(intent, connection, BIND_AUTO_CREATE);
                bound = true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays on only while the activity is in the foreground; onPause removes the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees each touch before any view does, whichever view receives
        // it; the list is created in initView during onCreate.
        for (FragmentOnTouchListener listener : fragmentOnTouchListenerList) {
            if (listener != null) {
                listener.onTouch(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to permissionsUtils, whose permission request started in
        // onCreate.
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and never finishes the activity here. It closes the gift popup
        // first, then the fragment's popup, and otherwise asks the fragment to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (giftListBottomPopupView != null && giftListBottomPopupView.isShow()) {
                giftListBottomPopupView.dismiss();
            } else if (livePlayerFragment.fiPowerBottomPopupView != null && livePlayerFragment.fiPowerBottomPopupView.isShow()) {
                livePlayerFragment.fiPowerBottomPopupView.dismiss();
            } else if (livePlayerFragment != null) {
                livePlayerFragment.close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies full screen each time the window regains focus, for example after a popup.
            fullScreen();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so no further ticks are scheduled after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Listeners are detached before unbinding so the service stops calling into this activity.
        if (binder != null && binder.getService() != null) {
            binder.getService().removeConnectListener(onConnectListener);
            binder.getService().removeReadDataListener(onReadDataListener);
            binder.getService().removeRawDataListener(onRawDataListener);
        }
        if (bound) {
            bound = false;
            unbindService(connection);
        }
    }

    @OnClick({R.id.iv_close, R.id.iv_gift, R.id.tv_connect, R.id.tv_device_name, R.id.iv_model_change, R.id.rl_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Switches between the device panel and the goods panel. Showing the device panel
            // hides the goods. Hiding it shows the goods only when some are set. Either way the
            // new-goods marker is cleared and the icon changes to show the mode.
            case R.id.iv_model_change:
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
            case R.id.iv_gift:
                showGift();
                break;
            case R.id.iv_close:
                // Hides the goods panel but keeps goods, so a later toggle can show it again.
                rlGoods.setVisibility(View.GONE);
                break;
            case R.id.tv_device_name:
            case R.id.tv_connect:
                startActivity(new Intent(context, ConnectListActivity.class));
                break;
            case R.id.rl_goods:
                // Opens goods details with the goods id and the room id; the goods panel is made
                // visible only when goods is set.
                startActivity(new Intent(context, ShopGoodsInfoActivity.class).putExtra("goods_id", goods.id).putExtra("live_id", liveRoomDTO.id));
                break;

        }
    }

    private void initView() {
        // The listener list and the popup are created first so touch dispatch and showGift work
        // from the start.
        fragmentOnTouchListenerList = new ArrayList<>();
        giftListBottomPopupView = new GiftListBottomPopupView(context);
        // The room must be parsed before the fragment and the history request, which both use it.
        liveRoomDTO = (LiveRoomDTO) JsonUtil.jsonToObj(getIntent().getStringExtra(ROOM_DATA), new TypeToken<LiveRoomDTO>() {
        }.getType());
        livePlayerFragment =
                LivePlayerFragment.newInstance(liveRoomDTO, false);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_view, livePlayerFragment).commit();
        initSportData();

    }

    /**
     * Seeds the session with a cadence placeholder and a heart-rate placeholder, then adds the
     * room's history from the server. Because the history is added, readings that arrive before
     * the response are kept: for example, 3.5 km of history plus 0.2 km read locally shows "3.70
     * km".
     */
    private void initSportData() {

        sportData = new SportData();
        sportData.devices = new ArrayList<>();

        SportData.CadenceDevice cadenceDevice1 = new SportData.CadenceDevice();
        sportData.devices.add(cadenceDevice1);

        SportData.HeartRateMonitorDevice heartRateMonitorDevice = new SportData.HeartRateMonitorDevice();
        sportData.devices.add(heartRateMonitorDevice);

        addDisposable(NetWorkManager.getRequest().getLiveHistoryKCal(liveRoomDTO.id, 2).compose(ResponseTransformer.handleResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe(new Consumer<HardwareDTO>() {
            @Override
            public void accept(HardwareDTO hardwareDTO) throws Exception {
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

    /**
     * Does nothing until the websocket client exists and a device has been connected; the device
     * name and type come from connectedDevice.
     */
    private void uploadDeviceData(float distance, float speed, float calorie) {
        FiFiIWebSocketClient client = FiFiIWebSocketClient.getmFiFiWebSocketClient();
        if (client == null) {
            return;
        }
        if (connectedDevice == null) {
            return;
        }
        client.uploadDeviceData(distance, speed, calorie, JsonUtil.objToString(cadenceDevice), connectedDevice.name, connectedDevice.type);
    }

    /**
     * Starts the countdown only when none is running; every call resets downTime to 0, so the
     * panel stays visible while updates keep arriving.
     */
    private void reSetDownTime() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, so the whole tick, including the toast and
                    // visibility change, is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips ticks that were queued on the UI thread after the timer had
                            // already been cancelled and nulled.
                            if (timer == null) {
                                return;
                            }
                            if (downTime > TIMEOUT_LONG) {
                                timer.cancel();
                                timer = null;
                                downTime = 0;
                                ToastUtil.showToast(context, getString(R.string.live_play_teacher_disconnect));
                                rllTeacherDeviceData.setVisibility(View.GONE);
                            } else {
                                downTime++;
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
        downTime = 0;
    }

    /**
     * Shows the same popup instance each time; tapping outside dismisses it and dragging is
     * disabled.
     */
    public void showGift() {
        XPopup.Builder builder = new XPopup.Builder(context).dismissOnTouchOutside(true).enableDrag(false);
        builder.asCustom(giftListBottomPopupView).show();
    }

    /**
     * The field is set at once on the calling thread, and the views are updated on the UI thread.
     * While the device panel is showing, the goods stay hidden and the marker shows that goods are
     * waiting; a null goods hides the panel.
     */
    public void setGoods(LiveRoomGoodsVO goods) {
        this.goods = goods;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (goods == null) {
                    rlGoods.setVisibility(View.GONE);
                } else {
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

    /**
     * When the panel is hidden, the first update shows it and announces the device type. Later
     * updates announce only when the type differs from the previous update.
     */
    public void setDeviceData(LiveRoomDeviceDataVO deviceData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rllTeacherDeviceData.getVisibility() == View.GONE) {
                    rllTeacherDeviceData.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(context, getString(R.string.live_play_teacher_connect) + TypeStringConfigUtils.getDeviceType().getTypeName(deviceData.device_type));
                } else {
                    if (lastDeviceData != null) {
                        if (lastDeviceData.device_type != deviceData.device_type) {
                            ToastUtil.showToast(context, getString(R.string.live_play_teacher_change) + TypeStringConfigUtils.getDeviceType().getTypeName(deviceData.device_type));
                        }
                    }
                }
                lastDeviceData = deviceData;
                // Cadence is shown rounded to whole rpm.
                tvTeacherRpm.setText(String.format("%.0f rpm", deviceData.cadence));
                tvTeacherKm.setText(String.format("%.2f km", deviceData.distance));
                tvTeacherKcal.setText(String.format("%.1f kcal", deviceData.calorie));
                // Each teacher update restarts the silence countdown.
                reSetDownTime();
            }
        });
    }


    /**
     * Slides the panel right by the full screen width over 600 ms; fillAfter keeps it at the end
     * position.
     */
    public void hideView() {
        float width = ScreenUtils.getScreenWidth(context);
        TranslateAnimation animation = new TranslateAnimation(0f, width, 0f, 0f);
        animation.setDuration(600);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        rlViews.setVisibility(View.GONE);
        rlViews.startAnimation(animation);
    }

    public void showView() {
        float width = ScreenUtils.getScreenWidth(context);
        // Mirrors hideView, sliding the panel back in from the right edge to its place.
        TranslateAnimation animation = new TranslateAnimation(width, 0f, 0f, 0f);
        animation.setDuration(600);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);

        rlViews.setVisibility(View.VISIBLE);
        rlViews.startAnimation(animation);
    }

    /**
     * Listeners are called in the order they were registered. The same listener can be added
     * twice, and unregistering removes only one occurrence.
     */
    public void registerMyOnTouchListener(FragmentOnTouchListener listener) {
        fragmentOnTouchListenerList.add(listener);
    }

    public void unregisterMyOnTouchListener(FragmentOnTouchListener listener) {
        fragmentOnTouchListenerList.remove(listener);
    }
}
