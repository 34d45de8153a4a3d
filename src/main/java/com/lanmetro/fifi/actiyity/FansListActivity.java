/*
 * Loads the user's fans page by page into a RefushListView and lets a row tap change the follow
 * state for that fan. getFans feeds pullData on success, with an empty-state text and image, and
 * feeds freshFinish on error. toFollow sends the follow request for the tapped row, then writes
 * the returned status into that row object and redraws it.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.FollowUserAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.FanUserDTO;
import com.lanmetro.fifi.entry.vo.FollowUserVO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 粉丝列表: FollowListActivity's twin over getFans. A row shows whether I follow the fan back (is_mutual); tapping
 * it follows back or unfollows.
 */
public class FansListActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate; null before that and after unbinding.
     */
    @BindView(R.id.refresh)
    RefushListView<FollowUserVO> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the follow-list layout; the title set below is what sets this screen apart.
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);
        topBar.setTitle(R.string.fans_list_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts empty, and pages arrive through pullData.
        refresh.setListAdapter(new FollowUserAdapter(this, new ArrayList<>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<FollowUserVO>() {
            @Override
            public void onRefresh(int page, int size) {
                getFans(page, size);
            }

            @Override
            public void onItemClick(FollowUserVO bean, int position) {
                toFollow(bean);
            }
        });
        refresh.refresh();
    }

    private void getFans(int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getFans(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<FanUserDTO>() {
                    @Override
                    public void accept(FanUserDTO fanUserDTO) throws Exception {
                        // -1 keeps each fan's is_mutual as the row's follow state.
                        refresh.pullData(fanUserDTO.transformList(-1), getString(R.string.no_data_fans), R.mipmap.noflower);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // The error is passed on to the list after the shared ErrorConsumer
                        // handling has run.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    private void toFollow(FollowUserVO data) {
        // The loading indicator stays up until doFinally hides it, whatever the outcome.
        showLoading();
        // The request carries the tapped fan's id.
        addDisposable(NetWorkManager.getRequest().follows(data.id, 1)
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
                        // The server's follow_status replaces is_follow on the row object passed
                        // to onItemClick, and refreshItem redraws that row; on error the row keeps
                        // its old state.
                        data.is_follow = doFollowDTO.follow_status;
                        refresh.refreshItem(data);
                    }
                }, new ErrorConsumer() {
                }));
    }
}
