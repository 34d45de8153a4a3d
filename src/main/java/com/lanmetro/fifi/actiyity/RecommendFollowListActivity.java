/*
 * Shows a paged list of recommended users to follow, held in a RefushListView with a
 * FollowUserAdapter. The list view drives loading through its onRefresh callback with page and
 * limit; getFollows fetches that page and hands the rows back through pullData, or reports the
 * error through freshFinish. Tapping an item sends a follow request for that user and, on success,
 * copies the returned follow_status into the item and asks the list to refresh that item.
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
import com.lanmetro.fifi.entry.dto.FollowUserDTO;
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

public class RecommendFollowListActivity extends BaseActivity {
    @BindView(R.id.refresh)
    RefushListView<FollowUserVO> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_follow_list);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        topBar.setTitle("发现好友");
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts empty; rows only arrive through pullData.
        refresh.setListAdapter(new FollowUserAdapter(this, new ArrayList<FollowUserVO>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<FollowUserVO>() {
            @Override
            public void onRefresh(int page, int limit) {
                getFollows(page, limit);
            }

            @Override
            public void onItemClick(FollowUserVO data, int position) {
                toFollow(data, position);
            }
        });
        refresh.refresh();
    }

    private void getFollows(int page, int limit) {
        // No loading dialog here, unlike toFollow; the outcome goes back to the list view either
        // as pullData on success or as freshFinish on error.
        addDisposable(NetWorkManager.getRequest().getRecommendFollows(page, limit)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<FollowUserDTO>() {
                    @Override
                    public void accept(FollowUserDTO dto) throws Exception {
                        // transformList(0) turns the response into the FollowUserVO rows the list
                        // holds.
                        refresh.pullData(dto.transformList(0));
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // freshFinish is the error counterpart of pullData, so the list hears back
                        // from a failed page as well.
                        refresh.freshFinish(throwable);
                    }
                }));
    }


    /**
     * The second argument to follows is fixed at 1 for every tap; userVO is final so the
     * subscriber can update it.
     */
    private void toFollow(final FollowUserVO userVO, int position) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().follows(userVO.id, 1)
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
                    public void accept(DoFollowDTO dto) throws Exception {
                        // The row object is changed in place with the server's status and then
                        // passed to refreshItem.
                        userVO.is_follow = dto.follow_status;
                        refresh.refreshItem(userVO);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
