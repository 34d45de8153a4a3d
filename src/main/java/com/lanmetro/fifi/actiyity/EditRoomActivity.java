/*
 * Loads an existing room by the id passed in the launching Intent, shows its course, start date
 * and time and invited users, lets the user change each, and sends the result back to the server.
 * onCreate binds the views and calls initView, which builds the horizontal avatar list and then
 * calls getRoomData; the reply fills classDetail, mCalendar and chooseFriends. The pickers and
 * onActivityResult later overwrite those same fields. The update button opens a confirmation
 * dialog that leads to checkInfo, which validates the shared state and only then calls createRoom
 * with the room id, joined user ids, course id and formatted start time. On success the activity
 * returns RESULT_OK and closes.
 */
package com.lanmetro.fifi.actiyity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.lanmetro.fifi.entry.dto.RoomEditInfoDTO;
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
import java.util.Collection;
import java.util.List;

/**
 * 修改房间页面
 */

public class EditRoomActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.rtv_hint)
    RoundTextView rtvHint;
    @BindView(R.id.rl_class)
    RelativeLayout rlClass;
    @BindView(R.id.rl_friends)
    RelativeLayout rlFriends;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.horListView)
    RecyclerView horListView;
    /**
     * Renders chooseFriends directly, so every change to that list must be followed by
     * notifyDataSetChanged for the avatars to update.
     */
    private HeadAdapter adapter;
    /**
     * The users the room is saved with; checkInfo sends these ids. The list is created once in
     * initView and then only cleared and refilled in place, so the adapter keeps a valid
     * reference.
     */
    private List<FriendBeanVO> chooseFriends;
    private List<Integer> userIDs;
    /**
     * Holds the chosen start date and time; it is null until the room reply arrives or a picker
     * opens, and each picker overwrites only its own fields.
     */
    private Calendar mCalendar;
    /**
     * Intent extra key for the room being edited; a missing extra yields -1, which is still passed
     * to getRoomEditInfo and updateRoom.
     */
    public static final String ROOM_ID = "room_id";
    /**
     * The selected course; null shows the hint in setClassView and makes checkInfo refuse to save.
     */
    private ClassDetail classDetail;
    private int roomID;
    /**
     * Extra key under which the course picker returns its Serializable ClassDetail.
     */
    public static final String CLASS = "class";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_room);
        ButterKnife.bind(this);
        // Read before initView because initView immediately requests the room with this id.
        roomID = getIntent().getIntExtra(ROOM_ID, -1);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the friend picker and 2 the course picker, matching the codes used in
        // onViewClicked; cancelled results are ignored and keep the current values.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picker returns the whole selection as JSON under "friends", so the old list is
            // replaced rather than merged.
            chooseFriends.clear();
            chooseFriends.addAll((Collection<? extends FriendBeanVO>) JsonUtil.jsonToObj(data.getStringExtra("friends"), new TypeToken<List<FriendBeanVO>>() {
            }.getType()));
            adapter.notifyDataSetChanged();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // A null ClassDetail here sends setClassView to its hint branch.
            classDetail = (ClassDetail) data.getSerializableExtra(CLASS);
            setClassView(classDetail);
        }

    }

    private void initView() {
        topBar.setTitle(R.string.room_edit_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chooseFriends = new ArrayList<>();
        userIDs = new ArrayList<>();
        adapter = new HeadAdapter(this, chooseFriends);
        // reverseLayout is true, so the first friend is laid out at the end edge and the row grows
        // back from there.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        horListView.setLayoutManager(manager);
        horListView.setAdapter(adapter);

        // Called last so the adapter and both lists exist before the reply tries to fill them.
        getRoomData(roomID);
    }

    private void getRoomData(int roomId) {
        addDisposable(
                NetWorkManager.getRequest().getRoomEditInfo(
                        roomId)
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerProvider.getInstance().applySchedulers())
                        .subscribe(new Consumer<RoomEditInfoDTO>() {
                            @Override
                            public void accept(RoomEditInfoDTO roomEditInfoDTO) throws Exception {
                                // The course from the reply becomes the current selection, so
                                // saving without opening the course picker keeps the existing
                                // course.
                                classDetail = roomEditInfoDTO.course.transformClassDetail();
                                setClassView(classDetail);
                                mCalendar = Calendar.getInstance();
                                // start_time is parsed with the full pattern and split into the
                                // date and time labels, which checkInfo then treats as filled in.
                                mCalendar.setTime(TimeUtil.StringToDate(roomEditInfoDTO.start_time,"yyyy-MM-dd HH:mm:ss"));
                                date.setText(TimeUtil.DateToString(mCalendar.getTime(),"yyyy-MM-dd"));
                                time.setText(TimeUtil.DateToString(mCalendar.getTime(),"HH:mm"));
                                userIDs.addAll(roomEditInfoDTO.user_ids);
                                chooseFriends.clear();
                                // Avatars are paired with ids by index, and ids past the end of
                                // join_users get no avatar; for example, three ids with two
                                // join_users leave the third entry without one.
                                for(int i=0;i<roomEditInfoDTO.user_ids.size();i++){
                                    FriendBeanVO friendBeanVO =new FriendBeanVO();
                                    friendBeanVO.id = roomEditInfoDTO.user_ids.get(i);
                                    if(i<roomEditInfoDTO.join_users.size()){
                                        friendBeanVO.avatar = roomEditInfoDTO.join_users.get(i).avatar;
                                    }
                                    chooseFriends.add(friendBeanVO);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        })
        );
    }

    /**
     * With null only the hint is shown, and the course labels keep whatever text they had.
     * Otherwise the teacher line joins the name, the duration and the minutes string; for example,
     * teacherName "A" and longTime 45 give "A · 45" followed by that string. Level is turned into
     * display text through getUserLevel.
     */
    private void setClassView(ClassDetail classDetail) {
        if (classDetail == null) {
            rtvHint.setVisibility(View.VISIBLE);
        } else {
            rtvHint.setVisibility(View.GONE);
            tvClassName.setText(classDetail.name);
            tvTeacherName.setText(classDetail.teacherName + " · " + classDetail.longTime + getString(R.string.min));
            tvLevel.setText(TypeStringConfigUtils.getUserLevel().getTypeName(classDetail.level));
            GlideUtils.loadRoundImg(ivImage, classDetail.imgPath, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 10);
        }
    }


    /**
     * Checks course, date label, time label and friends in that order, shows a toast for the first
     * one that is missing and stops there; only when all pass does it call createRoom.
     */
    private void checkInfo() {
        if (classDetail == null) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_video));
            return;
        } else if (TextUtils.isEmpty(date.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_date));
            return;
        } else if (TextUtils.isEmpty(time.getText().toString())) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_time));
            return;
        } else if (chooseFriends == null || chooseFriends.size() == 0) {
            ToastUtil.showToast(this, getString(R.string.create_room_toast_input_friend));
            return;
        } else {
            // Joins the friend ids with commas, then deletes the trailing comma: ids 4, 7, 9 give
            // "4,7,9". The list is non-empty at this point, so there is always a comma to remove.
            StringBuffer buffer = new StringBuffer();
            for (FriendBeanVO friendBeanVO : chooseFriends) {
                buffer.append(friendBeanVO.id + ",");
            }
            buffer.delete(buffer.length() - 1, buffer.length());
            // The start time sent comes from mCalendar, not from the label text.
            createRoom(buffer.toString(), classDetail.id, TimeUtil.DateToString(mCalendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
        }

    }


    /**
     * Copies only year, month and day from the picked calendar into mCalendar, so an hour and
     * minute already chosen are kept.
     */
    private void chooesDate() {
        // With no date or time yet, the dialog starts at one minute from now.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MINUTE, 1);
        }
        new TimeDialog(this, mCalendar).setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                mCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                date.setText(TimeUtil.DateToString(calendar.getTime(), "yyyy-MM-dd"));
            }
        }).show();
    }

    /**
     * Keeps mCalendar's date and replaces only hour and minute; the dialog is opened with
     * show(true), where chooesDate calls show().
     */
    private void chooesTime() {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.add(Calendar.MINUTE, 1);
        }
        new TimeDialog(this, mCalendar).setOnDataChooesListener(new TimeDialog.OnDataChooesListener() {
            @Override
            public void onDataChooes(Calendar calendar) {
                // This five-argument set leaves seconds and milliseconds untouched, so a time
                // loaded from the server keeps its seconds in the string checkInfo sends.
                mCalendar.set(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
                time.setText(TimeUtil.DateToString(calendar.getTime(), "HH:mm"));
            }
        }).show(true);
    }

    /**
     * Sends updateRoom for the roomID read at startup. The loading view is shown first and hidden
     * in doFinally, so it clears after success and after error alike.
     */
    private void createRoom(String userIds, int classId, String startTime) {
        showLoading();
        addDisposable(
                NetWorkManager.getRequest().updateRoom(
                        roomID, userIds, classId, startTime)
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
                            public void accept(StatueResultDTO statueResultDTO) throws Exception {
                                // Only is_success 1 counts as saved; any other value shows the
                                // failure toast and keeps the screen open so the user can try
                                // again. setResult comes before finish so the caller receives
                                // RESULT_OK.
                                if (statueResultDTO.is_success == 1) {
                                    ToastUtil.showToast(EditRoomActivity.this, getString(R.string.edit_user_address_success));
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showToast(EditRoomActivity.this, getString(R.string.edit_user_address_fail));
                                }
                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        })
        );
    }

    @OnClick({R.id.date, R.id.time, R.id.rl_friends, R.id.rl_class, R.id.tv_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date:
                chooesDate();
                break;
            case R.id.time:
                chooesTime();
                break;
            case R.id.rl_friends:
                // Passes the current selection as JSON so the friend list can start from it; the
                // answer returns under request code 1.
                startActivityForResult(new Intent(this, FriendListActivity.class).putExtra("friends", JsonUtil.objToString(chooseFriends)), 1);
                break;
            case R.id.rl_class:
                // The course list is opened with a filter whose category id is 3 and a "type"
                // extra of 2; the choice returns under request code 2, keyed by CLASS.
                ClassFilter filter = new ClassFilter();
                filter.course_category_id = 3;
                startActivityForResult(new Intent(this, ClassListActivity.class).putExtra("type", 2).putExtra("filter", filter), 2);
                break;
            case R.id.tv_create:
                updateDialog();
                break;
        }
    }

    /**
     * Saving needs confirmation. Confirm runs checkInfo and then dismisses the dialog even when
     * validation failed and showed a toast, so the user must tap update again.
     */
    private void updateDialog() {
        new MessageNewDialog(this)
                .setTitle(getString(R.string.room_edit_dialog_title))
                .setMessage(getString(R.string.room_edit_dialog_msg))
                .setRightText(getString(R.string.confirm), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View v) {
                        checkInfo();
                        dialog.dismiss();
                    }
                })
                .setLeftText(getString(R.string.cancel), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View v) {
                        // 取消按钮：关闭对话框
                        dialog.dismiss();
                    }
                })
                .show();

    }
}
