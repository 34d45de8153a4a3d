/*
 * Shows a paged list of live rooms for one chosen date, with a week strip above it and a badge fed
 * by the shared message manager. initView wires everything once the views are bound. List
 * refreshes and week-date taps both call getLiveList for the date held in time, while getLastSeven
 * feeds a status map to the week strip. Horizontal swipes on the touch layer move the week strip's
 * date, and becoming visible again after the first load reloads both. Subscribing goes through a
 * popup and a network call, and a successful return from the room list re-runs the message check.
 */
package com.lanmetro.fifi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.LivePlayActivity;
import com.lanmetro.fifi.actiyity.RoomListActivity;
import com.lanmetro.fifi.actiyity.ShortVideoActivity;
import com.lanmetro.fifi.adapter.LiveListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.dialog.SubscribesCenterPopupView;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.LiveListDTO;
import com.lanmetro.fifi.entry.dto.LiveRoomDTO;
import com.lanmetro.fifi.listener.DefaultMessageCheckListener;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.JsonUtil;
import com.lanmetro.fifi.util.MessageManager;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.RefushListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.TouchRelativeLayout;
import com.lanmetro.fifi.view.WeekView;
import com.lxj.xpopup.XPopup;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 直播列表
 */
public class LiveListFragment extends BaseFragment {

    @BindView(R.id.listview)
    RefushListView<LiveRoomDTO> listview;
    @BindView(R.id.weekView)
    WeekView weekView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.rl_short_video)
    RelativeLayout rlShortVideo;
    @BindView(R.id.rl_create_room)
    RelativeLayout rlCreateRoom;
    @BindView(R.id.v_touch)
    TouchRelativeLayout vTouch;
    @BindView(R.id.point_gym)
    RoundTextView pointGym;

    /**
     * The day whose rooms are listed. initView sets it to the current moment, each date picked on
     * the week strip replaces it, and it is formatted as yyyy-MM-dd only when a request is made.
     */
    private Date time;
    Unbinder unbinder;
    private MessageManager messageManager;
    /**
     * Stays true until the first getLiveList request ends, whether it succeeds or fails, so
     * setUserVisibleHint does not reload before then.
     */
    private boolean isFirst = true;
    /**
     * Shows the pointGym badge for a positive total and hides it for zero or a negative total. It
     * writes pointGym directly, which is why onDestroyView removes it from the manager.
     */
    private DefaultMessageCheckListener defaultMessageCheckListener = new DefaultMessageCheckListener() {

        @Override
        public void gymInviteTotal(int total) {
            if (total > 0) {
                pointGym.setVisibility(View.VISIBLE);
            } else {
                pointGym.setVisibility(View.GONE);
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView, because initView uses the bound fields at once.
        View view = inflater.inflate(R.layout.fragment_livelist, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While isFirst is true, nothing is touched, and that includes any call made before the
        // views exist. Once the first list request has ended, each time the page becomes visible
        // it refreshes the week strip's dates, the list and the week status.
        if (isVisibleToUser&&!isFirst) {
            weekView.refreshDate();
            listview.refresh();
            getLastSeven(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound field to null, so the listener that writes pointGym is
        // removed here as well.
        unbinder.unbind();
        messageManager.removerListener(defaultMessageCheckListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the one used when RoomListActivity is opened in onViewClicked.
        // Other codes and results other than RESULT_OK are ignored.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            messageManager.checkNewMessage();
        }
    }

    private void initView() {
        // The list starts on the current day; formatting it as yyyy-MM-dd drops the time of day.
        time = new Date();
        messageManager = MessageManager.getInstance();
        // The listener is added before the first check is started, so the badge listener is
        // already in place when that check runs.
        messageManager.addListener(defaultMessageCheckListener);
        messageManager.checkNewMessage();
        // The list starts empty and is filled by pullData as responses arrive.
        listview.setListAdapter(new LiveListAdapter(context, new ArrayList<>()));
        listview.setOnRefreshListener(new RefushListView.OnRefreshListener<LiveRoomDTO>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // Only page 1 shows the full loading overlay, and getLiveList's doFinally hides it
                // again whatever the outcome. Every refresh, paging included, also reloads the
                // week status without animation.
                if (page == 1) {
                    loading.setVisibility(View.VISIBLE);
                }
                getLiveList(TimeUtil.DateToString(time, "yyyy-MM-dd"), page);
                getLastSeven(false);
            }

            @Override
            public void onItemClick(LiveRoomDTO item, int position) {
                // A room whose status is 2 does not open on tap. Every other status opens the
                // player, with the room serialized to JSON under room_data.
                if (item.status != 2) {
                    startActivity(new Intent(context, LivePlayActivity.class).putExtra("room_data", JsonUtil.objToString(item)));
                }
            }
        });

        ((LiveListAdapter) listview.getListAdapter()).setOnSubscribeClickListener(new LiveListAdapter.OnSubscribeClickListener() {
            @Override
            public void onClick(LiveRoomDTO data, int position) {
                // Status 0 opens the subscription popup and status 1 opens the player the same way
                // an item tap does. Any other status does nothing.
                if (data.status == 0) {
                    toSubscribes(data, position);
                } else if (data.status == 1) {
                    startActivity(new Intent(context, LivePlayActivity.class).putExtra("room_data", JsonUtil.objToString(data)));
                }
            }
        });
        weekView.setOnDateClickListener(new WeekView.OnDateClickListener() {
            @Override
            public void onDateClick(Date date) {
                // The chosen date replaces time, so later refreshes and page loads query that day.
                time = date;
                listview.refresh();
                getLiveList(TimeUtil.DateToString(time, "yyyy-MM-dd"), 1);
            }
        });
        vTouch.setLongClickable(true);
        vTouch.setmTouchListener(new View.OnTouchListener() {
            // These hold the start point of the current gesture and whether it has already changed
            // the date. flag is reset on each ACTION_DOWN, so one swipe triggers at most one date
            // change.
            float x;
            float y;
            boolean flag = false;

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    x = motionEvent.getX();
                    y = motionEvent.getY();
                    flag = false;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // A move counts as a swipe once it is more than 100 pixels from the start
                    // horizontally and the vertical drift is smaller than the horizontal one,
                    // since tan of 45 degrees is 1. For example, a down at (500, 300) followed by
                    // a move to (380, 340) gives -120 across and 40 down, so nextDate runs. A move
                    // to (620, 300) would run lastDate instead.
                    if (!flag && motionEvent.getX() - x < -100 && Math.abs(motionEvent.getY() - y) < Math.abs(motionEvent.getX() - x) * Math.tan(Math.toRadians(45))) {
                        weekView.nextDate();
                        flag = true;
                        return true;
                    } else if (!flag && motionEvent.getX() - x > 100 && Math.abs(motionEvent.getY() - y) < Math.abs(motionEvent.getX() - x) * Math.tan(Math.toRadians(45))) {
                        weekView.lastDate();
                        flag = true;
                        return true;
                    }

                }
                // Only a move that changes the date reports the event as consumed.
                return false;
            }
        });
        // The first week-status load is animated; later reloads pass false.
        getLastSeven(true);
    }

    /**
     * Fetches a status map keyed by string and hands it, together with animated, to the week
     * strip. Errors go only to the shared ErrorConsumer and leave the strip unchanged.
     */
    private void getLastSeven(boolean animated) {
        addDisposable(NetWorkManager.getRequest()
                .getLastSevenLiveStatus()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<Map<String, Integer>>() {
                    @Override
                    public void accept(Map<String, Integer> map) throws Exception {
                        weekView.setLiveStatusMap(map, animated);
                        List<Integer> data = new ArrayList<>();
                        Iterator<Integer> iterator = map.values().iterator();
                        while (iterator.hasNext()) {
                            data.add(iterator.next());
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
     * 获取日期直播列表
     *
     * @param date
     * @param page
     */
    private void getLiveList(String date, int page) {
        // Requests one page of 10 rooms for the given yyyy-MM-dd date. doFinally runs after
        // success and after error, so once any request ends the overlay is hidden and isFirst is
        // cleared.
        addDisposable(NetWorkManager.getRequest()
                .getLiveList(date, page, 10)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        loading.setVisibility(View.GONE);
                        isFirst = false;
                    }
                })
                .subscribe(new Consumer<LiveListDTO>() {
                    @Override
                    public void accept(LiveListDTO listDTO) throws Exception {
                        listview.pullData(listDTO.list, "", R.mipmap.nogift);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // Besides the shared error handling, the list itself is given the failure
                        // through freshFinish.
                        listview.freshFinish(throwable);
                    }
                }));
    }

    /**
     * Opens a centered popup to choose a subscribe type. Picking one sends subscribes for the room
     * id, with a fixed 1 as the second argument. The loading indicator is cleared in doFinally for
     * both outcomes, and the confirmation toast appears only when the response status is 1.
     */
    private void toSubscribes(LiveRoomDTO data, int position) {
        SubscribesCenterPopupView subscribesCenterPopupView = new SubscribesCenterPopupView(context);
        subscribesCenterPopupView.setOnSubscribesListener(new SubscribesCenterPopupView.OnSubscribesListener() {
            @Override
            public void onSubscribes(int subscribeType) {
                showLoading();
                addDisposable(NetWorkManager.getRequest()
                        .subscribes(data.id, 1, subscribeType)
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
                                if (doFollowDTO.status == 1) {
                                    ToastUtil.showToast(context, getString(R.string.reminder_set));
                                }

                            }
                        }, new ErrorConsumer() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                            }
                        }));
            }


        });
        // Tapping outside closes the popup and dragging is turned off.
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(subscribesCenterPopupView)
                .show();
    }


    /**
     * The short-video screen opens directly. The room list opens for a result under request code
     * 3, which onActivityResult checks.
     */
    @OnClick({R.id.rl_short_video,R.id.rl_create_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_short_video:
                startActivity(new Intent(context, ShortVideoActivity.class));
                break;
                case R.id.rl_create_room:
                    startActivityForResult(new Intent(context, RoomListActivity.class), 3);
                    break;
        }
    }

}
