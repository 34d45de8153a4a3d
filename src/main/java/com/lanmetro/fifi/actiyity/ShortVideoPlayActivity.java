/*
 * Plays one on-demand video full screen from a url passed in the intent, using TXVodPlayer. It
 * offers a seek bar, a play/pause toggle, an orientation toggle and vertical swipes: the left half
 * of the screen changes window brightness and the right half steps media volume. Player progress
 * events update the seek bar and time labels, except while the user drags, as tracked by
 * mStartSeek. A WatchTimeLongManager built from the intent's id and type is started on the first
 * playing event, paused with playback, and stopped at the end or on destroy.
 */
package com.lanmetro.fifi.actiyity;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.util.BrightnessUtils;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ViewUtils;
import com.lanmetro.fifi.util.WatchTimeLongManager;
import com.lanmetro.fifi.view.SoundAndLightView;
import com.qmuiteam.qmui.widget.QMUINotchConsumeLayout;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wuhenzhizao.sku.utils.ScreenUtils;

public class ShortVideoPlayActivity extends BaseActivity {
    /**
     * Intent keys: PATH holds the video url, ID and TYPE go to the watch-time manager.
     */
    public static final String PATH = "path";
    public static final String TYPE = "type";
    public static final String ID = "id";
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_now_time)
    TextView tvNowTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.not_safe_bg)
    QMUINotchConsumeLayout notSafeBg;
    @BindView(R.id.SoundAndLightView)
    SoundAndLightView soundAndLightView;
    @BindView(R.id.videoView)
    TXCloudVideoView videoView;
    private String path;
    private WatchTimeLongManager watchTimeLongManager;
    private TXVodPlayer mTXVodPlayer;
    /**
     * Screen width read once in onCreate. Half of it splits the brightness side from the volume
     * side.
     */
    int screenWidth;
    /**
     * Window brightness read at touch-down, which is the base for the left-side swipe.
     */
    int brightness;
    /**
     * Touch-down point. A value of 0 means no usable gesture: it is reset on ACTION_UP and left
     * unset when the touch starts on the seek bar.
     */
    float startY;
    float startX;
    AudioManager audio;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_player);
        ButterKnife.bind(this);
        // Keeps the display on. playPause clears this flag and playResume sets it again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fullScreen();
        screenWidth = ScreenUtils.getScreenWidth(context);
        audio = (AudioManager) this.getSystemService(Service.AUDIO_SERVICE);
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the seek bar records the start point and current brightness, and
        // shows it as a percent: brightness 128 gives 128/255*100 = 50.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //判断是否是滑动区域
            if (!ViewUtils.inRangeOfView(seekbar, ev)) {
                startX = ev.getX();
                startY = ev.getY();
                brightness = BrightnessUtils.getWindowBrightness(getWindow(),context);
                soundAndLightView.refreshLightView((int) ((brightness / 255.0f) * 100));
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // With no recorded start, for example a drag that began on the seek bar, the event
            // goes to normal dispatch so the seek bar still works.
            if (startX <= 0 || startY <= 0) {
                return super.dispatchTouchEvent(ev);
            }
            float endY = ev.getY();
            // Positive when the finger moves up from where it went down.
            float mov = startY - endY;
            // Uses integer half width, so a touch starting exactly at the middle matches neither
            // side and falls through to normal dispatch.
            if (startX < screenWidth / 2) {
                if (Math.abs(mov) > 2) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    if (brightness < 0) return super.dispatchTouchEvent(ev);
                    // The offset is from the start brightness, and a 300-pixel swipe is worth 255.
                    // Start 100 with a 150-pixel swipe up gives 100 + 127.5 = 227.5, applied as
                    // 227. Any result at or below 0 is clamped to 1.
                    float value = brightness + (mov * 255 / 300);
                    if (value > 255) {
                        value = 255;
                    } else if (value <= 0) {
                        value = 1;
                    }
                    BrightnessUtils.changeAppBrightness(getWindow(), (int) value);
                    soundAndLightView.refreshLightView((int) ((value / 255) * 100));
                }
                // The left side consumes every move event, including moves of 2 pixels or less, so
                // views underneath get none.
                return true;
            } else if (startX > screenWidth / 2) {
                // Volume moves one system step per 30 pixels. startY is reset after each step, so
                // the next step needs another 30 pixels. The shown percent is volume*100/max, so 7
                // of 15 gives 46.
                if (mov > 30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = ev.getY();
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                    soundAndLightView.refreshSoundView((int) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / (float) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))));
                } else if (mov < -30) {
                    soundAndLightView.setVisibility(View.VISIBLE);
                    startY = ev.getY();
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
                    soundAndLightView.refreshSoundView((int) (audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / (float) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC))));
                }
                return true;
            }


        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Hides the overlay and zeroes the start point, so the next gesture needs a fresh
            // touch-down to take effect.
            soundAndLightView.setVisibility(View.GONE);
            startX = 0;
            startY = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initView() {
        path = getIntent().getStringExtra(PATH);
        // A missing ID gives -1 and a missing TYPE gives 3, and both are passed to
        // WatchTimeLongManager as they are.
        int id = getIntent().getIntExtra(ID, -1);
        int type = getIntent().getIntExtra(TYPE, 3);
        watchTimeLongManager = new WatchTimeLongManager(this, id, type);

        mTXVodPlayer = new TXVodPlayer(this);
        mTXVodPlayer.setPlayerView(videoView);
        mTXVodPlayer.setRenderMode(1);
        mTXVodPlayer.setRenderRotation(0);
        mTXVodPlayer.startPlay(path);
        mTXVodPlayer.enableHardwareDecode(true);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                LogUtils.i("TXVodPlayer", "TXVodPlayer:" + event);
                // 2004: 开始播放, 2005: 播放进度, 2006: 播放结束
                if (event == 2004) {
                    watchTimeLongManager.start();
                } else if (event == 2005) {
                    // While the user drags, progress events are skipped so they do not move the
                    // thumb away from the finger.
                    if (mStartSeek) return;
                    int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                    // Position, buffered length and duration are all in milliseconds. The seek
                    // bar's max is set to the duration, so progress and max share that unit.
                    currentPosition = param.getInt("EVT_PLAY_PROGRESS_MS");
                    if (seekbar != null) {
                        seekbar.setProgress(currentPosition);
                        seekbar.setSecondaryProgress(playable);
                    }
                    duration = param.getInt("EVT_PLAY_DURATION_MS");
                    if (seekbar != null) {
                        seekbar.setMax(duration);
                    }
                    tvNowTime.setText(TimeUtil.stringForTime(currentPosition));
                    tvTimeLong.setText(TimeUtil.stringForTime(duration));
                } else if (event == 2006) {
                    // At the end the watch timer stops and the screen closes; onDestroy then runs
                    // the player cleanup.
                    watchTimeLongManager.stop();
                    finish();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {

            }
        });
        seekbar.setProgress(0);
        //设置缓冲进度条
        seekbar.setSecondaryProgress(0);
        //设置seekbar的监听事件
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for both user drags and the player's progress updates, so the time label
                // follows the thumb during a drag.
                tvNowTime.setText(TimeUtil.stringForTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //拖动seekbar时暂停更新进度
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mTXVodPlayer != null){
                    // The seek bar is in milliseconds but seek takes seconds, so a progress of
                    // 65000 becomes 65.0.
                    mTXVodPlayer.seek((float) (seekBar.getProgress() / 1000.0));
                }
                //手指离开拖动条后，开启更新进度的消息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mStartSeek = false;
                    }
                }, 500);
            }
        });


    }

    /**
     * True from the start of a drag until 500 ms after release. Shared by the seek bar listener
     * and the progress event handler.
     */
    private boolean mStartSeek = false;
    private int currentPosition;//当前进度
    private int duration;//片长

    @Override
    protected void onResume() {
        super.onResume();
        playResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watch timer, then releases the player and the video view, nulling each after
        // its release.
        watchTimeLongManager.stop();
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
            mTXVodPlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        // Requests portrait again as the screen goes away.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @OnClick({R.id.iv_play, R.id.iv_back, R.id.iv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // Toggles on the player's real state; the icon is switched inside playPause and
                // playResume.
                if (mTXVodPlayer.isPlaying()) {
                    playPause();
                } else {
                    playResume();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_change:
                // Any requested orientation other than portrait, including an unspecified one,
                // switches to portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    //设置为横向
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    //设置为竖向，即竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
        }
    }

    /**
     * Lets the screen turn off again, pauses the player and the watch timer, and shows the play
     * icon.
     */
    private void playPause() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTXVodPlayer.pause();
        watchTimeLongManager.pause();
        ivPlay.setImageResource(R.mipmap.player_icon_play);
    }

    /**
     * Sets keep-screen-on again, resumes the player and shows the stop icon. onResume also runs
     * this on the screen's first start, right after startPlay.
     */
    private void playResume() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mTXVodPlayer.resume();
        ivPlay.setImageResource(R.mipmap.player_icon_stop);
    }

}
