/*
 * Dialog-styled activity shown after joining a live class, offering to add a calendar reminder. A
 * RoomInfoVO arrives as JSON in the TIME extra, and onCreate parses it. Its start time is shown as
 * "MM-dd HH:mm" followed by a fixed message. Cancel just finishes. OK asks for calendar read and
 * write permission; when granted it adds an event from the room's start to end time, titled with
 * the host's username, and then finishes. When refused it shows a toast and stays open.
 */
package com.lanmetro.fifi.dialog;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.util.CalendarReminderUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Calendar;

/**
 * 参加直播成功Activity
 */
public class JoinClassDialogActivity extends BaseActivity {

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.dialog_cancel_btn)
    TextView dialogCancelBtn;
    @BindView(R.id.dialog_ok_btn)
    TextView dialogOkBtn;
    /**
     * Intent extra key whose value must be a RoomInfoVO serialized as JSON; initView parses it
     * without a null check.
     */
    public final static String TIME = "time";

    /**
     * 开始时间
     */
    private Calendar startTime;
    private RoomInfoVO roomInfoVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_class);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.CENTER);
        // Combined with the centered window, a touch outside the dialog area finishes the activity
        // the same way cancel does.
        setFinishOnTouchOutside(true);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R.id.dialog_cancel_btn, R.id.dialog_ok_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_btn:
                // 不加入提醒
                finish();
                break;
            case R.id.dialog_ok_btn:
                // 加入提醒
                create();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        roomInfoVO = (RoomInfoVO) JsonUtil.jsonToObj(getIntent().getStringExtra(TIME), new TypeToken<RoomInfoVO>() {
        }.getType());
        startTime = Calendar.getInstance();
        // start_time and end_time must match "yyyy-MM-dd HH:mm:ss" to be converted by TimeUtil.
        startTime.setTime(TimeUtil.StringToDate(roomInfoVO.start_time, "yyyy-MM-dd HH:mm:ss"));
        String dateText = TimeUtil.DateToString(startTime.getTime(), "MM-dd HH:mm");
        tvMessage.setText(dateText + " " + getString(R.string.join_class_msg1));
    }

    /**
     * 创建日历提醒事项
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void create() {
        // The requested permissions produce one Boolean here: true only if both were granted.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The end time is parsed only here, after permission is granted, while
                            // the start time is kept from initView.
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTime(TimeUtil.StringToDate(roomInfoVO.end_time, "yyyy-MM-dd HH:mm:ss"));
                            CalendarReminderUtils.addCalendarEvent(context, getString(R.string.join_class_invite)
                                    , roomInfoVO.user.username
                                            + "的健身邀请", startTime, endTime, 5);
                            finish();
                        } else {
                            // On refusal the activity stays open, so the user can press OK again
                            // and get a new permission request.
                            ToastUtil.showToast(context, getString(R.string.no_permissions));
                        }
                    }
                }));
    }


}
