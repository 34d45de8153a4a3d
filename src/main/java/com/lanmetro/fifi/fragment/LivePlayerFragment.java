/*
 * Runs one live room screen, either as the broadcaster who publishes camera video or as a viewer
 * who plays a stream, chosen by the flag given to newInstance. onCreateView parses the room from
 * the arguments and attaches the presenter. initView then wires up the chat list, the avatar
 * strip, the keyboard dialog and swipe gestures, plus either the pusher (camera preview and a
 * ten-second countdown before publishing) or the player. The presenter's web socket delivers chat,
 * viewer counts, gifts, goods, device data and live-status changes through the IWebSocketResult
 * callbacks, which post view work to the UI thread. Gifts are queued, and a one-second timer shows
 * them one at a time, with isShowing blocking overlap. onDestroyView stops every player, timer and
 * socket before the presenter is detached.
 */
package com.lanmetro.fifi.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.actiyity.LivePushActivity;
import com.lanmetro.fifi.actiyity.ShareActivity;
import com.lanmetro.fifi.actiyity.TeacherDetailInfoActivity;
import com.lanmetro.fifi.adapter.HeadListAdapter;
import com.lanmetro.fifi.adapter.LiveRoomMsgAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.dialog.FiPowerBottomPopupView;
import com.lanmetro.fifi.dialog.MessageDialog;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.entry.vo.FriendBeanVO;
import com.lanmetro.fifi.entry.vo.LiveRoomDeviceDataVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGiftVO;
import com.lanmetro.fifi.entry.vo.LiveRoomGoodsVO;
import com.lanmetro.fifi.entry.vo.LiveRoomMsgVO;
import com.lanmetro.fifi.interfaces.FragmentOnTouchListener;
import com.lanmetro.fifi.interfaces.IKeyBoard;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.presenter.LivePlayerFragmentPresenter;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.LogUtils;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.util.StringUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.util.WatchTimeLongManager;
import com.lanmetro.fifi.view.RoundLinearLayout;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.websocket.IWebSocketResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wuhenzhizao.sku.utils.ScreenUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class LivePlayerFragment extends BaseFragment implements IWebSocketResult {
    /**
     * Upper bound on chat rows kept in msgList; addMsg drops the oldest row before adding once
     * this many are held.
     */
    private static final int MAX_MESSAGE_SIZE = 60;
    @BindView(R.id.videoView)
    TXCloudVideoView videoView;
    @BindView(R.id.iv_change)
    ImageView ivChange;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rtv_start)
    RoundTextView rtvStart;
    @BindView(R.id.rtv_follow)
    RoundTextView rtvFollow;
    @BindView(R.id.tv_num)
    RoundTextView tvNum;
    @BindView(R.id.tv_downtime)
    RoundTextView tvDowntime;//倒数
    @BindView(R.id.rtv_test_message)
    RoundTextView rtvTestMessage;//测试
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_room_fi)
    TextView tvRoomFi;
    @BindView(R.id.iv_room_head)
    ImageView ivRoomHead;
    @BindView(R.id.rll_teacher)
    RoundLinearLayout rllTeacher;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.rll_msg)
    RoundLinearLayout rllMsg;
    @BindView(R.id.rl_start_view)
    RelativeLayout rlStartView;
    @BindView(R.id.rl_gift)
    RelativeLayout rlGift;
    @BindView(R.id.iv_gift_head)
    ImageView ivGiftHead;
    @BindView(R.id.tv_gift_username)
    TextView tvGiftUsername;
    @BindView(R.id.tv_gift_name)
    TextView tvGiftName;
    @BindView(R.id.iv_gift_icon)
    ImageView ivGiftIcon;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.msg)
    TextView msg;
    @BindView(R.id.horListView)
    RecyclerView horListView;
    @BindView(R.id.v_fi_rank)
    View vFiRank;
    @BindView(R.id.iv_showView)
    ImageView ivShowView;
    private LiveRoomDTO roomDTO;
    Unbinder unbinder;
    private LiveRoomMsgAdapter adapter;
    private TXLivePusher mTXLivePusher;
    private TXLivePlayer mLivePlayer;
    private LivePlayerFragmentPresenter livePlayerFragmentPresenter;
    private KeyBoardDialogFragment keyBoardDialogFragment;
    /**
     * Copy of roomDTO.id, kept so teardown can still pass the room id to changeLiveStatus.
     */
    private int roomID;
    /**
     * True for the broadcaster, false for a viewer; it decides in initView whether mTXLivePusher
     * or mLivePlayer is created, so at most one of them is non-null.
     */
    private boolean isPush = false;
    private boolean isStart = false;
    private HeadListAdapter headAdapter;
    private List<FriendBeanVO> chooseFriends;
    private List<LiveRoomMsgVO> msgList;
    public static final String INTENT_ROOM_INFO = "room";
    private static final String PUSH = "isPush";
    /**
     * Background timer that polls giftQueue every second; it is cancelled in onDestroyView.
     */
    private Timer giftShowTimer;
    /**
     * Gift events wait here until the timer finds no gift on screen; onGift adds to it and the
     * timer thread polls from it.
     */
    private Queue<LiveRoomGiftVO> giftQueue;
    /**
     * Set when a gift's slide-in starts and cleared three seconds after it ends, so the timer
     * starts no second gift while one is visible.
     */
    private boolean isShowing = false;
    /**
     * Pre-broadcast countdown; it is null when no countdown is running, because stopPush clears it
     * after cancelling.
     */
    private PlayDownTimer timer;
    private GestureDetector mGestureDetector;
    private WatchTimeLongManager watchTimeLongManager;
    public FiPowerBottomPopupView fiPowerBottomPopupView;
    private GestureDetector.SimpleOnGestureListener simpleOnGestureListener;
    private FragmentOnTouchListener fragmentOnTouchListener;

    /**
     * Stores the room as a JSON string plus the push flag in the arguments Bundle; onCreateView
     * reads both back under the same keys, so a new or recreated fragment rebuilds the same room.
     */
    public static LivePlayerFragment newInstance(LiveRoomDTO roomInfo, boolean isPush) {
        Bundle args = new Bundle();
        args.putString(INTENT_ROOM_INFO, JsonUtil.objToString(roomInfo));
        args.putBoolean(PUSH, isPush);
        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initView runs, because initView writes to the bound fields
        // straight away.
        View view = inflater.inflate(R.layout.fragment_live_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            isPush = getArguments().getBoolean(PUSH);
            // The TypeToken gives Gson the full target type to rebuild the DTO from the JSON
            // written by newInstance.
            roomDTO = (LiveRoomDTO) JsonUtil.jsonToObj(getArguments().getString(INTENT_ROOM_INFO), new TypeToken<LiveRoomDTO>() {
            }.getType());
            roomID = roomDTO.id;
            // 记录一下当前的直播间，如果在直播中点击进入直播间，直接进入当前直播间，需要校验这里的值
            BaseApplication.setRoom_id(roomID);
        }
        // The presenter is attached before initView, because initView calls
        // getIWebSocketSend().startConnect() on it.
        livePlayerFragmentPresenter = new LivePlayerFragmentPresenter();
        livePlayerFragmentPresenter.onAttch(this);
        initView();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // mLivePlayer exists only for viewers; the broadcaster has no player to resume or pause.
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    /**
     * Tears down in dependency order: the watch-time counter and countdown first, then leaving the
     * room and closing the socket, then stopping the pusher with its camera preview and the
     * player. After that the gift timer is cancelled and the video view is destroyed. Only then
     * are the views unbound and the touch listener removed from the host, and the presenter is
     * detached last because changeLiveStatus above still uses it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // watchTimeLongManager is created only on the viewer path, so it is null for the
        // broadcaster.
        if (watchTimeLongManager != null) {
            watchTimeLongManager.stop();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (livePlayerFragmentPresenter.getIWebSocketSend() != null) {
            livePlayerFragmentPresenter.getIWebSocketSend().leaveRoom();
            livePlayerFragmentPresenter.getIWebSocketSend().closeSocket();
        }
        if (mTXLivePusher != null) {
            mTXLivePusher.stopPusher();
            mTXLivePusher.stopCameraPreview(true);
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (giftShowTimer != null) {
            giftShowTimer.cancel();
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        // Unbinding happens after every view-touching component has been stopped; later UI
        // runnables null-check the fields they use.
        unbinder.unbind();
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).unregisterMyOnTouchListener(fragmentOnTouchListener);
        } else if (getActivity() instanceof LivePushActivity) {
            ((LivePushActivity) getActivity()).unregisterMyOnTouchListener(fragmentOnTouchListener);
        }
        // 说明是主动退出直播间的
        BaseApplication.setRoom_id(-1);

        // changeLiveStatus sends only status 1, so this call with status 2 sends nothing over the
        // socket.
        changeLiveStatus(roomID, 2);
        livePlayerFragmentPresenter.onDetach();
    }

    @OnClick({R.id.iv_change, R.id.iv_close, R.id.iv_share, R.id.rll_msg, R.id.rll_teacher, R.id.rtv_follow
            , R.id.rtv_start, R.id.v_fi_rank, R.id.iv_showView})
    public void onViewClicked(View view) {
        // Button ids are routed here by ButterKnife's OnClick binding; each case forwards to one
        // helper.
        switch (view.getId()) {
            case R.id.iv_change://切换摄像头
                switchCamera();
                break;
            case R.id.iv_close:
                close();
                break;
            case R.id.iv_share:
                getShare();
                break;
            case R.id.iv_showView:
                showView();
                break;
            case R.id.rll_msg:
                // The keyboard dialog was built in initView; its callbacks move the chat area and
                // send the typed text.
                keyBoardDialogFragment.show(getChildFragmentManager(), "key");
                break;
            case R.id.rll_teacher:
                // Only viewers open the teacher detail page, since the broadcaster is the teacher.
                if (!isPush) {
                    startActivity(new Intent(context, TeacherDetailInfoActivity.class)
                            .putExtra("teacher_id", roomDTO.teacher.id));
                }
                break;
            case R.id.rtv_follow:
                toFollow(roomDTO.user.id);
                break;
            case R.id.rtv_start:
                // rtvTestMessage is visible only while no countdown runs, because startPush hides
                // it and stopPush shows it again, so its visibility acts as the toggle state for
                // this button.
                if (rtvTestMessage.getVisibility() == View.VISIBLE) {
                    startPush();
                } else {
                    stopPush();
                }
                break;
            case R.id.v_fi_rank:
                new XPopup.Builder(context)
                        .dismissOnTouchOutside(true)
                        .enableDrag(false)
                        .asCustom(fiPowerBottomPopupView)
                        .show();
                // For the broadcaster, hideMine is called on the rank popup after it is shown.
                if (isPush) {
                    fiPowerBottomPopupView.hideMine();
                }
                break;
        }
    }


    private void initView() {
        // Collections are created before their adapters, and the adapters keep these same list
        // objects, so later code must change the lists in place and then notify the adapter
        // instead of replacing them.
        giftQueue = new LinkedList<>();
        msgList = new ArrayList<>();
        adapter = new LiveRoomMsgAdapter(context, msgList);
        lvMessage.setAdapter(adapter);
        chooseFriends = new ArrayList<>();
        headAdapter = new HeadListAdapter(context, chooseFriends);
        // The third argument reverses the layout, so avatars are laid out from the end edge of the
        // strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
        horListView.setLayoutManager(layoutManager);
        horListView.setAdapter(headAdapter);

        fiPowerBottomPopupView = new FiPowerBottomPopupView(context);
        fiPowerBottomPopupView.setLiveID(roomDTO.id);

        // The follow button is hidden when the current user is the room's teacher or already
        // follows (is_follow == 1); otherwise it shows the red follow label.
        if (roomDTO.teacher.id == BaseApplication.getUserInfo().userID) {
            rtvFollow.setVisibility(View.GONE);
        } else if (roomDTO.is_follow == 1) {
            rtvFollow.setVisibility(View.GONE);
        } else {
            rtvFollow.setText(R.string.live_player_follow);
            rtvFollow.setTextColor(getResources().getColor(R.color.red_ff3246));
        }
        // Names longer than six characters are cut to their first six plus an ellipsis, so
        // "ABCDEFGH" shows as "ABCDEF..."; names of six or fewer are shown whole.
        if (roomDTO.teacher.username.length() > 6) {
            tvRoomName.setText(roomDTO.teacher.username.substring(0, 6) + "...");
        } else {
            tvRoomName.setText(roomDTO.teacher.username);
        }
        GlideUtils.loadCircleCropImg(ivRoomHead, roomDTO.teacher.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        keyBoardDialogFragment = KeyBoardDialogFragment.newInstance(new IKeyBoard() {
            @Override
            public void viewChange(int height) {
                // Lifts the chat area by the keyboard height through its bottom margin, so the
                // input row stays above the keyboard.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMessage.getLayoutParams();
                layoutParams.bottomMargin = height;
                llMessage.setLayoutParams(layoutParams);
            }

            @Override
            public void onDismiss(String content) {
                // Restores the chat area to the bottom, and sends the text only when it is
                // non-empty, so closing the keyboard with nothing typed sends nothing.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMessage.getLayoutParams();
                layoutParams.bottomMargin = 0;
                llMessage.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(content)) {
                    sendMsg(content);
                }
            }
        });

        // The socket connects once the views and adapters exist, because its callbacks write into
        // msgList, chooseFriends and the other bound views.
        livePlayerFragmentPresenter.getIWebSocketSend().startConnect();

        // 手势识别：从左往右滑动隐藏，从右往左滑动显示
        simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A drag counts only when it moves more than 100 px sideways with its vertical
                // drift under tan 30° (about 0.577) of the horizontal distance. For example, dx =
                // 200 and dy = 100 gives 100 < 115.5, so a rightward drag hides the overlays,
                // while dy = 120 is rejected. A leftward drag of the same shape shows them again.
                if (e2.getX() - e1.getX() > 100 && Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX()) * Math.tan(Math.toRadians(30))) {
                    hideView();
                } else if (e2.getX() - e1.getX() < -100 && Math.abs(e2.getY() - e1.getY()) < Math.abs(e2.getX() - e1.getX()) * Math.tan(Math.toRadians(30))) {
                    showView();
                }
                // Returning the parent's result leaves the event unconsumed by the gesture itself.
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        };
        // Long-press detection is turned off, so only scroll gestures reach the listener above.
        mGestureDetector = new GestureDetector(context, simpleOnGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        // 把这个接口回调注册在activity中，进入的不同，判断不同即可
        fragmentOnTouchListener = new FragmentOnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        };
        // The host activity forwards its touch events to this listener; which activity hosts the
        // fragment decides where it is registered, and onDestroyView unregisters it from the same
        // one.
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).registerMyOnTouchListener(fragmentOnTouchListener);
        } else if (getActivity() instanceof LivePushActivity) {
            ((LivePushActivity) getActivity()).registerMyOnTouchListener(fragmentOnTouchListener);
        }


        // Broadcaster path: the close overlay and follow button are hidden, the camera switch and
        // start view are shown, and the pusher is configured and given its config before the
        // camera preview starts.
        if (isPush) {
            rlClose.setVisibility(View.GONE);
            rtvFollow.setVisibility(View.GONE);
            ivChange.setVisibility(View.VISIBLE);
            rlStartView.setVisibility(View.VISIBLE);
            TXLivePushConfig mLivePushConfig;
            mLivePushConfig = new TXLivePushConfig();
            mTXLivePusher = new TXLivePusher(context);
            mTXLivePusher.setVideoQuality(3, false, false);
            // The decoded image is set on the push config as its pause image, and the pause
            // settings are applied on the following lines.
            mLivePushConfig.setPauseImg(BitmapFactory.decodeResource(getResources(), R.mipmap.fifi_logo_picloading_squ));
            mLivePushConfig.setPauseImg(300, 5);
            mLivePushConfig.setPauseFlag(3);
            // setConfig must come after all config values are set, because the pusher applies the
            // config as given at this call.
            mTXLivePusher.setConfig(mLivePushConfig);
            // 推流出错时弹窗提示，确认后退出直播间
            mTXLivePusher.setPushListener(new ITXLivePushListener() {
                @Override
                public void onPushEvent(int code, Bundle bundle) {
                    LogUtils.d("Push:" + code);
                    // For code -1307 a non-dismissable confirm dialog is shown, and its only
                    // action finishes the host activity.
                    if (code == -1307) {
                        new XPopup.Builder(context)
                                .dismissOnTouchOutside(false)
                                .dismissOnBackPressed(false)
                                .enableDrag(false)
                                .asConfirm(getString(R.string.dialog_live_error_title), getString(R.string.dialog_live_error_message), "", getString(R.string.dialog_live_error_exit), new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        getActivity().finish();
                                    }
                                }, null, true)
                                .show();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            // Only the preview starts here; publishing to roomDTO.url waits for the countdown in
            // startPush.
            mTXLivePusher.startCameraPreview(videoView);

        } else {
            // Viewer path: the broadcaster controls are hidden, and a player is created that
            // renders into the same video view.
            rlStartView.setVisibility(View.GONE);
            ivChange.setVisibility(View.GONE);

            // Counts viewing time for this room; the play events below start and pause it.
            watchTimeLongManager = new WatchTimeLongManager((BaseActivity) getActivity(), roomDTO.id, 2);
            try {
                // The cast fails if the host is not a LivePlayActivity; the exception is caught
                // and printed, so the popup is then left without an activity.
                fiPowerBottomPopupView.setActivity((LivePlayActivity) getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //拉流前的准备工作
            mLivePlayer = new TXLivePlayer(context);
            mLivePlayer.setPlayerView(videoView);
            mLivePlayer.setRenderMode(0); // 铺满整个视频画面
            mLivePlayer.setRenderRotation(0); // 正常播放
            mLivePlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int i, Bundle bundle) {
                    //主播离开
                    if (i == 2006 || i == -2301) {
                        // For events 2006 or -2301 the close overlay is shown and watch-time
                        // counting pauses; for event 2004 the overlay hides and counting starts
                        // again.
                        rlClose.setVisibility(View.VISIBLE);
                        // 这里停止watchLongTime
                        watchTimeLongManager.pause();
                    } else if (i == 2004) {
                        rlClose.setVisibility(View.GONE);
                        watchTimeLongManager.start();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            // Playback starts at once; onStatuesChange restarts it when the broadcaster goes live.
            mLivePlayer.startPlay(roomDTO.pull_url, 0);
        }

        // The gift timer starts for both roles, after giftQueue was created at the top of this
        // method.
        startTimer();
    }

    private void addMsg(LiveRoomMsgVO vo) {
        // The chat list is capped at MAX_MESSAGE_SIZE. When it holds 60 entries, the oldest is
        // dropped before the new one is added, so the size stays 60. Messages come on the socket's
        // thread, so the list is changed and redrawn on the UI thread, which the ListView reads.
        // Nothing is added once the host activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (lvMessage == null) {
                        return;
                    }
                    if (msgList.size() >= MAX_MESSAGE_SIZE) {
                        msgList.remove(0);
                    }
                    msgList.add(vo);
                    adapter.notifyDataSetChanged();
                    // Scrolls the list to its last row so the newest message is visible.
                    lvMessage.setSelection(adapter.getCount() - 1);
                }
            });
    }


    private void sendMsg(String content) {
        // sendMessage reports failure through its return value, and a false result shows a toast
        // instead of adding anything to the chat list.
        if (!livePlayerFragmentPresenter.getIWebSocketSend().sendMessage(content)) {
            ToastUtil.showToast(context, getString(R.string.live_player_msg_fail));
        }
    }

    /**
     * Shows a two-button confirm dialog: the left button only dismisses it, and the right one
     * finishes the host activity before dismissing.
     */
    public void close() {
        new MessageDialog(context)
                .setTitle(getString(R.string.live_player_exit_title))
                .setMessage(getString(R.string.live_player_exit_message))
                .setLeftText(getString(R.string.live_player_exit_left), new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BasePopupView dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightText(getString(R.string.live_player_exit_right), new MessageDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(BasePopupView dialog) {
                        getActivity().finish();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //开始推流
    private void startPush() {
        // Switches the controls into countdown mode: hiding rtvTestMessage is what makes the next
        // start-button click call stopPush.
        tvDowntime.setVisibility(View.VISIBLE);
        rtvTestMessage.setVisibility(View.GONE);
        rtvStart.setText(R.string.live_player_return);
        rtvStart.setTextColor(getResources().getColor(R.color.white));
        rtvStart.setBgColor(getResources().getColor(R.color.c_333333));
        // 十秒倒计时后开始推流
        timer = new PlayDownTimer(10000);
        // Each tick shows whole seconds left, so 7000 ms shows "7". Both callbacks return early
        // once the fragment is detached, because getActivity is then null.
        timer.setOnDownTimerRun(new PlayDownTimer.OnDownTimerRun() {
            @Override
            public void timeTick(long time, int second) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDowntime.setText("" + time / 1000);
                    }
                });
            }

            @Override
            public void onFinish(int second) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The start view is hidden before the pusher is tried, and shown again
                        // if it fails to start.
                        rlStartView.setVisibility(View.GONE);
                        // startPusher returning -1 counts as failure: a toast is shown, the start
                        // view comes back and the controls are reset. Any other code marks the
                        // room live over the socket and asks a LivePushActivity host to begin
                        // sending device data.
                        if (mTXLivePusher != null) {
                            int code = mTXLivePusher.startPusher(roomDTO.url);
                            if (code == -1) {// 推流失败，提示用户并恢复到未开播状态
                                ToastUtil.showToast(context, getString(R.string.live_player_push_fail));
                                rlStartView.setVisibility(View.VISIBLE);
                                stopPush();
                            } else {
                                changeLiveStatus(roomID, 1);
                                if (getActivity() instanceof LivePushActivity) {
                                    ((LivePushActivity) getActivity()).startUpdateDeviceData();
                                }
                            }
                        }
                    }
                });
            }
        });
        timer.start();
    }

    /**
     * Resets the start button and test label, and cancels and clears a running countdown; it does
     * not call stopPusher.
     */
    private void stopPush() {
        tvDowntime.setVisibility(View.GONE);
        rtvTestMessage.setVisibility(View.VISIBLE);
        rtvStart.setText(R.string.live_player_start);
        rtvStart.setBgColor(getResources().getColor(R.color.red_ff3246));
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 主播开始直播时通过webSocket通知
     */
    private void changeLiveStatus(int liveID, int status) {
        // Viewers never change the room status; for the broadcaster only status 1 is sent over the
        // socket, and liveID is not used here.
        if (!isPush) {
            return;
        }
        if (status == 1) {// 开始直播，通过webSocket点亮
            livePlayerFragmentPresenter.getIWebSocketSend().changeStatues(status);
        }
    }


    private void startTimer() {
        // The Timer is created on first use; the task first runs after one second and then every
        // second on the timer's own thread.
        if (giftShowTimer == null) {
            giftShowTimer = new Timer();
        } else {
            giftShowTimer.cancel();
        }
        giftShowTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // At most one gift is taken per tick, and only when none is on screen; the view
                // work is posted to the UI thread, and it is skipped after the fragment is
                // detached.
                if (!isShowing) {
                    LiveRoomGiftVO vo = giftQueue.poll();
                    if (vo != null) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showGift(vo);
                            }
                        });
                    }
                }
            }
        }, 1000, 1000);
    }

    //切换摄像头
    private void switchCamera() {
        // This does nothing for viewers and before the pusher exists.
        if (isPush && mTXLivePusher != null) {
            mTXLivePusher.switchCamera();
        }
    }

    /**
     * Fills the gift row, then slides it in from half the parent's width to the left over one
     * second. isShowing turns true when the slide starts and turns false three seconds after it
     * ends, when the row is hidden again. From start to hide this takes about four seconds, and
     * the one-second timer waits for that before taking the next gift.
     */
    private void showGift(LiveRoomGiftVO vo) {
        tvGiftUsername.setText(vo.name);
        // The label is the localized "sent" text followed by the gift title; the count is shown as
        // "X" plus gift_number, such as X3.
        tvGiftName.setText(getString(R.string.live_player_gift_send) + String.format("%s", vo.gift_title));
        tvGiftNum.setText("X" + vo.gift_number);
        Glide.with(context).load(vo.gift_icon).into(ivGiftIcon);
        GlideUtils.loadCircleCropImg(ivGiftHead, vo.head, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_SELF, 0.00f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1000);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isShowing = true;
                rlGift.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only onFinish matters; the three-second delay keeps the gift visible before it
                // is hidden.
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The null check covers the views having been unbound during the
                                // delay, and in that case isShowing stays true.
                                if (rlGift != null) {
                                    rlGift.setVisibility(View.GONE);
                                    isShowing = false;
                                }
                            }
                        });

                    }
                }.start();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rlGift.startAnimation(translateAnimation);
    }

    //关注
    private void toFollow(int userID) {
        // The loading indicator is hidden in doFinally, so it clears on both success and error;
        // addDisposable ties the request to the fragment's disposables.
        showLoading();
        addDisposable(NetWorkManager.getRequest().follows(userID, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<DoFollowDTO>() {
                    @Override
                    public void accept(DoFollowDTO doFollowDTO) throws Exception {
                        // The server's follow_status is stored back into roomDTO, so initView's
                        // rule and this one agree: 1 hides the button with a success toast, and
                        // any other value keeps the follow label shown.
                        roomDTO.is_follow = doFollowDTO.follow_status;
                        if (roomDTO.is_follow == 1) {
                            rtvFollow.setVisibility(View.GONE);
                            ToastUtil.showToast(context, getString(R.string.follow_success));
                        } else {
                            rtvFollow.setText(R.string.live_player_follow);
                            rtvFollow.setTextColor(getResources().getColor(R.color.red_ff3246));
                        }

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the base error handling, a follow-failure toast is shown.
                        ToastUtil.showToast(context, getString(R.string.follow_fail));
                    }
                }));
    }


    /**
     * 获取直播间分享信息
     */
    private void getShare() {
        // Fetches share data and opens the share screen with it under the extra "shareDate";
        // errors get only the base ErrorConsumer handling.
        showLoading();
        addDisposable(NetWorkManager.getRequest().getShare(1)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ShareDTO>() {
                    @Override
                    public void accept(ShareDTO shareDTO) throws Exception {
                        startActivity(new Intent(context, ShareActivity.class).putExtra("shareDate", shareDTO));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);

                    }
                }));
    }


    @Override
    public void onMessage(LiveRoomMsgVO vo) {
        addMsg(vo);
    }

    @Override
    public void onError(int code, String msg) {
        // The socket error text is added to the chat list as a message of type 4 with empty first
        // two fields.
        addMsg(new LiveRoomMsgVO(4, "", "", msg));
    }

    @Override
    public void onClose(String msg) {
        // The socket reconnects only while the host activity is alive; once the activity is
        // finishing or destroyed, the close is left as it is.
        if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            livePlayerFragmentPresenter.getIWebSocketSend().startReConnect();
        }
    }

    @Override
    public void onPeopleChange(int watches, int askFiPower, List<String> list) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fields are null after unbind, so an update that arrives after teardown is
                // dropped.
                if (tvNum == null || tvRoomFi == null) {
                    return;
                }
                tvNum.setText("" + watches);
                // The fi-power value is formatted by StringUtils.fiPowerToString and followed by
                // the coin label.
                tvRoomFi.setText(StringUtils.fiPowerToString(askFiPower) + getString(R.string.live_player_coin));
                // A null list leaves the old avatars; a non-null list replaces them entirely, so
                // an empty list clears the strip.
                if (list != null) {
                    chooseFriends.clear();
                    for (String item : list) {
                        FriendBeanVO vo = new FriendBeanVO();
                        vo.avatar = item;
                        chooseFriends.add(vo);
                    }
                    headAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onGift(LiveRoomGiftVO vo) {
        // Queued for the one-second gift timer instead of being shown here; the rank popup is
        // refreshed with every gift.
        giftQueue.offer(vo);
        fiPowerBottomPopupView.getRank();
    }

    @Override
    public void onStatuesChange(int status) {
        if (getActivity() == null) {
            return;
        }
        // 接收到主播开播的消息，点亮直播拉流
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only viewers react to status 1: any current playback is stopped and playback is
                // started again from pull_url.
                if (status == 1 && !isPush) {
                    if (mLivePlayer.isPlaying()) {
                        mLivePlayer.stopPlay(false);
                    }
                    // 点亮拉流
                    mLivePlayer.startPlay(roomDTO.pull_url, 0);
                }
            }
        });
    }

    /**
     * 设置商品
     */
    @Override
    public void onGoods(LiveRoomGoodsVO vo) {
        // A goods id above 0 is passed to the host activity, while 0 or below passes null, so for
        // example id 0 clears the shown goods.
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).setGoods(vo.id > 0 ? vo : null);
        } else if (getActivity() instanceof LivePushActivity) {
            ((LivePushActivity) getActivity()).setGoods(vo.id > 0 ? vo : null);
        }
    }

    @Override
    public void onTeacherDeviceData(LiveRoomDeviceDataVO vo) {
        // Device data is passed on only when the host is a LivePlayActivity; other hosts ignore
        // it.
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).setDeviceData(vo);
        }
    }

    /**
     * 将顶部和消息区域滑出屏幕隐藏
     */
    private void hideView() {
        // A visible ivShowView means the overlays are already hidden, so a repeat swipe does
        // nothing.
        if (ivShowView.getVisibility() == View.VISIBLE) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // hideAnimation is built here as well, but only showAnimation is started in this method.
        Animation hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, screenWidth, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hideAnimation.setDuration(400);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        // Slides a view from its place to one screen width to the right over 400 ms; fill-after
        // holds it off screen once the animation ends.
        Animation showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, screenWidth, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(400);
        showAnimation.setFillEnabled(true);
        showAnimation.setFillAfter(true);
        // ivShowView fades in over 200 ms and is made visible at the start; when the fade ends,
        // the top bar and chat area are set to GONE.
        ObjectAnimator imgAnim = ObjectAnimator.ofFloat(ivShowView, "alpha", 0f, 1f);
        imgAnim.setDuration(200);
        imgAnim.setStartDelay(0);
        imgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivShowView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlTop.setVisibility(View.GONE);
                llMessage.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        imgAnim.start();
        rlTop.startAnimation(showAnimation);
        llMessage.startAnimation(showAnimation);
        // The camera switch is hidden and animated out only on the broadcaster path, where it is
        // shown at all.
        if (isPush) {
            ivChange.setVisibility(View.GONE);
            ivChange.startAnimation(showAnimation);
        }
        // The host activity hides its own overlays too, using the same registration check as the
        // touch listener.
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).hideView();
        } else if (getActivity() instanceof LivePushActivity) {
            ((LivePushActivity) getActivity()).hideView();
        }
    }

    private void showView() {
        // A GONE ivShowView means the overlays are already shown, so this exits early.
        if (ivShowView.getVisibility() == View.GONE) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Slides a view from one screen width to the right back to its place over 400 ms; it
        // reverses the hide slide.
        Animation hideAnimation = new TranslateAnimation(Animation.ABSOLUTE, screenWidth, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        hideAnimation.setDuration(400);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);
        Animation showAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, screenWidth, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(400);
        showAnimation.setFillEnabled(true);
        showAnimation.setFillAfter(true);
        // The views are made visible before the slide starts, so the slide-in can be seen, which
        // reverses the GONE set at the end of hideView.
        rlTop.setVisibility(View.VISIBLE);
        llMessage.setVisibility(View.VISIBLE);
        // ivShowView fades out over 200 ms and is set to GONE at the end, which lets hideView run
        // again.
        ObjectAnimator imgAnim = ObjectAnimator.ofFloat(ivShowView, "alpha", 1f, 0f);
        imgAnim.setDuration(200);
        imgAnim.setStartDelay(0);
        imgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivShowView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        imgAnim.start();
        rlTop.startAnimation(hideAnimation);
        llMessage.startAnimation(hideAnimation);
        // The camera switch is restored only for the broadcaster, so viewers never see it.
        if (isPush) {
            ivChange.setVisibility(View.VISIBLE);
            ivChange.startAnimation(hideAnimation);
        }
        // The host activity restores its own overlays in step with this fragment.
        if (getActivity() instanceof LivePlayActivity) {
            ((LivePlayActivity) getActivity()).showView();
        } else if (getActivity() instanceof LivePushActivity) {
            ((LivePushActivity) getActivity()).showView();
        }
    }
}
