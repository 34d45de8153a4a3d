/*
 * Lets the user set up a room by picking a class, a start date and time within the next seven days
 * and friends to invite, then sends these to the server. The class and the friends come back from
 * picker screens through onActivityResult under request codes 2 and 1. Date and time are chosen in
 * two TimeDialogs, and each one writes its part of the shared calendar mCalendar. checkInfo
 * validates everything and calls createRoom, which finishes with RESULT_OK on success. Leaving
 * through the back key or the top bar's back button first asks for confirmation in a dialog.
 */
package com.lanmetro.fifi.actiyity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.HeadAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.MessageNewDialog;
import com.lanmetro.fifi.dialog.TimeDialog;
import com.lanmetro.fifi.entry.dto.StatueResultDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.entry.vo.ClassFilter;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.TypeStringConfigUtils;
import com.lanmetro.fifi.view.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 创建房间
 */
public class CreateRoomActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.rtv_hint)
    RoundTextView rtvHint;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.horListView)
    RecyclerView horListView;

    public static final String CLASS = "class";
    /**
     * Selected class; null until the class picker returns one, and checkInfo blocks creation while
     * it is null.
     */
    private ClassDetail classDetail;
    /**
     * Selected friends; the adapter holds this same list instance, so the list must be changed in
     * place and not reassigned.
     */
    private List<FriendBeanVO> chooseFriends;
    private HeadAdapter adapter;
    /**
     * Lower and upper bounds passed to both time dialogs; initView sets them once.
     */
    private Calendar minTime;
    private Calendar maxTime;
    /**
     * Chosen start time, built up by the date and time dialogs; null until either dialog is first
     * opened.
     */
    private Calendar mCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_room);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Replaces the selection with the JSON list from the friend picker; clearing and
            // refilling the shared list and then notifying keeps the adapter in step.
            chooseFriends.clear();
            String friends = data.getStringExtra("friends");
            List<FriendBeanVO> list = JsonUtil.jsonToObj(friends, new TypeToken<List<FriendBeanVO>>() {
            }.getType());
            chooseFriends.addAll(list);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The class picker returns the chosen class as a serializable extra; setClassView
            // redraws the card, or shows the hint if it is null.
            classDetail = (ClassDetail) data.getSerializableExtra("class");
            setClassView(classDetail);
        }
    }

    private void initView() {
        minTime = Calendar.getInstance();
        maxTime = Calendar.getInstance();
        // The range runs from now until 23:59:59 six days later, so today and six more days can be
        // picked: from Monday 10:00 the last allowed moment is the following Sunday at 23:59:59.
        maxTime.add(Calendar.DATE, 6);
        maxTime.set(Calendar.HOUR_OF_DAY, 23);
        maxTime.set(Calendar.MINUTE, 59);
        maxTime.set(Calendar.SECOND, 59);
        topBar.setTitle(R.string.create_room_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        chooseFriends = new ArrayList<>();

        adapter = new HeadAdapter(CreateRoomActivity.this, chooseFriends);
        // The last argument reverses the layout, so the horizontal friend list is laid out from
        // its end edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(CreateRoomActivity.this, LinearLayoutManager.HORIZONTAL, true);
        horListView.setLayoutManager(layoutManager);
        horListView.setAdapter(adapter);

    }


    private void setClassView(ClassDetail classDetail) {
        if (classDetail == null) {
            // A null class shows the hint and leaves the card's previous text in place.
            rtvHint.setVisibility(View.VISIBLE);
        } else {
            rtvHint.setVisibility(View.GONE);
            tvClassName.setText(classDetail.name);
            // Shows the teacher name, " · ", the duration and the minutes unit string; a 30-minute
            // class ends in " · 30" followed by that unit.
            tvTeacherName.setText(classDetail.teacherName + " · " + classDetail.longTime + getString(R.string.min));
            tvLevel.setText(TypeStringConfigUtils.getUserLevel().getTypeName(classDetail.level));
            // The same placeholder is passed for both drawable arguments, and the image gets a
            // corner radius of 10.
            GlideUtils.loadRoundImg(ivImage, classDetail.imgPath,
                    R.mipmap.fifi_logo_picloading_squ,
                    R.mipmap.fifi_logo_picloading_squ, 10);
        }
    }

    private void checkInfo() {
        if (classDetail == null) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_video));
            return;
        }
        // The date and time labels are filled only by the dialog callbacks, which run after
        // mCalendar exists, so mCalendar is non-null once both checks pass.
        if (TextUtils.isEmpty(date.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_date));
            return;
        }
        if (TextUtils.isEmpty(time.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_time));
            return;
        }
        if (chooseFriends == null || chooseFriends.size() == 0) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_friend));
            return;
        }
        // Joins friend ids with commas and then deletes the trailing comma: ids 3 and 8 give
        // "3,8," and then "3,8". The list is known to be non-empty here, so there is always a
        // comma to delete.
        StringBuffer stringBuffer = new StringBuffer();
        for (FriendBeanVO friend : chooseFriends) {
            stringBuffer.append(friend.id + ",");
        }
        stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
        // The full calendar value is sent in "yyyy-MM-dd HH:mm:ss" form, including the seconds
        // left over from when mCalendar was created.
        createRoom(stringBuffer.toString(), classDetail.id, TimeUtil.DateToString(mCalendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void chooesDate() {
        // Whichever dialog opens first creates the calendar one minute ahead of now, so its first
        // value lies after minTime.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MINUTE, 1);
        }
        TimeDialog timeDialog = new TimeDialog(this, mCalendar);
        timeDialog.setRangDate(minTime, maxTime);
        timeDialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                // Only year, month and day are copied, so an hour and minute already picked in the
                // time dialog are kept.
                mCalendar.set(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                date.setText(TimeUtil.DateToString(calendar.getTime(), "yyyy-MM-dd"));
            }
        }).show();
    }

    private void chooesTime() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MINUTE, 1);
        }
        TimeDialog timeDialog = new TimeDialog(this, mCalendar);
        timeDialog.setRangDate(minTime, maxTime);
        timeDialog.setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                // Only hour and minute come from the dialog and the date part stays as chosen
                // before, so the two dialogs can be used in either order.
                mCalendar.set(mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DATE),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
                // The label reads the dialog's calendar, which holds the same hour and minute that
                // were just copied.
                time.setText(TimeUtil.DateToString(calendar.getTime(), "HH:mm"));
            }
        }).show(true);
    }


    private void createRoom(String input_ids, int course_id, String start_time) {
        showLoading();
        addDisposable(NetWorkManager.getRequest()
                .createRoom(input_ids, course_id, start_time)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<StatueResultDTO>() {
                               @Override
                               public void accept(StatueResultDTO orderListBeans) throws Exception {
                                   // is_success equal to 1 means the room was created, so the
                                   // screen reports RESULT_OK to its caller and closes; any other
                                   // value only shows a failure toast and keeps the form.
                                   if (orderListBeans.is_success == 1) {
                                       ToastUtil.showToast(CreateRoomActivity.this, getString(R.string.create_room_toast_invite_success));
                                       setResult(RESULT_OK);
                                       finish();
                                   } else {
                                       ToastUtil.showToast(CreateRoomActivity.this, getString(R.string.create_live_fail));
                                   }
                               }
                           }, new ErrorConsumer() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   super.accept(throwable);
                               }
                           }
                ));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that the confirmation dialog appears instead of the
        // screen closing; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.rl_class, R.id.time, R.id.date, R.id.rl_friends, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_class:
                // Opens the class list with type 2 and a filter whose category id is 3; the chosen
                // class comes back under request code 2.
                ClassFilter classFilter = new ClassFilter();
                classFilter.course_category_id = 3;
                startActivityForResult(new Intent(this, ClassListActivity.class)
                        .putExtra("type", 2)
                        .putExtra("filter", classFilter), 2);
                break;
            case R.id.time:
                chooesTime();
                break;
            case R.id.date:
                chooesDate();
                break;
            case R.id.tv_create:
                checkInfo();
                break;
            case R.id.rl_friends:
                // Passes the current selection as JSON so the friend picker can start from it; the
                // new selection comes back under request code 1.
                startActivityForResult(new Intent(this, FriendListActivity.class)
                        .putExtra("friends", JsonUtil.objToString(chooseFriends)), 1);
                break;
        }
    }

    private void closeDialog() {
        new MessageNewDialog(this)
                .setTitle(getString(R.string.create_room_exit_title))
                .setMessage(getString(R.string.create_room_exit_msg))
                .setRightText(getString(R.string.create_room_exit_right), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View view) {
                        // The right button leaves the screen; the left button only closes the
                        // dialog and keeps the form.
                        finish();
                        alertDialog.dismiss();
                    }
                })
                .setLeftText(getString(R.string.create_room_exit_left), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog, View view) {
                        alertDialog.dismiss();
                    }
                }).show();
    }
}
