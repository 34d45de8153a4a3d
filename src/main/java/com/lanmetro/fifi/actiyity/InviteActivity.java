/*
 * Shows a paged list of rooms the user is invited to, lets the user join or cancel a room booking,
 * and opens either a detail screen or a video player from a row. The list view asks for each page
 * through getInviteList. Each page that loads builds one PlayDownTimer, whose callbacks write the
 * remaining seconds back into the row objects and redraw the adapter. joinRoom and toVideoPlay
 * send requests and hand their subscriptions to addDisposable. The row list, the adapter and the
 * timer are shared fields that the callbacks read and change.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.InviteListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.dialog.JoinClassDialogActivity;
import com.lanmetro.fifi.dialog.MessageDialog;
import com.lanmetro.fifi.entry.dto.CheckClassVideoDataDTO;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.GymListDTO;
import com.lanmetro.fifi.entry.dto.JoinRoomResultDTO;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.view.RefushListView;
import com.lxj.xpopup.core.BasePopupView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.refresh)
    RefushListView<RoomInfoVO> refresh;


    /**
     * Holds this activity once onCreate runs; the adapter, dialogs and intents use it.
     */
    private Context context;
    /**
     * The same list instance is given to the adapter, and every click and timer callback indexes
     * into it by position, so it must not be swapped for a new list.
     */
    private List<RoomInfoVO> roomInfoVOList;
    private InviteListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding has to come before initView, which reads topBar and refresh straight away.
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops tick callbacks that would otherwise keep changing rows and
        // redrawing the adapter after the screen is gone.
        if (playDownTimer != null) {
            playDownTimer.cancel();
            playDownTimer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the code onItemClick uses when it opens the detail screen.
        if (requestCode == 1 && resultCode == RESULT_OK){
            // A missing extra gives -1, which the range check below rejects.
            int position = data.getIntExtra("position", -1);
            if (position > 0 && position < roomInfoVOList.size()){
                int is_own = roomInfoVOList.get(position).is_own;
            }
        }
    }

    private void initView() {
        topBar.setTitle(R.string.mine_invitation);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        roomInfoVOList = new ArrayList<>();
        // The adapter gets roomInfoVOList itself, so changes to its rows show up after
        // notifyDataSetChanged.
        adapter = new InviteListAdapter(context, roomInfoVOList);
        adapter.setOnButtonClickListener(new InviteListAdapter.OnButtonClickListener() {
            @Override
            public void onAddClick(int position) {
                // is_own == 1 marks a booked room, whose cancel dialog declines (2); any other row joins (1).
                if (roomInfoVOList.get(position).is_own == 1) {
                    //取消预约
                    new MessageDialog(context)
                            .setTitle(getString(R.string.dialog_gym_cancel_title))
                            .setMessage(getString(R.string.dialog_gym_cancel_message))
                            .setRightText(getString(R.string.confirm), new MessageDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(BasePopupView popupView) {
                                    popupView.dismiss();
                                    // Status 2 asks the server to cancel; position is captured so
                                    // the success handler updates the row that was clicked.
                                    joinRoom(roomInfoVOList.get(position).room_id, 2, position);
                                }
                            })
                            .setLeftText(getString(R.string.cancel), new MessageDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(BasePopupView button) {
                                    button.dismiss();
                                }
                            })
                            .show();
                } else {
                    // Joining goes out at once, with no confirmation dialog.
                    joinRoom(roomInfoVOList.get(position).room_id, 1, position);
                }
            }

            @Override
            public void onGoinClick(int position) {
                // The player opens only once the row's countdown is zero or below; a tap while
                // time remains does nothing.
                if (roomInfoVOList.get(position).getDownTime() <= 0)
                    toVideoPlay(roomInfoVOList.get(position).course.id, roomInfoVOList.get(position).room_id);
            }
        });
        refresh.setListAdapter(adapter);
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<RoomInfoVO>() {
            @Override
            public void onRefresh(int currentPage, int pageSize) {
                // Only the page number is passed on; pageSize is not used.
                getInviteList(currentPage);
            }

            @Override
            public void onItemClick(RoomInfoVO itemData, int position) {
                Intent intent = new Intent(context, ClassDetailInfoActivity.class);
                intent.putExtra("class_id", itemData.course.id);
                intent.putExtra("position", position);
                // The countdown check comes first, so a booked row (is_own 1) whose time has run
                // out still gets type 2; a booked row with time left gets 3, and any other row
                // gets 1.
                if (itemData.getDownTime() <= 0)
                    intent.putExtra("type", 2);
                else if (itemData.is_own == 1)
                    intent.putExtra("type", 3);
                else
                    intent.putExtra("type", 1);
                // Opened with request code 1, which onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });
        // Starts the first onRefresh call, which loads the first page.
        refresh.refresh();
    }

    /**
     * Only one timer exists at a time: it is replaced on each page load and cancelled in
     * onDestroy.
     */
    private PlayDownTimer playDownTimer;

    /**
     * Fetches one page of invites, hands the rows to the list view, then restarts the countdown
     * over the rows that show video.
     */
    private void getInviteList(int page) {
        addDisposable(NetWorkManager.getRequest().getInviteList(page)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<GymListDTO>() {
                    @Override
                    public void accept(GymListDTO gymListDTO) throws Exception {
                        // Each page builds a new row list; the countdowns, in milliseconds, cover
                        // every shown row that shows video.
                        List<RoomInfoVO> data = new ArrayList<>();
                        List<Long> time = new ArrayList<>();
                        List<RoomInfoVO> timed = new ArrayList<>();
                        // Each server item is turned into a RoomInfoVO for display.
                        for (GymListDTO.ListBean listBean : gymListDTO.list) {
                            RoomInfoVO roomInfoVO = listBean.transform();
                            data.add(roomInfoVO);
                        }
                        // The list view gets the new page; the loop below reads roomInfoVOList,
                        // not this local page list.
                        refresh.pullData(data);
                        // The old timer is cancelled before the new one is made, so two timers
                        // never tick over the same rows.
                        if (playDownTimer != null) {
                            playDownTimer.cancel();
                            playDownTimer = null;
                        }
                        for (RoomInfoVO roomInfoVO : roomInfoVOList) {
                            if (roomInfoVO.isShowVideo()) {
                                // getDownTime holds seconds and the timer takes milliseconds; for
                                // example 90 seconds becomes 90000. The callbacks find their row
                                // with timed.get(position), so time and timed are filled in step.
                                time.add(roomInfoVO.getDownTime() * 1000);
                                timed.add(roomInfoVO);
                            }
                        }
                        playDownTimer = new PlayDownTimer(time);
                        playDownTimer.setOnDownTimerRun(onDownTimerRun(timed));
                        playDownTimer.start();

                        // Sets this screen's result to OK whenever a page loads.
                        setResult(RESULT_OK);

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // Passing the error lets the list view end its refresh state.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    /**
     * Status 1 joins and 2 cancels, as the click handler passes them. The loading view appears
     * before the request, and doFinally hides it after success, error or disposal.
     */
    private void joinRoom(int room_id, int status, int position) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().joinRoom(room_id, status)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<JoinRoomResultDTO>() {
                    @Override
                    public void accept(JoinRoomResultDTO joinRoomResultDTO) throws Exception {
                        // The row's is_own takes the status sent: 1 after a join, so the next
                        // click offers cancel; 2 after a cancel, which the click handler treats as
                        // not booked.
                        roomInfoVOList.get(position).is_own = status;
                        adapter.notifyDataSetChanged();
                        // Only a join opens JoinClassDialogActivity, which gets the whole row as a
                        // JSON string under the key "time".
                        if (status == 1) {
                            startActivity(new Intent(context, JoinClassDialogActivity.class)
                                    .putExtra("time", JsonUtil.objToString(roomInfoVOList.get(position))));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Builds callbacks bound to the timed list of one page; the timer's position argument indexes
     * into that list, not into roomInfoVOList.
     */
    private PlayDownTimer.OnDownTimerRun onDownTimerRun(final List<RoomInfoVO> timed) { return new PlayDownTimer.OnDownTimerRun() {
        @Override
        public void timeTick(long millisUntilFinished, int position) {
            // Integer division truncates, so 4999 ms left is stored as 4 seconds.
            timed.get(position).setDownTime(millisUntilFinished / 1000);
            // The redraw is posted with runOnUiThread, so it runs on the main thread whichever
            // thread the timer calls from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onFinish(int position) {
            // Setting exactly 0 when the timer finishes makes the getDownTime() <= 0 checks in the
            // click handlers pass for this row.
            timed.get(position).setDownTime(0);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    };}

    /**
     * Runs two requests in a row: a video check for the course and room, then the course detail
     * for the course id it returns. Both results are then sent to GymPlayerActivity.
     */
    private void toVideoPlay(int id, int roomID) {
        // A one-element array lets the map callback store the first response for the final
        // consumer, since anonymous classes can only capture effectively final locals.
        final CheckClassVideoDataDTO[] checkVideoDataDTO = new CheckClassVideoDataDTO[1];
        addDisposable(NetWorkManager.getRequest().checkVideoPlay(id, roomID)
                .map(new Function<ResponseModel<CheckClassVideoDataDTO>, Integer>() {
                    @Override
                    public Integer apply(ResponseModel<CheckClassVideoDataDTO> checkVideoDataDTOResponseModel) throws Exception {
                        checkVideoDataDTO[0] = checkVideoDataDTOResponseModel.getData();
                        return checkVideoDataDTOResponseModel.getData().course_id;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<ResponseModel<ClassDetailInfoDTO>>>() {
                    @Override
                    public ObservableSource<ResponseModel<ClassDetailInfoDTO>> apply(Integer integer) throws Exception {
                        return NetWorkManager.getRequest().getClassDetail(integer);
                    }
                })
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ClassDetailInfoDTO>() {
                    @Override
                    public void accept(ClassDetailInfoDTO data) throws Exception {
                        // A null detail means no player opens.
                        if (data == null) return;
                        ClassDetailInfo classDetailInfo = data.transform();
                        // The video URL from the check response overrides the one in the course
                        // detail.
                        classDetailInfo.video = checkVideoDataDTO[0].url;
                        VideoStationDetail videoStationDetail = new VideoStationDetail(data.transformSubsectionList());
                        CheckVideoDataVO checkVideoDataVO = checkVideoDataDTO[0].transform();
                        // The room id comes from the argument, not from the check response.
                        checkVideoDataVO.room_id = roomID;
                        startActivity(new Intent(context, GymPlayerActivity.class)
                                .putExtra("ClassDetailInfo", classDetailInfo)
                                .putExtra("VideoStationDetail", videoStationDetail)
                                .putExtra("CheckVideoDataVO", checkVideoDataVO));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
