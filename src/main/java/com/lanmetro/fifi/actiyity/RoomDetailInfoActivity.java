/*
 * Shows one room's details, loaded by the integer id passed in the intent, and lets the user open
 * the player, share the room, or (for the creator) edit it. Each successful detail load fills the
 * header views, converts the DTO to roomInfoVO and restarts a countdown measured against the
 * server's own clock; the countdown's callbacks switch the screen between "not started", "in
 * progress" and "finished". The first load also creates the two pager fragments, and later loads
 * reuse them. Swipe refresh, scroll-to-bottom and tab changes all go through the shared tab index
 * to reach the fragment for the current page.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.CheckVideoDataDTO;
import com.lanmetro.fifi.entry.dto.ClassDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.RoomDetailInfoDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.entry.vo.CheckVideoDataVO;
import com.lanmetro.fifi.entry.vo.ClassDetailInfo;
import com.lanmetro.fifi.entry.vo.RoomInfoVO;
import com.lanmetro.fifi.entry.vo.VideoStationDetail;
import com.lanmetro.fifi.fragment.RoomDetailClassInfoFragment;
import com.lanmetro.fifi.fragment.RoomDetailUserListFragment;
import com.lanmetro.fifi.interfaces.IHeightResultViwePagerFragment;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseModel;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.GlideUtils;
import com.lanmetro.fifi.util.PlayDownTimer;
import com.lanmetro.fifi.util.TimeUtil;
import com.lanmetro.fifi.util.ViewUtils;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.AutoHeightViewPager;
import com.lanmetro.fifi.view.RoundRelativeLayout;
import com.lanmetro.fifi.view.ScrollViewWithListener;
import com.lanmetro.fifi.view.TextAutoTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements OnFragmentLoadFinish so each pager fragment can report when its content has loaded,
 * which drives the pager height and ends the refresh spinner.
 */
public class RoomDetailInfoActivity extends BaseActivity implements IHeightResultViwePagerFragment.OnFragmentLoadFinish {


    /**
     * Intent extra key for the room id; when it is absent, getIntExtra yields -1.
     */
    public static final String ROOM_ID = "roomID";

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rrl_add)
    RoundRelativeLayout rrlAdd;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.bt_into)
    TextView btInto;
    @BindView(R.id.tatv_into)
    TextAutoTextView tatvInto;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.rl_tab1)
    RelativeLayout rlTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.rl_tab2)
    RelativeLayout rlTab2;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.viewPager)
    AutoHeightViewPager viewPager;
    @BindView(R.id.scrollView)
    ScrollViewWithListener scrollView;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_top_tab1)
    TextView tvTopTab1;
    @BindView(R.id.line_top_tab1)
    View lineTopTab1;
    @BindView(R.id.rl_top_tab1)
    RelativeLayout rlTopTab1;
    @BindView(R.id.tv_top_tab2)
    TextView tvTopTab2;
    @BindView(R.id.line_top_tab2)
    View lineTopTab2;
    @BindView(R.id.rl_top_tab2)
    RelativeLayout rlTopTab2;
    @BindView(R.id.ll_top_tab)
    LinearLayout llTopTab;
    @BindView(R.id.iv_create_head)
    ImageView ivCreateHead;
    @BindView(R.id.tv_create_name)
    TextView tvCreateName;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    /**
     * Id from the intent, -1 when missing; every reload and the edit screen use it.
     */
    private int roomID;
    /**
     * The last DTO passed to initData; the timer tick reads its start_time.
     */
    private RoomDetailInfoDTO roomDetailInfo;

    private RoomDetailClassInfoFragment roomDetailClassInfoFragment;
    private RoomDetailUserListFragment roomDetailUserListFragment;
    /**
     * Empty until the first successful detail load, then holds the class-info page at index 0 and
     * the user-list page at index 1, matching the pager position and tab.
     */
    private List<IHeightResultViwePagerFragment> fragments;
    private FragmentPagerAdapter adapter;
    /**
     * 0 is the class-info page and 1 is the user list; set by tab clicks and by onPageSelected.
     */
    private int tab = 0;

    /**
     * Rotating texts shown in tatvInto once the class is in progress.
     */
    private List<String> texts;
    private PlayDownTimer downTimer;
    /**
     * True once the start time has passed; while true, the edit button shows a toast instead of
     * opening the editor.
     */
    private boolean isStart;
    /**
     * Null until the first detail response, so a bt_into click before then does nothing.
     */
    private RoomInfoVO roomInfoVO;
    /**
     * Seconds from the server's now_time to the start time; negative once the start is past.
     */
    private long startTime;
    /**
     * Seconds from the server's now_time to the end time; zero or below means the room is over.
     */
    private long finishTime;
    /**
     * Created by the top bar in initView rather than bound by ButterKnife, so initView must run
     * before any detail response reaches initData.
     */
    Button editButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail_info);
        ButterKnife.bind(this);
        roomID = getIntent().getIntExtra(ROOM_ID, -1);
        // initView also issues the first detail request, so the views and the roomID must both be
        // ready by this point.
        initView();
    }

    /**
     * The inline tab row and the sticky top copy map to the same indices, so both strips select
     * the same page.
     */
    @OnClick({R.id.iv_share, R.id.bt_into, R.id.rl_tab1, R.id.rl_tab2, R.id.rl_top_tab1, R.id.rl_top_tab2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                getShare();
                break;
            case R.id.bt_into:
                if (roomInfoVO != null) {
                    toVideoPlay(roomInfoVO.room_id);
                }
                break;
            case R.id.rl_top_tab1:
            case R.id.rl_tab1:
                // changeTab also moves the pager. When the page actually changes, ViewPager
                // reports onPageSelected, which re-applies the same tab styling.
                tab = 0;
                changeTab(tab);

                break;
            case R.id.rl_top_tab2:
            case R.id.rl_tab2:
                tab = 1;
                changeTab(tab);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown started in startTimer and drops the reference, so its callbacks no
        // longer update this screen's views.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit screen; only a successful edit reloads. The spinner is turned
        // on by hand because this refresh is not user-initiated, and doFinally in
        // getRoomDetailInfo turns it off.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getRoomDetailInfo(roomID);
            swipe.setRefreshing(true);
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                getRoomDetailInfo(roomID);
                swipe.setRefreshing(true);
            }
        }

    }

    /**
     * Sets up the toolbar, the empty pager, and the refresh and scroll listeners, then starts the
     * first detail request.
     */
    private void initView() {
        texts = new ArrayList<>();
        texts.add(context.getString(R.string.gmy_list_into1));
        texts.add(context.getString(R.string.gmy_list_into2));
        texts.add(context.getString(R.string.gmy_list_into3));

        topBar.setTitle(R.string.room_detail_class_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The edit button starts visible; initData hides it for users who are not the room's
        // creator.
        editButton = topBar.addRightTextButton(R.string.edit, 2);
        editButton.setTextColor(getResources().getColor(R.color.c_323232));
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Editing is blocked once the class has started, whether startTimer or a timer
                // callback set that state.
                if (isStart) {
                    ToastUtil.showToast(context, getString(R.string.room_detail_into_start_toast));
                } else {
                    startActivityForResult(new Intent(context, EditRoomActivity.class).putExtra("room_id", roomID), 1);
                }
            }
        });
        fragments = new ArrayList<>();

        // The adapter reads the fragments list on every call, so it shows no pages until the list
        // is filled and notifyDataSetChanged is called.
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @NonNull
            @Override
            public Fragment getItem(int i) {
                // The list is typed by interface, so each element must also be a Fragment for this
                // cast to succeed.
                return (Fragment) fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Has the auto-height pager resize itself for the newly selected page, then keeps
                // the tab index and the tab styling in step with a swipe.
                viewPager.resetHeight(position);
                tab = position;
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With a limit of 2, ViewPager keeps both pages attached, so switching tabs does not
        // rebuild either fragment.
        viewPager.setOffscreenPageLimit(2);
        swipe.setColorSchemeResources(R.color.red_ff3246, R.color.blue);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The current page refreshes itself. The room detail is reloaded only on tab 0, or
                // when no fragments exist yet. On tab 1 only the user list reloads, and its
                // loadFinish call stops the spinner.
                if (!fragments.isEmpty()) {
                    fragments.get(tab).reFresh();
                }
                if (tab == 0 || fragments.isEmpty()) {
                    getRoomDetailInfo(roomID);
                }
            }
        });
        scrollView.setOnScrollListener(new ScrollViewWithListener.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Shows the sticky top tab row once the scroll offset reaches the inline tab row.
                // For example, with llTab at top 600, y = 599 hides it and y = 600 shows it.
                if (y >= llTab.getTop()) {
                    llTopTab.setVisibility(View.VISIBLE);
                } else {
                    llTopTab.setVisibility(View.GONE);
                }
                // Bottom detection needs exact equality. For example, a 2000-tall child with
                // scrollY 1200 in an 800-tall viewport asks the current page to load more.
                if (!fragments.isEmpty() && scrollView.getChildAt(0).getMeasuredHeight() == (scrollView.getScrollY() + scrollView.getHeight())) {
                    fragments.get(tab).loadMore();
                }
            }

        });
        // Queued with post, so the reset to the top runs after the current UI work, not during
        // initView.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        getRoomDetailInfo(roomID);


    }


    /**
     * Runs on every successful load. It shows the edit button only when the creator's id equals
     * the logged-in user's id, fills the header views, and restarts the timer from a fresh
     * roomInfoVO.
     */
    private void initData(RoomDetailInfoDTO roomDetailInfo) {
        this.roomDetailInfo = roomDetailInfo;
        if (roomDetailInfo.user.id == BaseApplication.getUserInfo().userID) {
            tvCreateName.setText(R.string.gmy_list_my_create);
            editButton.setVisibility(View.VISIBLE);
        } else {
            tvCreateName.setText(roomDetailInfo.user.username + context.getString(R.string.gmy_list_invite));
            editButton.setVisibility(View.GONE);
        }
        tvClassName.setText(roomDetailInfo.course.name);
        // Joins teacher, level prefix plus name, and duration with two spaces. For example, "Ann",
        // "L", "2" and 30 give "Ann  L2  30" followed by the minute string.
        tvInfo.setText(roomDetailInfo.course.teacher_name + "  " +
                roomDetailInfo.course.level_prefix +
                roomDetailInfo.course.level_name + "  " +
                roomDetailInfo.course.time + context.getString(R.string.min));
        GlideUtils.loadCircleCropImg(ivCreateHead, roomDetailInfo.user.avatar, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ);
        GlideUtils.loadRoundImg(ivImage, roomDetailInfo.course.images, R.mipmap.fifi_logo_picloading_squ, R.mipmap.fifi_logo_picloading_squ, 1);

        roomInfoVO = roomDetailInfo.transform();
        startTimer(roomInfoVO);
    }

    /**
     * All three timestamps use the same pattern and are measured against the server's now_time,
     * not the device clock. For example, now 10:00:00, start 10:05:00 and end 10:50:00 give
     * startTime 300, finishTime 3000 and a 300000 ms countdown.
     */
    private void startTimer(RoomInfoVO roomInfoVO) {
        Calendar calendarNow = Calendar.getInstance();
        Date dateNow = TimeUtil.StringToDate(roomInfoVO.now_time, "yyyy-MM-dd HH:mm:ss");
        calendarNow.setTime(dateNow);
        long timeNow = calendarNow.getTimeInMillis();


        Calendar calendarStart = Calendar.getInstance();
        Date dateStart = TimeUtil.StringToDate(roomInfoVO.start_time, "yyyy-MM-dd HH:mm:ss");
        calendarStart.setTime(dateStart);
        long timeStart = calendarStart.getTimeInMillis();
        // Integer division truncates toward zero, so -1500 ms becomes -1 and 500 ms becomes 0.
        startTime = (timeStart - timeNow) / 1000;


        Calendar calendarFinish = Calendar.getInstance();
        Date dateFinish = TimeUtil.StringToDate(roomInfoVO.end_time, "yyyy-MM-dd HH:mm:ss");
        calendarFinish.setTime(dateFinish);
        long timeFinish = calendarFinish.getTimeInMillis();
        finishTime = (timeFinish - timeNow) / 1000;

        // Only a strictly past start counts; a startTime of 0 leaves isStart false.
        isStart = startTime < 0;
        // Cancels any timer from a previous load, so two timers never drive the same views.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (finishTime > 0) {
            // The countdown length is startTime in milliseconds. This is negative once the class
            // has begun; the tick handler's branches test the sign of the remaining time.
            downTimer = new PlayDownTimer(startTime * 1000);
            downTimer.setRunWithTimeOver(true);
            downTimer.setOnDownTimerRun(onDownTimerRun);
            downTimer.start();
        } else {
            // The end is already past by the server's clock, so no timer runs and the button is
            // shown grayed and disabled.
            btInto.setText(R.string.room_detail_into_finish);
            btInto.setTextColor(getResources().getColor(R.color.white));
            btInto.setBackgroundColor(getResources().getColor(R.color.gray_9ba6b5));
            btInto.setEnabled(false);
        }

    }


    /**
     * Each callback wraps its work in runOnUiThread, so the view updates run on the main thread
     * whichever thread the timer calls from.
     */
    private PlayDownTimer.OnDownTimerRun onDownTimerRun = new PlayDownTimer.OnDownTimerRun() {

        @Override
        public void timeTick(final long millisUntilFinished, int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stores the remaining whole seconds on roomInfoVO before choosing the state.
                    roomInfoVO.setDownTime(millisUntilFinished / 1000);
                    // The remaining seconds s selects a state. If s > 0, the start time is shown.
                    // If s plus getVideoLong() is below 0, the room is finished. Otherwise it is
                    // in progress. For example, with getVideoLong() at 1800, s = -1000 gives 800
                    // (in progress) and s = -2000 gives -200 (finished).
                    if (millisUntilFinished / 1000 > 0) {
                        tatvInto.setVisibility(View.GONE);
                        tvAdd.setVisibility(View.VISIBLE);
                        // Formats from the DTO's start_time, reduced to month, day, hour and
                        // minute.
                        tvAdd.setText(TimeUtil.DateToString(TimeUtil.StringToDate(roomDetailInfo.start_time,
                                "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm"));
                    } else if (millisUntilFinished / 1000 + roomInfoVO.getVideoLong() < 0) {
                        btInto.setText(R.string.room_detail_into_finish);
                        btInto.setTextColor(getResources().getColor(R.color.white));
                        btInto.setBackgroundColor(getResources().getColor(R.color.gray_9ba6b5));
                        btInto.setEnabled(false);

                        tatvInto.setVisibility(View.GONE);
                        tvAdd.setVisibility(View.VISIBLE);
                        tvAdd.setText(R.string.room_detail_into_finish);
                    } else {
                        isStart = true;
                        tatvInto.setTextList(texts);
                        tatvInto.setVisibility(View.VISIBLE);
                        tvAdd.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onFinish(int index) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Puts the screen in the same in-progress state as the tick handler's last
                    // branch.
                    isStart = true;
                    tatvInto.setTextList(texts);
                    tatvInto.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.GONE);
                }
            });


        }
    };

    /**
     * The selected tab gets its underline and the qb_px_28 text size, and the other tab gets
     * qb_px_24. INVISIBLE keeps the hidden underline's space, so the row does not shift. Both the
     * inline and the top copies are updated.
     */
    private void changeTab(int position) {
        switch (position) {
            case 0:
                lineTab1.setVisibility(View.VISIBLE);
                lineTopTab1.setVisibility(View.VISIBLE);
                lineTab2.setVisibility(View.INVISIBLE);
                lineTopTab2.setVisibility(View.INVISIBLE);

                tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_28));
                tvTopTab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_28));

                tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_24));
                tvTopTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_24));
                break;
            case 1:
                lineTab1.setVisibility(View.INVISIBLE);
                lineTopTab1.setVisibility(View.INVISIBLE);
                lineTab2.setVisibility(View.VISIBLE);
                lineTopTab2.setVisibility(View.VISIBLE);

                tvTab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_24));
                tvTopTab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_24));

                tvTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_28));
                tvTopTab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimensionPixelSize(R.dimen.qb_px_28));
                break;
        }
        // Any position other than 0 or 1 changes no styling and only moves the pager.
        viewPager.setCurrentItem(position);


    }

    /**
     * 获取房间详情
     */
    private void getRoomDetailInfo(int roomId) {


        // handleResult unwraps the response into the DTO. doFinally stops the spinner after both
        // success and error, and addDisposable hands the subscription to the base activity.
        addDisposable(NetWorkManager.getRequest()
                .getRoomDetailInfoByID(roomId)
                .compose(ResponseTransformer.<RoomDetailInfoDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<RoomDetailInfoDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        swipe.setRefreshing(false);
                    }
                })
                .subscribe(new Consumer<RoomDetailInfoDTO>() {
                    @Override
                    public void accept(RoomDetailInfoDTO data) throws Exception {
                        // initData runs first, so the header and timer reflect the data before the
                        // pages receive it.
                        initData(data);
                        if (roomDetailClassInfoFragment == null) {
                            // Pages the fragment manager restored (after rotation) are reused,
                            // since the pager shows those rather than new instances.
                            roomDetailClassInfoFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), RoomDetailClassInfoFragment.newInstance(0, data));
                            // The user list receives only the room id, while the class-info page
                            // receives the whole DTO.
                            roomDetailUserListFragment = ViewUtils.reuseRestored(getSupportFragmentManager(), RoomDetailUserListFragment.newInstance(1, data.id));
                            // Registers this activity so both pages can report loadFinish.
                            roomDetailClassInfoFragment.setOnFragmentLoadFinish(RoomDetailInfoActivity.this);
                            roomDetailUserListFragment.setOnFragmentLoadFinish(RoomDetailInfoActivity.this);
                            // Cleared and added in position order, so the index matches the tab
                            // value.
                            fragments.clear();
                            fragments.add(roomDetailClassInfoFragment);
                            fragments.add(roomDetailUserListFragment);
                        } else {
                            // Later loads pass new data only to the class-info page; the user list
                            // refreshes through its own reFresh.
                            roomDetailClassInfoFragment.inputData(data);
                        }
                        // Tells the adapter the page count changed, from 0 to 2 on the first load.
                        adapter.notifyDataSetChanged();


                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error handling is left to the ErrorConsumer base; the spinner is already
                        // stopped by doFinally.
                        super.accept(throwable);
                    }
                })
        );
    }

    /**
     * 获取分享
     */
    private void getShare() {
        // Shows the loading view, requests share data, and on success opens ShareActivity with the
        // DTO under "shareDate". doFinally hides the loading view on either outcome.
        showLoading();
        addDisposable(NetWorkManager.getRequest().getShare(2)
                .compose(ResponseTransformer.<ShareDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<ShareDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ShareDTO>() {
                    @Override
                    public void accept(ShareDTO data) throws Exception {
                        startActivity(new Intent(context, ShareActivity.class).putExtra("shareDate", data));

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
     * 跳转播放页
     */
    private void toVideoPlay(final int room_id) {
        // A one-element array lets the anonymous map function store the first response where the
        // final subscriber can read it, because captured locals must be final.
        final CheckVideoDataDTO[] checkVideoData = new CheckVideoDataDTO[1];
        showLoading();
        // Runs two requests in sequence: the video check, then the class detail for the course id
        // it returns. An error in either one goes to the ErrorConsumer.
        addDisposable(NetWorkManager.getRequest()
                .checkGymVideoPlay(room_id)
                .compose(ResponseTransformer.<CheckVideoDataDTO>handleResult())
                .map(new Function<CheckVideoDataDTO, Integer>() {
                    @Override
                    public Integer apply(CheckVideoDataDTO checkVideoDataDTO) throws Exception {
                        // Written before flatMap issues the second request, so it is set by the
                        // time the subscriber runs.
                        checkVideoData[0] = checkVideoDataDTO;
                        return checkVideoDataDTO.course_id;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<ResponseModel<ClassDetailInfoDTO>>>() {
                    @Override
                    public ObservableSource<ResponseModel<ClassDetailInfoDTO>> apply(Integer id) throws Exception {
                        return NetWorkManager.getRequest().getClassDetail(id);
                    }
                })
                .compose(ResponseTransformer.<ClassDetailInfoDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<ClassDetailInfoDTO>applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ClassDetailInfoDTO>() {
                    @Override
                    public void accept(ClassDetailInfoDTO classDetailInfoDTO) throws Exception {
                        // Only a non-null class detail opens the player.
                        if (classDetailInfoDTO != null) {
                            ClassDetailInfo classDetailInfo = classDetailInfoDTO.transform();
                            // The video URL comes from the check response, not the class detail.
                            classDetailInfo.video = checkVideoData[0].url;
                            CheckVideoDataVO checkVideoDataVO = checkVideoData[0].transform();
                            // The room id comes from the method argument, not from the check
                            // response.
                            checkVideoDataVO.room_id = room_id;
                            // Request code 2 makes onActivityResult either close this screen or
                            // reload the room when the player returns.
                            startActivityForResult(new Intent(context, GymPlayerActivity.class)
                                            .putExtra("ClassDetailInfo", classDetailInfo)
                                            .putExtra("VideoStationDetail", new VideoStationDetail(classDetailInfoDTO.transformSubsectionList())
                                            ).putExtra("CheckVideoDataVO", checkVideoDataVO)
                                            .putExtra("start_time", checkVideoDataVO.start_time)
                                            .putExtra("down_time", checkVideoDataVO.downTime),

                                    2);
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


    /**
     * Called by a page when its content has loaded. It resizes the pager for the current tab and
     * ends any refresh, including one on tab 1, where no detail request runs to stop the spinner.
     */
    @Override
    public void loadFinish() {
        viewPager.resetHeight(tab);
        swipe.setRefreshing(false);
    }

    /**
     * Passes a page's view to the auto-height pager. The null check covers calls made before
     * ButterKnife.bind in onCreate has set viewPager.
     */
    public void setViewForPosition(View view, int position) {
        if (viewPager != null)
            viewPager.setViewForPosition(view, position);
    }
}
