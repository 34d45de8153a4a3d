/*
 * Shows the user's invite code, a list of point tasks with a total score, and a button that
 * fetches share data and opens a share screen. On start, getPoint fills pointList, which the
 * InvitePointAdapter shares by reference. A claim click in the adapter calls receiveTask, which on
 * success marks that row as claimed and updates the total. A scroll listener switches between two
 * top bars and fades one in as the page scrolls. Each request shows a loading view and hides it in
 * doFinally.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.InvitePointAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.base.BaseApplication;
import com.lanmetro.fifi.entry.dto.PointAndTaskDTO;
import com.lanmetro.fifi.entry.dto.ReceiveTaskDTO;
import com.lanmetro.fifi.entry.dto.ShareDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.util.ToastUtil;
import com.lanmetro.fifi.view.NoScrollListView;
import com.lanmetro.fifi.view.RoundTextView;
import com.lanmetro.fifi.view.ScrollViewWithListener;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.iv_shop)
    ImageView ivShop;
    @BindView(R.id.iv_shop1)
    ImageView ivShop1;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_bar1)
    RelativeLayout rlTopBar1;
    @BindView(R.id.iv_back1)
    ImageView ivBack1;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    @BindView(R.id.rtv_invite_code)
    RoundTextView rtvInviteCode;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    @BindView(R.id.tv_scout)
    TextView tvScout;
    @BindView(R.id.refresh)
    NoScrollListView refresh;
    @BindView(R.id.scrollview)
    ScrollViewWithListener scrollview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_back, R.id.iv_back1, R.id.iv_shop, R.id.iv_shop1, R.id.tv_invite})
    public void onViewClicked(View view) {
        // Both shop icons only show a toast; both back icons close the screen.
        switch (view.getId()) {
            case R.id.iv_shop:
            case R.id.iv_shop1:
                ToastUtil.showToast(context, getString(R.string.invite_friend_toast_shop));
                break;
            case R.id.tv_invite:
                getShare();
                break;
            case R.id.iv_back1:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private InvitePointAdapter adapter;

    private void initView() {
        // The invite code comes from the user info held by BaseApplication.
        rtvInviteCode.setText(BaseApplication.getUserInfo().invite_code);
        pointList = new ArrayList<>();
        // The adapter gets pointList itself, so getPoint refills that same list instead of making
        // a new one.
        adapter = new InvitePointAdapter(context, pointList);
        refresh.setAdapter(adapter);
        adapter.setOnGiveClickListener(new InvitePointAdapter.OnGiveClickListener() {
            @Override
            public void onGiveClick(int taskId, int position) {
                receiveTask(taskId, position);
            }
        });
        scrollview.setOnScrollListener(new ScrollViewWithListener.OnScrollChangedListener() {
            // The scroll distance over which the solid top bar fades from clear to fully visible.
            float maxHeight = 500;

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // Past a scroll of 1 the rlTopBar bar shows and rlTopBar1 hides; at the top they
                // swap back.
                if (y > 1) {
                    rlTopBar.setVisibility(View.VISIBLE);
                    rlTopBar1.setVisibility(View.GONE);
                } else {
                    rlTopBar.setVisibility(View.GONE);
                    rlTopBar1.setVisibility(View.VISIBLE);
                }
                if (y > maxHeight) {
                    rlTopBar.setAlpha(1);
                } else {
                    // maxHeight is a float, so this divides as a float: a scroll of 250 gives
                    // alpha 0.5.
                    rlTopBar.setAlpha(y / maxHeight);
                }
            }
        });
        // Both calls move the scroll view to the top, so the page opens at the top with the top
        // bars set for y 0.
        scrollview.scrollTo(0, 0);
        scrollview.smoothScrollTo(0, 0);
        getPoint();
    }

    private List<PointAndTaskDTO.ListBean> pointList;

    private void getPoint() {
        showLoading();
        addDisposable(NetWorkManager.getRequest().getPointAndTask()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<PointAndTaskDTO>() {
                    @Override
                    public void accept(PointAndTaskDTO pointAndTaskDTO) throws Exception {
                        // The total score is added to the end of the label string.
                        tvScout.setText(getString(R.string.invite_friend_point) + pointAndTaskDTO.total_point);
                        // Clearing and refilling keeps the list instance the adapter holds.
                        pointList.clear();
                        pointList.addAll(pointAndTaskDTO.list);
                        adapter.notifyDataSetChanged();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }


    private void receiveTask(int task_id, int position) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().receiveTask(task_id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ReceiveTaskDTO>() {
                    @Override
                    public void accept(ReceiveTaskDTO receiveTaskDTO) throws Exception {
                        // Only is_success 1 changes anything; any other value leaves the row and
                        // total as they were and shows no toast.
                        if (receiveTaskDTO.is_success == 1) {
                            tvScout.setText(getString(R.string.invite_friend_point) + receiveTaskDTO.total_point);
                            // is_reviced 1 marks the task at the clicked position as claimed, and
                            // the redraw on the next line shows it.
                            pointList.get(position).is_reviced = 1;
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast(context, getString(R.string.invite_friend_toast_get_success));
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the base error handling, a failure toast is also shown.
                        ToastUtil.showToast(context, getString(R.string.invite_friend_toast_get_fail));
                    }
                }));
    }

    private void getShare() {
        showLoading();
        addDisposable(NetWorkManager.getRequest().getShare(0)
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
                        // The returned ShareDTO goes to ShareActivity under the extra key
                        // "shareDate".
                        startActivity(new Intent(context, ShareActivity.class)
                                .putExtra("shareDate", shareDTO));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
