/*
 * Runs the sign-in screen. A muted, looping video plays on a SurfaceView; after a timer or a tap
 * on tv_next, ivKouhao fades out and the login panel slides in. The surface callbacks and the
 * lifecycle methods share isSurfaceCreated and curIndex, so playback starts only when a surface
 * exists and continues from the saved position. getCode stores the server's verify_key, which
 * doLogin sends back with the phone, code and push registration id. A successful login saves the
 * token and user, then opens the registration or main screen; back opens a dialog that can stop
 * the Bluetooth service and exit.
 */
package com.lanmetro.fifi.actiyity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.ActivityManager;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.MessageDialog;
import com.lanmetro.fifi.entry.dto.LoginResultDTO;
import com.lanmetro.fifi.entry.dto.SMSCodeDTO;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.service.BluetoothService;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.MD5;
import com.lanmetro.fifi.util.SharedPreferenceHelper;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RoundTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.mob.MobSDK;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;

    @BindView(R.id.login_phoneET)
    EditText loginPhoneET;
    @BindView(R.id.login_codeET)
    EditText loginCodeET;
    @BindView(R.id.login_getCodeBtn)
    TextView loginGetCodeBtn;
    @BindView(R.id.login_sibmitBtn)
    RoundTextView loginSibmitBtn;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.iv_kouhao)
    ImageView ivKouhao;

    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;

    @BindView(R.id.tv_next)
    RoundTextView tvNext;

    @BindView(R.id.parent)
    ConstraintLayout parent;

    private MediaPlayer mediaPlayer;
    private Uri mUri;
    /**
     * Written only by the surface callbacks; onResume reads it before playing and onRestart reads
     * it to decide whether to register a new callback.
     */
    private boolean isSurfaceCreated = false;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;
    /**
     * Playback position in milliseconds, saved on pause or surface loss and given to Play so the
     * video continues from there; starts at 0.
     */
    private int curIndex = 0;
    /**
     * Intro timer; nulled when tv_next cancels it early, which makes the null check in onDestroy
     * skip it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Exit dialog, built on the first back press and reused afterwards.
     */
    private MessageDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because CreateSurface reads surfaceView.
        initPlayerObj();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullScreen();
        // Play runs only if the surface already exists when the 100 ms delay ends; surfaceCreated
        // itself only attaches the display and does not start playback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isSurfaceCreated) {
                    // Play resets and re-prepares the player and then seeks to curIndex, so each
                    // resume reloads the video rather than restarting the paused player.
                    Play(curIndex, mUri);
                }
            }
        }, 100);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers a fresh surface callback when the surface was lost while the activity was
        // stopped.
        if (!isSurfaceCreated)
            CreateSurface();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause saves the current position into curIndex before pausing.
        Pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancels the intro timer so its onFinish cannot start the fade after the views are
        // gone.
        ReleasePlayer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so back alone never closes this screen; only the
        // dialog's confirm button leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog == null) {
                dialog = new MessageDialog(this)
                        .setTitle(getString(R.string.exit_dialog_title))
                        .setMessage(getString(R.string.exit_dialog_message))
                        .setRightText(getString(R.string.confirm), new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(BasePopupView popup) {
                                // The Bluetooth service is stopped explicitly before
                                // ActivityManager's appExit runs.
                                stopService(new Intent(context, BluetoothService.class));
                                ActivityManager.getInstance().appExit();
                                popup.dismiss();
                            }
                        }).setLeftText(getString(R.string.cancel), new MessageDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(BasePopupView popup) {
                                popup.dismiss();
                            }
                        });
            }
            // The isShow check keeps repeated back presses from showing the same popup again.
            if (!dialog.isShow()) {
                dialog.show();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // Pre-fills the phone field with the number saved after the last successful login.
        String lastLogin = SharedPreferenceHelper.getLastLogin();
        loginPhoneET.setText(lastLogin);
        // A 3300 ms timer with 1000 ms ticks; only onFinish does anything, so the fade starts
        // about 3.3 s after creation unless tv_next cancels the timer first.
        countDownTimer = new CountDownTimer(3300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideKouHao();
            }
        };
        countDownTimer.start();
    }

    private void hideKouHao() {
        hideKouHao(1000);
    }

    /**
     * Fades ivKouhao's alpha from 1 to 0 over duration milliseconds, and the login panel slides in
     * when the fade ends.
     */
    private void hideKouHao(long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivKouhao, "alpha", 1f, 0f);
        animator.setDuration(duration);
        animator.setStartDelay(0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showLoginView();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        // tv_next is hidden as soon as the fade starts, so it cannot start a second fade.
        tvNext.setVisibility(View.GONE);
    }


    private void showLoginView() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // fromXDelta of one screen width places rlLogin fully off the right edge, e.g. 1080 px to
        // the right on a 1080-wide screen, and it moves to its laid-out position over 600 ms.
        Animation animation = new TranslateAnimation(screenWidth, 0, 0, 0);
        animation.setDuration(600);
        animation.setFillEnabled(true);
        // fillAfter keeps the panel at its end position once the animation finishes.
        animation.setFillAfter(true);
        rlLogin.setVisibility(View.VISIBLE);
        rlLogin.startAnimation(animation);
    }

    private void initPlayerObj() {
        // Builds the video source from this package's resources using a numeric resource id; Play
        // loads it through setDataSource.
        mUri = Uri.parse("android.resource://" + getPackageName() + "/2131623936");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            }
        });

        CreateSurface();
    }

    private void CreateSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Removes the previous callback before adding a new one so a recreated surface is not
        // handled by two callbacks.
        if (surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isSurfaceCreated = false;
                if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                    curIndex = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                isSurfaceCreated = true;
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
        };
        surfaceHolder.addCallback(surfaceCallback);
    }

    private void ReleasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void Pause() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            curIndex = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    private void Play(final int currentPosition, Uri uri) {
        try {
            // reset returns the player to the idle state, which makes setDataSource legal after an
            // earlier stop or pause.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(surfaceView.getHolder());
            mediaPlayer.setLooping(true);
            // Both channel volumes at 0 keep the background video silent.
            mediaPlayer.setVolume(0, 0);

            try {
                // prepareAsync returns immediately; seeking and starting happen later in
                // onPrepared.
                mediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Fills the surface while keeping the aspect ratio and crops whatever
                    // overflows.
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // Seeks to the saved position, e.g. a pause at 4200 ms resumes at 4200 ms; 0
                    // starts from the beginning.
                    mediaPlayer.seekTo(currentPosition);
                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    // Returning false marks the error as unhandled, which makes MediaPlayer call
                    // its completion listener.
                    return false;
                }
            });
        } catch (Exception e) {
            LogUtils.d("line:210--GuidVideoActivity--Play--error");
        }

    }

    /**
     * Resizes surfaceView from the video's shape and the screen's orientation. On a portrait
     * 1080x1920 screen the ratio is 0.5625; a 1920x1080 video gives a height of
     * (int)(1080*0.5625)=607, so the surface becomes 1080x607.
     */
    public void changeVideoSize() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        //根据视频的属性调整
        int modifiedWidth = getResources().getDisplayMetrics().widthPixels;
        int modifiedHeight = getResources().getDisplayMetrics().heightPixels;


        float ratio;
        // The ratio is always the short side over the long side, 0.5625 for a 1080x1920 screen in
        // either orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ratio = modifiedWidth / ((float) (modifiedHeight));
        } else {
            ratio = ((float) (modifiedHeight)) / modifiedWidth;
        }
        if (videoWidth > videoHeight) {
            modifiedHeight = (int) (modifiedWidth * ratio);
        }
        else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                float temp = videoWidth / ((float) modifiedHeight);
                // For a 720x1280 video on a 1080x1920 portrait screen, temp = 720/1920 = 0.375,
                // which is within 0.3 of 0.5625, so the width stays 1080; a larger gap sets the
                // width to videoWidth / ratio instead.
                boolean less = Math.abs(temp - ratio) < 0.3;
                if (!less) {
                    modifiedWidth = (int) (videoWidth / ratio);
                }
            } else {
                // A portrait video on a 1920x1080 landscape screen gets width
                // (int)(1080*0.5625)=607.
                modifiedWidth = (int) (modifiedHeight * ratio);
            }
        }
        // Both biases at 0.5 center the resized surface in the ConstraintLayout.
        ConstraintLayout.LayoutParams m = (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
        m.width = modifiedWidth;
        m.height = modifiedHeight;
        m.verticalBias = 0.5f;
        m.horizontalBias = 0.5f;
        surfaceView.setLayoutParams(m);
    }

    private String code, phone;
    /**
     * Stays "0" until getCode stores the server's key; doLogin sends whatever value is current.
     */
    private String verify_key = "0";

    private void getCode() {
        phone = loginPhoneET.getText().toString().trim();

        // The trimmed phone must be exactly 11 characters; a 10-character entry only shows a toast
        // and sends nothing.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast(this, getString(R.string.login_toast_input_sure_phone));
            return;
        }

        // Paired with hideLoading in doFinally, which runs after success, error or disposal.
        showLoading();

        addDisposable(NetWorkManager.getRequest()
                .getSmsCode(phone)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<SMSCodeDTO>() {
                    @Override
                    public void accept(SMSCodeDTO dto) throws Exception {
                        // The key is saved for doLogin; the submit button is enabled and the
                        // countdown starts on the code button.
                        verify_key = dto.verify_key;
                        ToastUtil.showToast(LoginActivity.this, getString(R.string.login_toast_code_send), 0);
                        loginSibmitBtn.setEnabled(true);
                        startTime(loginGetCodeBtn);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                })
        );
    }

    private void startTime(TextView tvGetCode) {

        tvGetCode.setEnabled(false);

        // intervalRange emits 0 to 60, the first at once and then one per second, so the button is
        // disabled for about 60 s; doFinally re-enables it and restores its text on completion or
        // disposal.
        addDisposable(Observable
                .intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        tvGetCode.setEnabled(true);
                        tvGetCode.setText(getResources().getString(R.string.login_request));
                    }
                }).doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // 60 - aLong shows 60 first and 0 last; the number is concatenated with
                        // the unit string.
                        tvGetCode.setText(60 - aLong + getString(R.string.second));
                    }
                })
                .subscribe());
    }

    private void doLogin() {

        // Unlike getCode, this only checks that the phone is non-empty; the code must be exactly 4
        // characters and the agreement box checked.
        phone = loginPhoneET.getText().toString().trim();
        code = loginCodeET.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.login_toast_input_phone), 0);
            return;
        }

        if (TextUtils.isEmpty(code) || code.length() != 4) {
            ToastUtil.showToast(this, getString(R.string.login_toast_code_error), 0);
            return;
        }

        if (!checkbox.isChecked()) {
            ToastUtil.showToast(this, getString(R.string.login_toast_agree), 0);
            return;
        }

        // 极光身份标识
        JPushInterface.setAlias(this, 1, MD5.getMD5(phone));
        // 短信隐私协议提交
        MobSDK.submitPolicyGrantResult(true, null);
        // The registration id read here is sent to login together with phone, code and verify_key.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());

        // hideLoading in doFinally always clears this, whether the request succeeds or fails.
        showLoading();

        addDisposable(NetWorkManager.getRequest()
                .login(phone, code, verify_key, registrationID)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<LoginResultDTO>() {
                    @Override
                    public void accept(LoginResultDTO resultDTO) throws Exception {
                        // The token is stored before NetWorkManager's init is called, and the
                        // returned phone becomes the one pre-filled next time.
                        SharedPreferenceHelper.saveToken(resultDTO.token);
                        NetWorkManager.getInstance().init();
                        UserInfoDTO user = resultDTO.user;
                        SharedPreferenceHelper.saveLastLogin(user.phone);
                        BaseApplication.setUserInfo(user.transform());
                        // If either flag is 0, RegisterActivity opens; only when both are nonzero
                        // does MainActivity open, and finish removes this screen in every case.
                        if (user.invite_complete == 0) {
                            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                        } else if (user.is_completed == 0) {
                            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        }
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                })
        );
    }

    @OnClick({R.id.login_getCodeBtn, R.id.login_sibmitBtn, R.id.tv_agree1, R.id.tv_agree2, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_next skips the wait: it cancels and nulls the timer, then runs the fade in 1 ms,
            // so the login panel appears almost at once.
            case R.id.tv_next:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                hideKouHao(1);
                break;
            case R.id.login_getCodeBtn:
                getCode();
                break;
            case R.id.login_sibmitBtn:
                doLogin();
                break;
            case R.id.tv_agree1:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("AGREEMENT_TYPE", 1));
                break;
            case R.id.tv_agree2:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("AGREEMENT_TYPE", 2));
                break;
        }
    }

    /**
     * Fills a UserInfoDTO with fixed values and stores it as the current user without any network
     * call or saved token; is_completed 0 matches the case that opens RegisterActivity.
     */
    private void testLogin() {
        UserInfoDTO user = new UserInfoDTO();
        user.id = 29;
        user.phone = "10000000000";
        user.last_login = "2019-09-06 03:49:18";
        user.height = 177f;
        user.weight = 60f;
        user.username = "1234";
        user.avatar = "";
        user.avatar_status = 0;
        user.gender = 1;
        user.hope_weight = 50f;
        user.age = "2001-10-10";
        user.level = 2;
        user.is_vip = "1";
        user.money = 981062f;
        user.vip_expired_at = "2020-11-08";
        user.is_completed = 0;
        BaseApplication.setUserInfo(user.transform());
        startActivity(new Intent(this, RegisterActivity.class));
    }

}
