/*
 * Plays a course video full screen with a cloud video-on-demand player, and lays station progress,
 * playback controls and live sport readings from Bluetooth devices over it. Creation reads the
 * course, station and check data from the launching intent, builds one progress bar per station,
 * starts playback, and binds the Bluetooth service once permissions are granted. Player progress
 * events drive the remaining-time label, the current and next station names, the segmented
 * progress bars and the auto-hide countdown for the controls. Vertical swipes change window
 * brightness on the left half and music volume on the right half. Back or the exit buttons pause
 * and ask for confirmation; reaching the end sets the result to OK and shows a completion popup.
 */
package com.lanmetro.fifi.actiyity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.ClassOverDialog;
import com.lanmetro.fifi.dialog.MessageNewDialog;
import com.lanmetro.fifi.entry.dto.FlowerDTO;
import com.lanmetro.fifi.entry.dto.RankingDTO;
import com.lanmetro.fifi.entry.dto.SportData;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.BrightnessUtils;
import com.lanmetro.fifi.util.CalculUtil;
import com.lanmetro.fifi.util.PermissionsUtils;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.util.TimeUtil;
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
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class VideoPlayerActivity extends BaseActivity {
    /**
     * Keys of the serializable extras read in initView; when the check-data extra is absent,
     * initSportData returns early and startPlay is never called.
     */
    public static final String INFO_DETAIL = "ClassDetailInfo";
    public static final String STATION_DETAIL = "VideoStationDetail";
    public static final String CHECK_VIDEO = "CheckVideoDataVO";
    public static final String DOWN_TIME = "down_time";
    public static final String START_TIME = "start_time";

    @BindView(R.id.videoView)
    TXCloudVideoView videoView;
    @BindView(R.id.rll_sport_data)
    RoundLinearLayout rllSportData;
    @BindView(R.id.layoutData)
    LinearLayout layoutData;
    @BindView(R.id.ll_seekbar)
    LinearLayout llSeekbar;
    @BindView(R.id.not_safe_bg)
    QMUINotchConsumeLayout notSafeBg;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.control_ll)
    RelativeLayout controlLl;
    @BindView(R.id.tvLong)
    TextView tvLong;
    @BindView(R.id.tvCal)
    TextView tvCal;
    @BindView(R.id.tvHeart)
    TextView tvHeart;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.v_hide)
    View vHide;
    @BindView(R.id.tvRPM)
    TextView tvRPM;
    @BindView(R.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.iv_pre)
    ImageView ivPre;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_show_sport_data)
    ImageView ivShowSportData;
    @BindView(R.id.iv_show_rank_data)
    RoundLinearLayout ivShowRankData;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.SoundAndLightView)
    SoundAndLightView soundAndLightView;
    /**
     * Created in initView; every later playback call assumes it exists.
     */
    private TXVodPlayer mTXVodPlayer;
    private ClassDetailInfo info;
    private VideoStationDetail videoStationDetail;
    private CheckVideoDataVO checkVideoData;
    private String path;
    private SportData sportData;
    private SportData.CadenceDevice cadenceDevice;
    private SportData.HeartRateMonitorDevice heartRateMonitorDevice;
    /**
     * One bar per station, in station order, so index i matches getStations().get(i).
     */
    private List<SeekBar> seekBarList;
    private WatchTimeLongManager watchTimeLongManager;
    /**
     * Playback position in milliseconds from the latest progress event; the exit dialog also shows
     * it.
     */
    private int currentPosition;
    /**
     * Total length in milliseconds from the latest progress event; remaining time is duration
     * minus currentPosition.
     */
    private int duration;
    private Timer timer;
    private PlayDownTimer startDownTimer;
    /**
     * Stations before, containing and after the current position, refreshed on every progress
     * event; the previous and next buttons seek to them.
     */
    private VideoStationDetail.Station lastStation;
    private VideoStationDetail.Station nowStation;
    private VideoStationDetail.Station nextStation;

    private BasePopupView popupView;

    /**
     * Countdown measured in player progress events: while positive each event lowers it by one,
     * and at zero the control layer is hidden, so ten events without a touch hide the controls.
     */
    private int touchTime = 10;
    private BluetoothService.BluetoothBinder binder;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a connection that exists.
     */
    private boolean bound;

    /**
     * Offset applied by one seek at playback start and then cleared, so later start events begin
     * watch-time tracking instead.
     */
    private long gymPlayedTime;
    private PermissionsUtils permissionsUtils;
    /**
     * Set when playback ends; resumeVideo then leaves the player alone.
     */
    private boolean playOver = false;
    /**
     * Half of this width divides the screen into the brightness side and the volume side.
     */
    int screenWidth;
    /**
     * Window brightness on a 0–255 scale, read at touch-down; each move computes its new value
     * from this base.
     */
    int brightness;
    /**
     * Touch-down coordinates; startY also moves forward after each volume step.
     */
    float startX;
    float startY;
    AudioManager audio;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initSportData, because the latter starts playback on the player
        // and reads the course info that initView creates and loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);
        ButterKnife.bind(this);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullScreen();
        screenWidth = ScreenUtils.getScreenWidth(context);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        initView();
        initSportData();
        permissionsUtils = new PermissionsUtils();
        // Bluetooth binding waits for the permission callback; until it fires, bound stays false
        // and no device readings arrive.
        permissionsUtils.getBluetoothPermissions(this, new PermissionsUtils.OnGetOverListener() {
            @Override
            public void getOver() {
                bound = bindService(new Intent(context, BluetoothService.class), connection, BIND_AUTO_CREATE);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch-down resets the auto-hide countdown and shows the current brightness as a
        // percentage, e.g. 128 becomes 50.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            touchTime = 10;
            brightness = BrightnessUtils.getWindowBrightness(getWindow(), context);
            soundAndLightView.refreshLightView((int) (brightness / 255f * 100));
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Gestures that begin within the top 10 pixels pass through untouched, so pulls from
            // the screen edge do not change brightness or volume.
            if (startY < 10) {
                return super.dispatchTouchEvent(event);
            }
            float y = event.getY();
            float yChange = startY - y;
            // The midpoint uses integer division; a touch exactly on it belongs to neither side
            // and falls through to normal dispatch.
            if (startX < (screenWidth / 2)) {
                if (Math.abs(yChange) > 2) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    // A negative brightness reading makes the gesture pass through without
                    // changing anything.
                    float x = brightness;
                    if (x < 0) {
                        return super.dispatchTouchEvent(event);
                    }
                    // A 300-pixel drag covers the full 0–255 range; e.g. base 100 and an upward
                    // move of 60 pixels gives 100 + 51 = 151, shown as 59 percent.
                    x += (yChange * 255F / 300F);
                    // The result is clamped to 1..255, so dragging down never reaches 0.
                    if (x > 255) {
                        x = 255;
                    } else if (x <= 0) {
                        x = 1;
                    }
                    BrightnessUtils.changeAppBrightness(getWindow(), (int) x);
                    soundAndLightView.refreshLightView((int) (x / 255f * 100));
                }
                touchTime = 10;
                // Consuming the move keeps child views from seeing the drag, and the reset
                // countdown keeps the controls on screen.
                return true;

            } else if (startX > (screenWidth / 2)) {
                // Volume changes in steps: each 30 pixels of travel issues one raise or lower, and
                // startY moves to the current point so the next step is measured from there; a
                // jump of 90 pixels between two events still gives one step.
                if (yChange > 30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = event.getY();
                    // Flags of 0 change the volume without the system volume panel.
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                            0);
                    // Shows the new volume as a percentage of the maximum, e.g. level 7 of 15
                    // gives 46.
                    soundAndLightView.refreshSoundView((int) (audio.getStreamVolume
                            (AudioManager.STREAM_MUSIC) * 100f /
                            audio.getStreamMaxVolume
                                    (AudioManager.STREAM_MUSIC)));
                } else if (yChange < -30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = event.getY();
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                            0);
                    soundAndLightView.refreshSoundView((int) (audio.getStreamVolume
                            (AudioManager.STREAM_MUSIC) * 100f /
                            audio.getStreamMaxVolume
                                    (AudioManager.STREAM_MUSIC)));
                }
                touchTime = 10;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Lifting the finger hides the overlay and clears the start point; the brightness and
            // volume set by the drag stay in place.
            soundAndLightView.setVisibility(View.GONE);
            startX = 0;
            startY = 0;
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Builds the sport record from the check data: one default cadence device and one default
     * heart-rate device, plus the watch course id. The sport panel is shown only for course
     * category 3. Playback starts only from here, so it depends on the check data being present.
     */
    private void initSportData() {
        if (checkVideoData == null)
            return;
        sportData = new SportData();
        sportData.devices = new ArrayList<>();

        SportData.CadenceDevice device = new SportData.CadenceDevice();
        sportData.devices.add(device);

        SportData.HeartRateMonitorDevice device1 = new SportData.HeartRateMonitorDevice();
        sportData.devices.add(device1);

        sportData.watch_course_id = checkVideoData.watch_course_id;

        if (info.course_category_id == 3) {
            rllSportData.setVisibility(VISIBLE);
        } else {
            rllSportData.setVisibility(GONE);
        }

        startPlay();
    }

    private void startPlay() {
        // Plays the video address taken from info.video in initView.
        mTXVodPlayer.startPlay(path);

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing on stop and resuming on restart continues playback when the user comes back;
        // resuming also hides the controls.
        pauseVideo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumeVideo();
    }

    private void initView() {

        // Reads the three extras; the course info and station detail are dereferenced directly,
        // here and on every progress event.
        info = (ClassDetailInfo) getIntent().getSerializableExtra(INFO_DETAIL);
        videoStationDetail = (VideoStationDetail) getIntent().getSerializableExtra(STATION_DETAIL);
        checkVideoData = (CheckVideoDataVO) getIntent().getSerializableExtra(CHECK_VIDEO);
        path = info.video;

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setPlayerView(videoView);
        // Scales the picture to fit the view at portrait rotation.
        mTXVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        createSeekBar();
        // The listener is registered before playback starts, and the watch-time manager is created
        // before initSportData calls startPlay, so the first start event finds it.
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // On start, a stored offset gets one seek; with no offset, watch-time tracking
                // begins.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    if (gymPlayedTime > 0) {
                        mTXVodPlayer.seek(gymPlayedTime);
                        gymPlayedTime = 0;
                    } else {
                        watchTimeLongManager.start();
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Both values come in milliseconds; e.g. duration 300000 and position 90000
                    // show 210000 ms as remaining.
                    currentPosition = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    tvCurrentTime.setText(getResources().getString(R.string.video_player_remain) + " " + TimeUtil.stringForTime(duration - currentPosition));

                    // Station lookups use the same millisecond position.
                    lastStation = videoStationDetail.getLastStation(currentPosition);
                    nowStation = videoStationDetail.getNowStation(currentPosition);
                    nextStation = videoStationDetail.getNextStation(currentPosition);


                    if (lastStation != null) {
                        ivPre.setVisibility(VISIBLE);
                    } else {
                        ivPre.setVisibility(GONE);
                    }
                    if (nextStation != null) {
                        ivNext.setVisibility(VISIBLE);
                    } else {
                        ivNext.setVisibility(GONE);
                    }
                    // In the last station there is no next one to name.
                    if (nowStation != null && nextStation != null) {
                        tvNow.setText(nowStation.name);
                        tvNext.setText("下一节：" + nextStation.name);
                    } else if (nowStation != null) {
                        tvNow.setText(nowStation.name);
                        tvNext.setText("");
                    } else {
                        tvNow.setText("");
                        tvNext.setText("");
                    }
                    // Must run after the station refresh above, since the partial fill reads
                    // nowStation and nextStation.
                    setSeekBarListProgress(currentPosition);


                    // Each progress event spends one unit of the countdown; at zero the controls
                    // are hidden again on every event until a touch resets it.
                    if (touchTime > 0) {
                        touchTime--;
                    } else {
                        controlLl.setVisibility(GONE);
                    }

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // At the end the completion popup is shown and watch-time tracking stops.
                    playOver();
                    watchTimeLongManager.stop();
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {


            }
        });
        watchTimeLongManager = new WatchTimeLongManager(this, info.id, 1);


    }

    /**
     * Builds one bar per station; the layout weight is the station's longTime, so stations lasting
     * 60 and 120 share the row's spare width 1:2. Bars are disabled and have no thumb, so they
     * only display progress, and they sit 8-unit margins apart.
     */
    private void createSeekBar() {
        seekBarList = new ArrayList<>();
        for (int i = 0; i < videoStationDetail.getStations().size(); i++) {
            SeekBar seekBar = new SeekBar(context);
            seekBar.setThumb(null);
            seekBar.setEnabled(false);
            seekBar.setProgressDrawable(getDrawable(R.drawable.po_seekbar));
            seekBar.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.qb_px_6));
            layoutParams.weight = videoStationDetail.getStations().get(i).longTime;
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_8);
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_8);
            seekBar.setLayoutParams(layoutParams);
            seekBarList.add(seekBar);
            llSeekbar.addView(seekBar);
        }
    }

    /**
     * Fills bars in order: every station whose start second is at or before the current second is
     * set to 100, then the last started one is recomputed as the fraction of its span played, and
     * later bars are set to 0. With stations at 0, 60 and 180 s and position 90000 ms, i ends at
     * 2, bar 1 becomes (90000 - 60000) / (180000 - 60000) × 100 = 25 and bar 2 becomes 0. The
     * partial fill reads the fields currentPosition, duration, nowStation and nextStation.
     */
    private void setSeekBarListProgress(long currentProgress) {
        int i = 0;
        for (; i < videoStationDetail.getStations().size(); i++) {
            if (currentProgress / 1000 >= videoStationDetail.getStations().get(i).getSecondTime()) {
                seekBarList.get(i).setProgress(100);
            } else {
                break;
            }
        }
        // When every station has started, the last bar spans from its start to the end of the
        // video.
        if (i == videoStationDetail.getStations().size() && i > 0) {
            // 最后一个
            seekBarList.get(i - 1).setProgress((int) ((currentPosition - nowStation.getSecondTime() * 1000f)
                    / (duration - nowStation.getSecondTime() * 1000f) * 100));

        } else {
            // Before the first station starts, i stays 0 and only the zeroing loop runs.
            if (i > 0) {
                // 当前的
                seekBarList.get(i - 1).setProgress((int) ((currentPosition - nowStation.getSecondTime() * 1000f)
                        / (nextStation.getSecondTime() * 1000f - nowStation.getSecondTime() * 1000f) * 100));
            }

            // 前面的
            for (int i1 = i; i1 < videoStationDetail.getStations().size(); i1++) {
                seekBarList.get(i1).setProgress(0);
            }

        }
    }

    private void playOver() {

        // Marks playback finished and returns RESULT_OK to the caller before showing the popup.
        playOver = true;
        setResult(Activity.RESULT_OK);
        // The popup cannot be closed by a tap outside, back or drag; confirming finishes the
        // activity.
        popupView = new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .enableDrag(false)
                .maxWidth(700)
                .asConfirm(getString(R.string.class_over_dialog_title),
                        getString(R.string.class_over_dialog_message),
                        null,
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
                        }, true)
                .show();
    }

    /**
     * Loads the ranking for this course behind a loading indicator that doFinally hides on success
     * or error.
     */
    private void showRank() {
        showLoading();
        addDisposable(
                NetWorkManager.getRequest()
                        .getRanking(info.id)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .doFinally(new Action() {
                            @Override
                            public void run() throws Exception {
                                hideLoading();
                            }
                        })
                        .subscribe(new Consumer<RankingDTO>() {
                                       @Override
                                       public void accept(RankingDTO rankingDTO) throws Exception {
                                           // The left button closes the dialog and the activity;
                                           // the right one opens ShareActivity and leaves the
                                           // dialog open.
                                           new ClassOverDialog(VideoPlayerActivity.this)
                                                   .setRankData(rankingDTO.transform())
                                                   .setLeftText(new ClassOverDialog.OnButtonClickListener() {
                                                       @Override
                                                       public void onClick(AlertDialog dialog, View view) {
                                                           dialog.dismiss();
                                                           finish();
                                                       }
                                                   })
                                                   .setRightText(new ClassOverDialog.OnButtonClickListener() {
                                                       @Override
                                                       public void onClick(AlertDialog dialog, View view) {
                                                           startActivity(new Intent(VideoPlayerActivity.this, ShareActivity.class));
                                                       }
                                                   })
                                                   .show();
                                       }
                                   }
                                , new ErrorConsumer() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        super.accept(throwable);
                                    }
                                })
        );
    }


    /**
     * Keeps the binder, registers the connect, reading and raw-data listeners, starts a scan, and
     * then syncs the sport panel with devices already connected.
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

    private BluetoothService.OnConnectListener onConnectListener = new BluetoothService.OnConnectListener() {
        @Override
        public void onScan(BluetoothBean bean) {

        }

        @Override
        public void onConnect(BluetoothBean bean, BluetoothService.Status status) {
            // Every connection change re-checks the connected list.
            check();
        }
    };

    /**
     * Shows the sport data panel when at least one device is connected and hides it otherwise,
     * switching the arrow icon the same way the toggle button does.
     */
    private void check() {
        List<BluetoothBean> beans = binder.getService().getConnectedDevice();
        if (beans == null || beans.size() == 0) {
            layoutData.setVisibility(GONE);
            ivShowSportData.setImageResource(R.mipmap.player_left);
        } else {
            layoutData.setVisibility(VISIBLE);
            ivShowSportData.setImageResource(R.mipmap.player_right);
        }

    }

    private void toSendGifts() {
        addDisposable(
                NetWorkManager.getRequest()
                        .getGifsFlower()
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<FlowerDTO>() {
                            @Override
                            public void accept(FlowerDTO flowerDTO) throws Exception {

                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        })
        );
    }

    private BluetoothService.OnReadDataListener onReadDataListener = new BluetoothService.OnReadDataListener() {
        @Override
        public void onRealTimeHeartRateValue(int value) {
            // Shows the latest heart rate as received.
            tvHeart.setText(String.format("%s", value));
        }

        @Override
        public void onCalculed(int rpm, double distance) {
            // RPM is shown even without a sport record; distance and calories need one.
            tvRPM.setText(String.format("%d", rpm));
            if (sportData == null) {
                return;
            }
            // Distance arrives as an increment per callback and is added to the running total,
            // e.g. 1.20 plus 0.05 shows "1.25".
            sportData.distance += distance;
            tvLong.setText(String.format("%.2f", sportData.distance));

            float weight = BaseApplication.getUserInfo().weight;
            // Calories grow by the amount computed from the user's weight and the same distance
            // increment, shown to one decimal.
            sportData.calorie += CalculUtil.getKcal(weight, distance);
            tvCal.setText(String.format("%.1f", sportData.calorie));
        }
    };


    private BluetoothService.OnRawDataListener onRawDataListener = new BluetoothService.OnRawDataListener() {
        @Override
        public void onHeartRawDataGet(String macAddress, int heartRateValue) {
            // Each reading replaces the previous device object, so only the newest heart reading
            // is held; its type code is entry 1 of the configured list.
            heartRateMonitorDevice = new SportData.HeartRateMonitorDevice();
            heartRateMonitorDevice.ID = macAddress;
            heartRateMonitorDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(1);
            heartRateMonitorDevice.hrm = heartRateValue;
        }

        @Override
        public void onCadenceRawDataGet(String macAddress, int speedValue, int cadenceValue) {
            // The newest cadence reading replaces the previous one; its type code is entry 0,
            // speed goes into round and cadence into time.
            cadenceDevice = new SportData.CadenceDevice();
            cadenceDevice.ID = macAddress;
            cadenceDevice.type = TypeStringConfigUtils.getDeviceType().typeNum.get(0);
            cadenceDevice.time = cadenceValue;
            cadenceDevice.round = speedValue;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full screen is reapplied whenever the window regains focus, such as after a dialog
        // closes.
        if (hasFocus) {
            fullScreen();
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_pause, R.id.tv_exit, R.id.iv_exit, R.id.iv_pre, R.id.v_hide, R.id.iv_next, R.id.iv_show_sport_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                resumeVideo();
                break;
            case R.id.iv_pause:
                pauseVideo();
                break;
            case R.id.iv_pre:
                // Station start times are in seconds, and the player seeks in seconds.
                if (lastStation != null)
                    mTXVodPlayer.seek(lastStation.getSecondTime());
                break;
            case R.id.iv_next:
                if (nextStation != null)
                    mTXVodPlayer.seek(nextStation.getSecondTime());
                break;

            case R.id.tv_exit:
            case R.id.iv_exit:
                close();
                break;
            // The hide area toggles the controls: hiding zeroes the countdown, and showing grants
            // ten more progress events.
            case R.id.v_hide:
                if (controlLl.getVisibility() == VISIBLE) {
                    touchTime = 0;
                    controlLl.setVisibility(GONE);

                } else {
                    controlLl.setVisibility(VISIBLE);
                    touchTime = 10;
                }
                break;
            case R.id.iv_show_sport_data:
                // Toggles the sport panel and its arrow icon without checking for connected
                // devices.
                if (layoutData.getVisibility() == VISIBLE) {
                    layoutData.setVisibility(GONE);
                    ivShowSportData.setImageResource(R.mipmap.player_left);
                } else {
                    layoutData.setVisibility(VISIBLE);
                    ivShowSportData.setImageResource(R.mipmap.player_right);
                }
                break;
        }
    }

    /**
     * Keeps the screen on again and hides the controls; after playback has ended the player is not
     * resumed.
     */
    private void resumeVideo() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!playOver)
            mTXVodPlayer.resume();
        touchTime = 0;
        ivPlay.setVisibility(GONE);
        ivPause.setVisibility(VISIBLE);
        controlLl.setVisibility(GONE);
    }

    /**
     * Lets the screen lock again, pauses the player and watch-time tracking, and leaves the
     * controls visible.
     */
    private void pauseVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTXVodPlayer.pause();
        watchTimeLongManager.pause();
        ivPlay.setVisibility(VISIBLE);
        ivPause.setVisibility(GONE);
        controlLl.setVisibility(VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pauses first, so the dialog's elapsed and remaining times stay fixed while it is open;
     * ending finishes the activity, and holding on resumes playback.
     */
    private void close() {
        pauseVideo();
        new MessageNewDialog(this)
                .setTitle(getResources().getString(R.string.video_player_exit_title))
                .setMessage(getResources().getString(R.string.video_player_exit_training) + " " + TimeUtil.stringForTime(currentPosition)
                        + "   " +
                        getResources().getString(R.string.video_player_exit_remain) + " " + TimeUtil.stringForTime(duration - currentPosition))
                .setLeftText(getResources().getString(R.string.video_player_exit_end),
                        new MessageNewDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                finish();
                                dialog.dismiss();
                            }
                        })
                .setRightText(getResources().getString(R.string.video_player_exit_hold_on),
                        new MessageNewDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                resumeVideo();
                                dialog.dismiss();
                            }
                        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the permission helper first; request code 2 re-checks devices once the
        // service is bound.
        permissionsUtils.resultPermissions(requestCode, resultCode, data);
        if (requestCode == 2 && binder != null) {
            check();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any timers, stops watch-time tracking and clears the last frame before releasing
        // the video view.
        if (timer != null) {
            timer.cancel();
        }
        if (startDownTimer != null) {
            startDownTimer.cancel();
        }

        watchTimeLongManager.stop();
        mTXVodPlayer.stopPlay(true); // true代表清除最后一帧画面
        videoView.onDestroy();
        // Listeners are removed only if a connection was made; the service is unbound whenever it
        // was bound.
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
