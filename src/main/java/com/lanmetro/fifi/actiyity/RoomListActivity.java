/*
 * Shows a paged, pull-to-refresh list of rooms, opens a room's details on tap, starts room
 * creation, and lets the user add a calendar reminder for a room's start. initView wires the top
 * bar, the adapter and the refresh listener, then calls refresh, which reaches getData through
 * that listener. Each successful load hands the converted rooms to the list view and rebuilds one
 * countdown timer over the rooms that show video. Timer ticks write remaining seconds back into
 * those room objects on the UI thread and redraw the adapter. The reminder flow stores the parsed
 * start in the startTime field, which create reads later, so the dialog step must come before
 * create.
 */
package com.lanmetro.fifi.actiyity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.RoomListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.dialog.MessageNewDialog;
import com.lanmetro.fifi.entry.dto.GymListDTO;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.CalendarReminderUtils;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RoomListActivity extends BaseActivity {

    @BindView(R.id.refresh)
    RefushListView<RoomInfoVO> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Backing list handed to the adapter. onAlermClick indexes it by adapter position and getData
     * scans it after each load, so it must stay the same instance the adapter was given.
     */
    private List<RoomInfoVO> roomInfoVOList;
    private RoomListAdapter adapter;
    /**
     * Single countdown over the rooms with video. It is replaced on each load and cancelled in
     * onDestroy.
     */
    private PlayDownTimer playDownTimer;
    /**
     * Start of the room whose reminder dialog was opened last. onAlermClick sets it and create
     * uses it as the event start, so a second dialog opened before permission is granted replaces
     * it.
     */
    private Calendar startTime;
    /**
     * Request code for CreateRoomActivity; a matching RESULT_OK reloads the list in
     * onActivityResult.
     */
    private final static  int CREATE_RESULT=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_line);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancel and drop the timer, otherwise its callbacks keep posting adapter updates after
        // the activity is finished.
        if (playDownTimer!=null){
            playDownTimer.cancel();
            playDownTimer=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the create screen reloads; a cancelled or unrelated result
        // leaves the list as it is.
        if (requestCode==CREATE_RESULT&&resultCode==RESULT_OK){
            refresh.refresh();
        }
    }

    private void initView() {
        topBar.setTitle(R.string.mine_gym);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // Opens the create screen for a result, so a new room shows up through the reload in
        // onActivityResult.
        topBar.addRightTextButton(R.string.create, 2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, CreateRoomActivity.class),CREATE_RESULT);
            }
        });
        roomInfoVOList = new ArrayList<>();
        adapter = new RoomListAdapter(this, roomInfoVOList);
        adapter.setOnButtonClickListener(new RoomListAdapter.OnButtonClickListener() {
            @Override
            public void onGoinClick(int position) {
                // The join button and a row tap both open the same detail screen, keyed by the
                // room's room_id.
                startActivity(new Intent(context, RoomDetailInfoActivity.class).putExtra("roomID", adapter.getItem(position).room_id));
            }

            @Override
            public void onAlermClick(final int position) {
                startTime=Calendar.getInstance();
                // The stored value must be in "yyyy-MM-dd HH:mm:ss" form; the next line reformats
                // it to "MM-dd HH:mm", dropping the year and the seconds for the dialog text.
                startTime.setTime(TimeUtil.StringToDate(roomInfoVOList.get(position).start_time,"yyyy-MM-dd HH:mm:ss"));
                String str=TimeUtil.DateToString(startTime.getTime(),"MM-dd HH:mm");
                new MessageNewDialog(context)
                        .setTitle(getResources().getString(R.string.set_alerm_dialog_title))
                        .setMessage(getResources().getString(R.string.fi_gym)+" "+str)
                        .setLeftText(getResources().getString(R.string.set_alerm_dialog_left), new MessageNewDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(AlertDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }).setRightText(getResources().getString(R.string.set_alerm_dialog_right), new MessageNewDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog dialog, View view) {
                        // Calendar insertion is only attempted on API 24 (N) or newer, matching
                        // create's @RequiresApi; older devices get the failure toast instead.
                        if (Build.VERSION.SDK_INT>=24) {
                            create(roomInfoVOList.get(position));
                        }else {
                            ToastUtil.showToast(context,getString(R.string.set_alerm_dialog_fail));
                        }
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(context, RoomDetailInfoActivity.class).putExtra("roomID", adapter.getItem(position).room_id));
            }
        });
        refresh.setListAdapter(adapter);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<RoomInfoVO>() {
            @Override
            public void onRefresh(int pageIndex, int pageSize) {
                // Only pageIndex reaches getData; pageSize is not sent with the request.
                getData(pageIndex);
            }

            @Override
            public void onItemClick(RoomInfoVO data, int position) {

            }
        });
        // First load; later refreshes re-enter getData through the listener above.
        refresh.refresh();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void create(final RoomInfoVO roomInfoVO){
        // Asks for both calendar permissions at once; the emitted Boolean is true only when all of
        // them are granted.
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR)
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean){
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(TimeUtil.StringToDate(roomInfoVO.end_time,"yyyy-MM-dd HH:mm:ss"));
                    // The room's owner gets one fixed text; anyone else gets the owner's username
                    // followed by a second text.
                    String description=roomInfoVO.user.id==BaseApplication.getUserInfo().userID?
                                    getString(R.string.set_alerm_dialog_info1):roomInfoVO.user.username+getString(R.string.set_alerm_dialog_info2);
                    // The event spans the stored startTime to the room's end_time; the last
                    // argument 5 is passed through to the helper unchanged.
                    CalendarReminderUtils.addCalendarEvent(context,getString(R.string.join_class_invite), description, startTime, endTime, 5);
                    ToastUtil.showToast(context,getString(R.string.set_alerm_dialog_success));
                } else {
                    ToastUtil.showToast(context,getString(R.string.set_alerm_dialog_fail));
                }
            }
        }));
    }

    /**
     * Loads one page. The response passes through ResponseTransformer.handleResult and
     * SchedulerProvider before the success consumer, and failures go to the ErrorConsumer below.
     */
    private void getData(final int index){
        addDisposable(NetWorkManager.getRequest().getRoomList(index)
                .compose(ResponseTransformer.<GymListDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<GymListDTO>applySchedulers())
                .subscribe(new Consumer<GymListDTO>() {
                    @Override
                    public void accept(GymListDTO gymListDTO) throws Exception {
                        // list holds this page converted with transform. listVideo and timed grow
                        // together, so the timer's index i always refers to timed.get(i).
                        List<RoomInfoVO> list=new ArrayList<>();
                        List<Long> listVideo=new ArrayList<>();
                        List<RoomInfoVO> timed=new ArrayList<>();
                        for (GymListDTO.ListBean item:gymListDTO.list) {
                            RoomInfoVO roomInfoVO=item.transform();
                            list.add(roomInfoVO);
                        }
                        refresh.pullData(list);
                        // The timer covers every room currently shown, not only this page.
                        for (RoomInfoVO roomInfoVO:roomInfoVOList) {
                            // Only rooms that show video add an entry to the timer. listVideo can
                            // therefore be shorter than the list.
                            if (roomInfoVO.isShowVideo()){
                                // Down time is kept in seconds and the timer takes milliseconds: a
                                // room with 90 left becomes 90000L. The L keeps the multiplication
                                // in long.
                                listVideo.add(roomInfoVO.getDownTime()*1000L);
                                timed.add(roomInfoVO);
                            }
                        }
                        // Drop the previous timer before building the new one, so two timers never
                        // write into the same rooms.
                        if (playDownTimer!=null){
                            playDownTimer.cancel();
                            playDownTimer=null;
                        }
                        playDownTimer=new PlayDownTimer(listVideo);
                        playDownTimer.setRunWithTimeOver(true);
                        // The callbacks get timed, so the position they receive indexes timed, not
                        // roomInfoVOList.
                        playDownTimer.setOnDownTimerRun(onDownTimerRun(timed));
                        playDownTimer.start();
                        // Any successful load marks this screen's result as OK for whichever
                        // screen started it for a result.
                        setResult(RESULT_OK);
                    }
                },new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After ErrorConsumer's own handling, the error is passed to the list
                        // view.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    /**
     * Builds the timer callbacks over one timed list. Each callback moves to the UI thread with
     * runOnUiThread before it changes room data or redraws the adapter.
     */
    private PlayDownTimer.OnDownTimerRun onDownTimerRun(final List<RoomInfoVO> timed) { return new PlayDownTimer.OnDownTimerRun() {
        @Override
        public void timeTick(final long time, final int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Turns the remaining milliseconds back into seconds, e.g. 89500 becomes 89,
                    // then redraws the whole list.
                    timed.get(position).setDownTime(time/1000);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onFinish(final int position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On finish the room is set to 0 seconds, whatever the last tick held.
                    timed.get(position).setDownTime(0);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };}
}
