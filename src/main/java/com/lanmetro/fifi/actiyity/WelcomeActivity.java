/*
 * Shows a splash screen for up to about 5.3 seconds while it checks the stored login token, then
 * opens MainActivity or LoginActivity. onCreate starts a CountDownTimer and a user-info request
 * side by side. The timer's tick, the timer's finish and the request's end each call checkToken.
 * checkToken navigates once the first gate has passed and no check is pending, or at the deadline
 * regardless. checkStatus carries the request's outcome into that choice.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.UserInfoDTO;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.SharedPreferenceHelper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.iv_ad)
    ImageView ivAd;

    /**
     * These flags gate checkToken. isChecking is true while the request is in flight.
     * beforeFirstGate holds until the timer reaches its last full second, and beforeDeadline holds
     * until the timer finishes.
     */
    private boolean isChecking = true;
    private boolean beforeFirstGate = true;
    private boolean beforeDeadline = true;

    /**
     * 0 means no result yet, 1 means no token or a failed request, 2 and 4 mean incomplete account
     * data, and 3 means a complete user. Only 3 leads to MainActivity.
     */
    private int checkStatus = 0;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes before setting its layout.
        // Neither the timer nor the request starts, and onDestroy finds countDownTimer null.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        fullScreen();
        initView();
        getUserInfo();
    }

    private void initView() {
        // A 5300 ms span with a 1000 ms interval gives ticks at about 5300, 4300, 3300, 2300 and
        // 1300 ms remaining. Only 1300 / 1000 equals 1, so the first gate opens roughly 4 s after
        // start.
        countDownTimer = new CountDownTimer(5300, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished / 1000 == 1) {
                    beforeFirstGate = false;
                    checkToken();
                }
            }

            @Override
            public void onFinish() {
                if(!isFinishing()){
                    // Past the deadline checkToken ignores both gates and uses whatever
                    // checkStatus holds. A still-pending request (status 0) therefore sends the
                    // user to LoginActivity.
                    beforeDeadline = false;
                    checkToken();
                }
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        if(countDownTimer!=null){
            // checkToken treats a null timer as the sign to ignore late calls.
            countDownTimer.cancel();
            countDownTimer=null;
        }
        super.onDestroy();
    }

    private void getUserInfo() {
        isChecking = true;
        // Without a token no request is sent. Status 1 with isChecking false leaves the first gate
        // alone to decide when to move on.
        if (TextUtils.isEmpty(SharedPreferenceHelper.getToken())) {
            checkStatus = 1;
            isChecking = false;
            return;
        }

        addDisposable(NetWorkManager.getRequest().getUserInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        isChecking = false;
                        checkToken();
                    }
                })
                .subscribe(new Consumer<UserInfoDTO>() {
                    @Override
                    public void accept(UserInfoDTO dt) throws Exception {
                        // invite_complete is tested first, so a user with both values at 0 gets
                        // status 4.
                        if (dt.invite_complete == 0) {
                            checkStatus = 4;
                        } else if (dt.is_completed == 0) {
                            checkStatus = 2;
                        } else {
                            BaseApplication.setUserInfo(dt.transform());
                            checkStatus = 3;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        checkStatus = 1;
                    }
                }));
    }

    private void checkToken() {
        // After onDestroy, disposing the pending request still runs doFinally.
        if (countDownTimer == null) {
            return;
        }
        if (beforeDeadline) {
            if(beforeFirstGate||isChecking){
                return;
            }
        }
        // Cancelling stops later ticks and onFinish from calling checkToken again.
        countDownTimer.cancel();
        switch (checkStatus) {
            case 0:
            case 1:
            case 2:
            case 4:
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
                break;
            case 3:
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
