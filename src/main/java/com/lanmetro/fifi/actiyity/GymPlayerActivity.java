/*
 * Runs a timed group workout video. It reads the class, its stations and a room check from the
 * launching intent, then either counts down to the scheduled start or starts playback at once,
 * seeking past the part already elapsed. While the video plays, Bluetooth service callbacks add
 * distance and calories to a shared SportData and buffer raw sensor readings under the activity's
 * lock. A Timer uploads that data every 15 seconds and refreshes the top list and the user's rank
 * from each reply. Player progress events drive the remaining-time label, the station names and
 * one progress bar per station, while vertical drags change brightness or volume.
 */
package com.lanmetro.fifi.actiyity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.SportAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ClassOverDialog;
import com.lanmetro.fifi.dialog.MessageNewDialog;
import com.lanmetro.fifi.entry.dto.CheckVideoDataDTO;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.HardwareDTO;
import com.lanmetro.fifi.entry.dto.HardwareListDTO;
import com.lanmetro.fifi.entry.dto.RankingDTO;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.SportTop;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.BrightnessUtils;
import com.lanmetro.fifi.util.CalculUtil;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.util.WatchTimeLongManager;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.SoundAndLightView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GymPlayerActivity extends BaseActivity {
    /**
     * Intent extra keys. checkGym writes all five back into the current intent, so that
     * initSportData can read START_TIME and DOWN_TIME from it again after a refreshed room check.
     */
    public static final String STATION_DETAIL = "VideoStationDetail";
    public static final String CHECK_VIDEO = "CheckVideoDataVO";
    public static final String INFO_DETAIL = "ClassDetailInfo";
    public static final String START_TIME = "start_time";
    public static final String DOWN_TIME = "down_time";
    @BindView(R.id.videoView)
    TXCloudVideoView videoView;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.not_safe_bg)
    QMUINotchConsumeLayout notSafeBg;
    @BindView(R.id.iv_hide_rank_data)
    ImageView ivHideRankData;
    @BindView(R.id.ll_rank)
    RoundLinearLayout llRank;
    @BindView(R.id.ll_seekbar)
    LinearLayout llSeekbar;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Overlay that shows brightness and volume percentages during a drag. It is made visible on a
     * move and hidden again on ACTION_UP.
     */
    @BindView(R.id.SoundAndLightView)
    SoundAndLightView soundAndLightView;
    @BindView(R.id.iv_show_rank_data)
    RoundLinearLayout ivShowRankData;
    @BindView(R.id.iv_rank_head)
    ImageView ivRankHead;
    @BindView(R.id.tv_rank_name)
    TextView tvRankName;
    @BindView(R.id.tv_rank_rank)
    TextView tvRankRank;
    @BindView(R.id.tvRPM1)
    TextView tvRPM1;
    @BindView(R.id.tvLong1)
    TextView tvLong1;
    @BindView(R.id.tvCal1)
    TextView tvCal1;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    /**
     * Control bar that hides itself once touchTime has counted down to zero over successive
     * progress events.
     */
    @BindView(R.id.control_ll)
    RelativeLayout controlLl;
    /**
     * Tapping this view toggles the control bar, in onViewClicked.
     */
    @BindView(R.id.v_hide)
    View vHide;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_downtime)
    TextView tvDowntime;
    @BindView(R.id.rll_downtime)
    RoundLinearLayout rllDowntime;
    private TXVodPlayer mTXVodPlayer;
    /**
     * Half of this width separates the brightness side of the screen from the volume side in
     * dispatchTouchEvent.
     */
    int screenWidth;
    private String path;
    AudioManager audio;
    /**
     * Window brightness on the 0 to 255 scale, read at each touch-down. A negative value makes
     * left-half drags leave brightness unchanged.
     */
    int brightness;
    private VideoStationDetail videoStationDetail;
    /**
     * Recomputed from the playback position on every progress event. setSeekBarListProgress reads
     * nowStation and nextStation to size the partial bar.
     */
    private VideoStationDetail.Station lastStation, nowStation, nextStation;
    /**
     * One bar per station, at the same index as the station in videoStationDetail.
     */
    private List<SeekBar> seekBarList;
    /**
     * Seconds of the class already elapsed when playback starts late, taken from the negated
     * downTime. The first 2004 event seeks to it and resets it to 0, so that later 2004 events
     * start the watch-time manager instead.
     */
    private long gymPlayedTime;
    private ClassDetailInfo info;
    private CheckVideoDataVO checkVideoData;
    private WatchTimeLongManager watchTimeLongManager;
    private BluetoothService.BluetoothBinder binder;
    /**
     * Result of bindService. onDestroy unbinds only when this is true.
     */
    private boolean bound;
    /**
     * Payload for each upload. Its distance and calorie totals are also the values shown on
     * screen, and it exists only once a room check has been processed.
     */
    private SportData sportData;
    /**
     * The same list instance is handed to sportAdapter, so the timer's reply handler refills it in
     * place and then notifies the adapter.
     */
    private List<SportTop> sportTops = new ArrayList<>();
    private SportAdapter sportAdapter;
    private Timer timer;
    private PermissionsUtils permissionsUtils;
    /**
     * Latest raw readings since the last upload, written by the raw-data listener and taken by the
     * timer task. Both sides synchronize on the activity.
     */
    private SportData.CadenceDevice cadenceDevice;
    private SportData.HeartRateMonitorDevice heartRateMonitorDevice;
    /**
     * Number of progress events left before the control bar hides. Any touch-down or drag resets
     * it to 10, and 0 hides the bar on the next event.
     */
    private int touchTime = 10;
    private PlayDownTimer startDownTimer;
    private boolean playOver = false;
    private BasePopupView popupView;
    /**
     * Playback position and total length in milliseconds, taken from the last progress event. The
     * exit dialog uses them to show trained and remaining time.
     */
    private int currentPosition, duration;

    /**
     * initView must run before initSportData, because initSportData may call startPlay on the
     * player that initView creates. The Bluetooth service is bound only from the permission
     * helper's completion callback.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_player);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullScreen();
        screenWidth = ScreenUtils.getScreenWidth(context);
        audio = (AudioManager) getSystemService(Service.AUDIO_SERVICE); //音频管理器
        initView();
        initSportData();
        permissionsUtils = new PermissionsUtils();
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                // Binding with BIND_AUTO_CREATE creates the service if needed. The returned flag
                // is kept so that onDestroy only unbinds a successful binding.
                bound = bindService(new Intent(context, BluetoothService.class), connection, BIND_AUTO_CREATE);
            }
        });
    }


    /**
     * Touch-down coordinates. On the volume side, startY moves to the current Y after each volume
     * step, so each further step needs another 30 pixels of drag.
     */
    float startX;
    float startY;

    /**
     * Handles vertical drags before child views see them. A drag starting on the left half changes
     * window brightness and one on the right half changes music volume, and both consume the move
     * event. A drag starting exactly at the midline, or within 10 pixels of the top, and every
     * other action fall through to normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            touchTime = 10;
            // Brightness is captured once per gesture. The left-half drag then computes from this
            // base plus the total drift from startY, not by accumulating small changes.
            brightness = BrightnessUtils.getWindowBrightness(getWindow(), context);
            // Converts the 0 to 255 scale to a percentage, for example 128 becomes 50.
            soundAndLightView.refreshLightView((int) (((float) brightness / 255) * 100));
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (startY < 10) return super.dispatchTouchEvent(ev);
            float newy = ev.getY();
            // Positive when the finger has moved up from where it went down.
            float flg = startY - newy;
            if (startX < screenWidth / 2) {
                if (Math.abs(flg) > 2) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    if (brightness < 0)
                        return super.dispatchTouchEvent(ev);
                    // A 300-pixel drag covers the whole 0 to 255 range. For example, from
                    // brightness 100, moving up 150 pixels gives 100 + 150 * 255 / 300 = 227.5,
                    // which is cast to 227.
                    float progress = brightness + flg * 255 / 300;
                    // The result is clamped to 1 through 255, so a downward drag dims the window
                    // but never sets brightness 0.
                    if (progress > 255) progress = 255;
                    else if (progress <= 0) progress = 1;
                    BrightnessUtils.changeAppBrightness(getWindow(), (int) progress);
                    soundAndLightView.refreshLightView((int) ((progress / 255) * 100));
                }
                touchTime = 10;
                return true;
            } else if (startX > screenWidth / 2) {
                // Each 30-pixel move gives one volume step up or down. Resetting startY afterwards
                // makes the next step need another 30 pixels from this point.
                if (flg > 30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = ev.getY();
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    // Converts the stream volume to a percentage, for example 7 of a maximum 15
                    // gives 46.
                    soundAndLightView.refreshSoundView((int) ((audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
                } else if (flg < -30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = ev.getY();
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    soundAndLightView.refreshSoundView((int) ((audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
                }
                touchTime = 10;
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Hides the overlay and zeroes the start point when the finger lifts.
            soundAndLightView.setVisibility(View.GONE);
            startX = 0;
            startY = 0;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Builds the upload payload and fills the sport panel, then either starts a countdown or
     * starts playback together with a history fetch. Without a room check it does nothing, so no
     * playback starts. It is called from onCreate and again from checkGym when a refreshed check
     * still has time to wait.
     */
    private void initSportData() {
        if (checkVideoData == null) return;
        sportData = new SportData();
        sportData.devices = new ArrayList<>();
        // These locals shadow the fields of the same name, so the fields stay null until raw data
        // arrives. The timer task clears these placeholders from the device list on its first
        // tick.
        SportData.CadenceDevice cadenceDevice = new SportData.CadenceDevice();
        sportData.devices.add(cadenceDevice);
        SportData.HeartRateMonitorDevice heartRateMonitorDevice = new SportData.HeartRateMonitorDevice();
        sportData.devices.add(heartRateMonitorDevice);
        sportData.watch_course_id = checkVideoData.watch_course_id;
        sportData.room_id = checkVideoData.room_id;

        llRank.setVisibility(View.VISIBLE);
        tvRankName.setText(BaseApplication.getUserInfo().name);
        tvClassName.setText(info.name);
        tvExit.setText(R.string.exit_room);

        GlideUtils.loadCircleCropImg(ivRankHead, BaseApplication.getUserInfo().headPath, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        String startTime = getIntent().getStringExtra(START_TIME);
        // Seconds until the class starts. A positive value means wait, and zero or a negative
        // value means the class began that many seconds ago.
        long downTime = getIntent().getLongExtra(DOWN_TIME, 0);
        if (downTime > 0) {//打开倒计时
            rllDowntime.setVisibility(View.VISIBLE);
            // Converts seconds to milliseconds for the countdown, for example 90 becomes 90000.
            startDownTimer = new PlayDownTimer(downTime * 1000L);
            startDownTimer.setOnDownTimerRun(new PlayDownTimer.OnDownTimerRun() {
                @Override
                public void timeTick(long time, int day) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With more than 15 minutes left (900000 ms), the label shows the
                            // scheduled start as month-day hour:minute. Within 15 minutes it shows
                            // the remaining time instead.
                            if (time > 15 * 60 * 1000) {
                                tvDowntime.setText(TimeUtil.DateToString(TimeUtil.StringToDate(startTime, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
                            } else {
                                tvDowntime.setText(TimeUtil.stringForTime(time));
                            }
                        }
                    });
                }

                @Override
                public void onFinish(int day) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the countdown ends, the room is checked again instead of
                            // playing straight away, so playback uses a fresh downTime and video
                            // URL.
                            checkGym(checkVideoData.room_id);
                        }
                    });
                }
            });
            startDownTimer.start();
        } else {
            mTXVodPlayer.startPlay(path);
            // For example, a downTime of -120 makes the first 2004 event seek to second 120.
            gymPlayedTime = downTime * -1;

            // Adds the calories and distance already recorded for this watch to the running
            // totals. doFinally starts the upload timer whether the request succeeds or fails.
            addDisposable(NetWorkManager.getRequest()
                    .getHistoryKCal(sportData.watch_course_id)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            startTimer();
                        }
                    }).subscribe(new Consumer<HardwareDTO>() {
                        @Override
                        public void accept(HardwareDTO hardwareDTO) throws Exception {//calorie,distance
                            sportData.calorie += hardwareDTO.calorie;
                            sportData.distance += hardwareDTO.distance;
                            tvLong1.setText(String.format("%.2f", sportData.distance));
                            tvCal1.setText(String.format("%.1f", sportData.calorie));
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            super.accept(throwable);
                        }
                    }));
        }

    }

    /**
     * Checks the room again and loads the class it now plays, as a chain: the room check first,
     * then the class detail by the returned course id. The one-element array carries the room
     * check out of map into the subscriber, because only the course id travels down the chain.
     */
    private void checkGym(int roomId) {
        final CheckVideoDataDTO[] checkVideoDataDTO = new CheckVideoDataDTO[1];
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .checkGymVideoPlay(roomId)
                .compose(ResponseTransformer.handleResult())
                .map(new Function<CheckVideoDataDTO, Integer>() {
                    @Override
                    public Integer apply(CheckVideoDataDTO checkVideoData) throws Exception {
                        checkVideoDataDTO[0] = checkVideoData;
                        return checkVideoData.course_id;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<ResponseModel<ClassDetailInfoDTO>>>() {
                    @Override
                    public ObservableSource<ResponseModel<ClassDetailInfoDTO>> apply(Integer integer) throws Exception {
                        return NetWorkManager.getRequest().getClassDetail(integer);
                    }
                }).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }).subscribe(new Consumer<ClassDetailInfoDTO>() {
                    @Override
                    public void accept(ClassDetailInfoDTO classDetailInfoDTO) throws Exception {
                        if (classDetailInfoDTO != null) {
                            // The class, path, stations and room check all replace this activity's
                            // state. They are also written back into the intent, so that
                            // initSportData reads the new START_TIME and DOWN_TIME.
                            ClassDetailInfo info = classDetailInfoDTO.transform();
                            info.video = checkVideoDataDTO[0].url;
                            CheckVideoDataVO checkVideoDataVO = checkVideoDataDTO[0].transform();
                            checkVideoDataVO.room_id = roomId;
                            GymPlayerActivity.this.info = info;
                            path = info.video;
                            videoStationDetail = new VideoStationDetail(classDetailInfoDTO.transformSubsectionList());
                            checkVideoData = checkVideoDataVO;
                            getIntent().putExtra(INFO_DETAIL, info).putExtra(STATION_DETAIL, new VideoStationDetail(classDetailInfoDTO.transformSubsectionList())).putExtra(CHECK_VIDEO, checkVideoDataVO).putExtra(START_TIME, checkVideoDataVO.start_time).putExtra(DOWN_TIME, checkVideoDataVO.downTime);
                            // The class is over when the video is shorter than the time since it
                            // started. For example, videoLong 1800 and downTime -2000 give 1800 <
                            // 2000, so the activity shows a toast, sets RESULT_OK and finishes.
                            if (checkVideoDataVO.videoLong < checkVideoDataVO.downTime * -1) {
                                ToastUtil.showToast(context, getString(R.string.gym_player_toast_finish));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                if (checkVideoDataVO.downTime > 0) {//倒计时
                                    ToastUtil.showToast(context, getString(R.string.gym_player_toast_change));
                                    // Still waiting, so initSportData builds a new payload and a
                                    // new countdown from the intent extras just written.
                                    initSportData();
                                } else {//开始播放
                                    // Only a start more than 10 seconds late gets a seek. From -10
                                    // up to 0, playback starts from the beginning and
                                    // gymPlayedTime is left as it was.
                                    if (checkVideoDataVO.downTime < -10) {
                                        ToastUtil.showToast(context, getString(R.string.gym_player_toast_change));
                                        rllDowntime.setVisibility(View.GONE);
                                        startPlay();
                                        gymPlayedTime = checkVideoDataVO.downTime * -1;
                                    } else {
                                        rllDowntime.setVisibility(View.GONE);
                                        startPlay();
                                    }
                                    // Same history fetch as in initSportData, using the sportData
                                    // built there when the countdown began. doFinally again starts
                                    // the upload timer.
                                    addDisposable(NetWorkManager.getRequest()
                                            .getHistoryKCal(sportData.watch_course_id)
                                            .compose(ResponseTransformer.handleResult())
                                            .compose(SchedulerProvider.getInstance().applySchedulers())
                                            .doFinally(new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    startTimer();
                                                }
                                            }).subscribe(new Consumer<HardwareDTO>() {
                                                @Override
                                                public void accept(HardwareDTO hardwareDTO) throws Exception {//calorie,distance
                                                    sportData.calorie += hardwareDTO.calorie;
                                                    sportData.distance += hardwareDTO.distance;
                                                    tvLong1.setText(String.format("%.2f", sportData.distance));
                                                    tvCal1.setText(String.format("%.1f", sportData.calorie));
                                                }
                                            }, new ErrorConsumer() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    super.accept(throwable);
                                                }
                                            }));
                                }

                            }
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    private void startPlay() {
        mTXVodPlayer.startPlay(path);
    }

    /**
     * On connect, registers the connect, read-data and raw-data listeners, then starts a scan.
     * onDestroy removes the same three listeners.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (BluetoothService.BluetoothBinder) service;
            binder.getService().addConnectListener(onConnectListener);
            binder.getService().addReadDataListener(onReadDataListener);
            binder.getService().addRawDataListener(onRawDataListener);
            binder.scan();
            check();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Each raw reading replaces the buffered device object under the activity lock that the timer
     * task also takes. Only the latest reading of each kind before a tick is uploaded.
     */
    private BluetoothService.OnRawDataListener onRawDataListener = new BluetoothService.OnRawDataListener() {
        @Override
        public void onCadenceRawDataGet(String ID, int resolution, int outTime) {
            synchronized (GymPlayerActivity.this) {
                cadenceDevice = new SportData.CadenceDevice();
                cadenceDevice.ID = ID;
                // Cadence devices use the first type number from the configured device types, and
                // heart-rate devices use the second.
                cadenceDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(0);
                cadenceDevice.time = outTime;
                cadenceDevice.round = resolution;
            }
        }

        @Override
        public void onHeartRawDataGet(String ID, int value) {
            synchronized (GymPlayerActivity.this) {
                heartRateMonitorDevice = new SportData.HeartRateMonitorDevice();
                heartRateMonitorDevice.ID = ID;
                heartRateMonitorDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(1);
                heartRateMonitorDevice.hrm = value;
            }
        }
    };

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onScan(BluetoothBean bluetoothBean) {
        }

        @Override
        public void onConnect(BluetoothBean bluetoothBean, BluetoothService.Status status) {
            check();
        }
    };

    private BluetoothService.OnReadDataListener onReadDataListener = new BluetoothService.OnReadDataListener() {
        @Override
        public void onRealTimeHeartRateValue(int value) {

        }

        // rpm is shown even before sportData exists, but distance and calories only accumulate
        // once it does. Calories come from CalculUtil, using the user's weight and this distance
        // delta.
        @Override
        public void onCalculed(int rpm, double distanceDelta) {
            tvRPM1.setText(String.format("%d", rpm));
            if (sportData == null) return;
            sportData.distance += distanceDelta;
            tvLong1.setText(String.format("%.2f", sportData.distance));
            float weight = BaseApplication.getUserInfo().weight;
            sportData.calorie += CalculUtil.getKcal(weight, distanceDelta);
            tvCal1.setText(String.format("%.1f", sportData.calorie));
        }
    };

    private void check() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Reads the class, stations and room check from the intent, then sets up the player, the
     * per-station bars, the ranking list and the player listener. INFO_DETAIL must be present,
     * because info.video and info.id are read without a check.
     */
    private void initView() {
        info = (ClassDetailInfo) getIntent().getSerializableExtra(INFO_DETAIL);
        videoStationDetail = (VideoStationDetail) getIntent().getSerializableExtra(STATION_DETAIL);
        checkVideoData = (CheckVideoDataVO) getIntent().getSerializableExtra(CHECK_VIDEO);
        this.path = info.video;

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setPlayerView(videoView);
        mTXVodPlayer.setRenderMode(1);
        mTXVodPlayer.setRenderRotation(0);

        createSeekBar();
        sportAdapter = new SportAdapter(this, sportTops);
        // A one-column grid, so the top list shows one entry per row.
        recyclerView.setLayoutManager(new GridLayoutManager(GymPlayerActivity.this, 1));
        recyclerView.setAdapter(sportAdapter);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
                // On event 2004, a pending gymPlayedTime is sought to and cleared. The watch-time
                // manager starts only on a 2004 event that finds nothing pending.
                if (event == 2004) {
                    if (gymPlayedTime > 0) {
                        mTXVodPlayer.seek(gymPlayedTime);
                        gymPlayedTime = 0;
                    } else {
                        watchTimeLongManager.start();
                    }
                } else if (event == 2005) {
                    // Both values are in milliseconds, read from the event bundle.
                    currentPosition = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    // Remaining time is duration minus position, for example 600000 - 150000 =
                    // 450000 ms.
                    tvCurrentTime.setText(getResources().getString(R.string.video_player_remain) + " " + TimeUtil.stringForTime(duration - currentPosition));
                    lastStation = videoStationDetail.getLastStation(currentPosition);
                    nowStation = videoStationDetail.getNowStation(currentPosition);
                    nextStation = videoStationDetail.getNextStation(currentPosition);
                    // While a next station exists, both labels are updated. On the last station
                    // only the next label is cleared.
                    if (nowStation != null && nextStation != null) {
                        tvNow.setText(nowStation.name);
                        tvNext.setText("下一节：" + nextStation.name);
                    } else if (nowStation != null) {
                        tvNext.setText("");
                    } else {
                        tvNow.setText("");
                        tvNext.setText("");
                    }
                    setSeekBarListProgress(currentPosition);
                    // Ten progress events without a touch hide the control bar.
                    if (touchTime > 0) {
                        --touchTime;
                    } else {
                        controlLl.setVisibility(View.GONE);
                    }
                } else if (event == 2006) {
                    playOver();
                    watchTimeLongManager.stop();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {

            }
        });

        // startPlay is only reached after initView returns, so this field is set before any player
        // event reads it.
        watchTimeLongManager = new WatchTimeLongManager(this, info.id, 1);
    }

    /**
     * Adds one disabled, thumbless bar per station. Each bar's layout weight is its station's
     * longTime, so the spare width of llSeekbar is shared in that ratio. For example, stations of
     * 120 and 360 split it 1:3.
     */
    private void createSeekBar() {
        seekBarList = new ArrayList<>();
        for (int i = 0; i < videoStationDetail.getStations().size(); i++) {
            SeekBar seekBar = new SeekBar(context);
            seekBar.setThumb(null);
            seekBar.setEnabled(false);
            seekBar.setProgressDrawable(getDrawable(R.drawable.po_seekbar));
            seekBar.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.qb_px_6));
            params.weight = videoStationDetail.getStations().get(i).longTime;
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_8);
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_8);
            seekBar.setLayoutParams(params);
            seekBarList.add(seekBar);
            llSeekbar.addView(seekBar);
        }
    }

    /**
     * Fills the bars of stations that have started and sets bar i-1, where the loop stops, to the
     * fraction elapsed between nowStation and nextStation. It then empties the rest. For example,
     * with stations starting at 0, 60 and 180 s and position 90000 ms, bars 0 and 1 are first set
     * to 100. Bar 1 then becomes (90000-60000)/(180000-60000)*100 = 25, and bar 2 is set to 0.
     */
    private void setSeekBarListProgress(long currentPosition) {
        int i = 0;
        for (; i < videoStationDetail.getStations().size(); i++) {
            // Integer division compares whole seconds, so 59999 ms counts as second 59.
            if (currentPosition / 1000 >= videoStationDetail.getStations().get(i).getSecondTime()) {
                seekBarList.get(i).setProgress(100);
            } else {
                if (i > 0)
                    seekBarList.get(i - 1).setProgress((int) ((GymPlayerActivity.this.currentPosition - nowStation.getSecondTime() * 1000f) / (nextStation.getSecondTime() * 1000f - nowStation.getSecondTime() * 1000f) * 100));
                break;
            }
        }
        // Every station has started, so the last bar is measured against the video's end. For
        // example, from 180 s at 200000 ms of 300000 ms, it is 20000/120000*100, which is cast to
        // 16.
        if (i == videoStationDetail.getStations().size() && i > 0) {
            seekBarList.get(i - 1).setProgress((int) ((GymPlayerActivity.this.currentPosition - nowStation.getSecondTime() * 1000f) / (GymPlayerActivity.this.duration - nowStation.getSecondTime() * 1000f) * 100));
        } else {
            for (; i < videoStationDetail.getStations().size(); i++) {
                seekBarList.get(i).setProgress(0);
            }
        }
    }

    /**
     * Marks playback finished so that resumeVideo no longer resumes the player, and sets RESULT_OK
     * for the caller. The dialog cannot be dismissed by touch, the back key or a drag: confirming
     * finishes the activity, and cancelling only closes the dialog.
     */
    private void playOver() {
        playOver = true;
        setResult(RESULT_OK);
        popupView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .maxWidth(700)
                .asConfirm(getString(R.string.class_over_dialog_title),
                        getString(R.string.class_over_dialog_message), null,
                        getString(R.string.class_over_dialog_over),
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                                popupView.dismiss();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                popupView.dismiss();
                            }
                        }, true).show();
    }

    private void showRank() {
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .getRanking(info.id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }).subscribe(new Consumer<RankingDTO>() {
                    @Override
                    public void accept(RankingDTO rankingDTO) throws Exception {
                        new ClassOverDialog(GymPlayerActivity.this)
                                .setRankData(rankingDTO.transform())
                                .setLeftText(new ClassOverDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(AlertDialog alertDialog, View view) {
                                        alertDialog.dismiss();
                                        GymPlayerActivity.this.finish();
                                    }
                                })
                                .setRightText(new ClassOverDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(AlertDialog alertDialog, View view) {
                                        startActivity(new Intent(GymPlayerActivity.this, ShareActivity.class));
                                    }
                                }).show();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Called from the doFinally of both history fetches. The task first runs after 1 second and
     * then every 15 seconds, on the Timer's thread.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        } else {
            timer.cancel();
        }
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Moves the buffered readings into the payload under the raw-data listener's lock
                // and then clears them. Each reading is uploaded at most once, and a tick with no
                // new readings sends an empty device list.
                synchronized (GymPlayerActivity.this) {
                    sportData.devices.clear();
                    if (cadenceDevice != null)
                        sportData.devices.add(cadenceDevice);
                    if (heartRateMonitorDevice != null)
                        sportData.devices.add(heartRateMonitorDevice);
                    cadenceDevice = null;
                    heartRateMonitorDevice = null;
                }
                addDisposable(NetWorkManager.getRequest()
                        .getTopAndUpDataHardware(sportData)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<HardwareListDTO>() {
                            @Override
                            public void accept(HardwareListDTO hardwareListDTO) throws Exception {
                                // Rebuilds the shared top list from the reply and sets the user's
                                // rank. Ranks 1 to 3 each have their own string, and any other
                                // rank uses the generic one.
                                if (hardwareListDTO != null) {
                                    sportTops.clear();
                                    for (HardwareDTO hardwareDTO : hardwareListDTO.list) {
                                        sportTops.add(hardwareDTO.transform());
                                    }
                                    switch (hardwareListDTO.me) {
                                        case 1:
                                            tvRankRank.setText(String.format(getString(R.string.rank1), hardwareListDTO.me));
                                            break;
                                        case 2:
                                            tvRankRank.setText(String.format(getString(R.string.rank2), hardwareListDTO.me));
                                            break;
                                        case 3:
                                            tvRankRank.setText(String.format(getString(R.string.rank3), hardwareListDTO.me));
                                            break;
                                        default:
                                            tvRankRank.setText(String.format(getString(R.string.rank), hardwareListDTO.me));
                                            break;
                                    }
                                    sportAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        }));
            }
        };
        timer.schedule(timerTask, 1000, 15000);
    }

    /**
     * Fullscreen is applied again whenever the window regains focus, for example after a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) fullScreen();
    }

    /**
     * Exit buttons open the confirm dialog, and the two rank buttons swap which rank view is
     * shown. v_hide toggles the control bar: hiding sets touchTime to 0, and showing gives it ten
     * more progress events.
     */
    @OnClick({R.id.iv_exit, R.id.tv_exit, R.id.iv_hide_rank_data, R.id.iv_show_rank_data, R.id.v_hide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
            case R.id.tv_exit:
                close();
                break;
            case R.id.iv_hide_rank_data:
                llRank.setVisibility(View.GONE);
                ivShowRankData.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_show_rank_data:
                llRank.setVisibility(View.VISIBLE);
                ivShowRankData.setVisibility(View.GONE);
                break;
            case R.id.v_hide:
                if (controlLl.getVisibility() == View.VISIBLE) {
                    touchTime = 0;
                    controlLl.setVisibility(View.GONE);
                } else {
                    controlLl.setVisibility(View.VISIBLE);
                    touchTime = 10;
                }
                break;
        }
    }

    /**
     * The playOver check keeps a finished video from resuming when the exit dialog's stay button
     * is pressed. touchTime 0 keeps the control bar hidden on the next progress event.
     */
    private void resumeVideo() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!playOver)
            mTXVodPlayer.resume();
        touchTime = 0;
        controlLl.setVisibility(View.GONE);
    }

    /**
     * Pauses both the player and watch-time tracking, lets the screen sleep, and shows the control
     * bar.
     */
    private void pauseVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTXVodPlayer.pause();
        watchTimeLongManager.pause();
        controlLl.setVisibility(View.VISIBLE);

    }

    /**
     * Back goes through the same exit dialog as the exit buttons, and the key is consumed, so the
     * activity does not close directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
            close();
            return true;
        }
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog's message shows trained time and remaining time from the last progress event. The
     * end button pauses and finishes the activity, and the stay button resumes playback.
     */
    private void close() {
        new MessageNewDialog(this)
                .setTitle(getResources().getString(R.string.video_player_exit_title))
                .setMessage(getResources().getString(R.string.video_player_exit_training) + " " + TimeUtil.stringForTime(currentPosition) + "   " + getResources().getString(R.string.video_player_exit_remain) + " " + TimeUtil.stringForTime(duration - currentPosition))
                .setLeftText(getResources().getString(R.string.video_player_exit_end), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View view) {
                        pauseVideo();
                        finish();
                        alertDialog.dismiss();
                    }
                })
                .setRightText(getResources().getString(R.string.video_player_exit_hold_on), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View view) {
                        resumeVideo();
                        alertDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Forwards every activity result to the permission helper created in onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
    }

    /**
     * Cancels the upload timer and the countdown first, then stops watch-time tracking and the
     * player and releases the video view. The Bluetooth listeners are removed before the service
     * is unbound, and bound is cleared before unbindService.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (startDownTimer != null) {
            startDownTimer.cancel();
        }
        watchTimeLongManager.stop();
        mTXVodPlayer.stopPlay(true);
        videoView.onDestroy();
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
}
