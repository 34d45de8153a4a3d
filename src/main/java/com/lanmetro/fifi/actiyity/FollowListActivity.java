/*
 * Shows the users the current user follows in a paged RefushListView and lets a tap on a row
 * toggle the follow. initView installs the adapter and a listener, then triggers refresh. The
 * listener's onRefresh sends each requested page and size to getFollows, which passes the result
 * to pullData or, on error, to freshFinish. onItemClick leads to toFollow, which shows a loading
 * indicator, sends the follow request, writes the returned status into the tapped item and redraws
 * it.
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

/**
 * 关注列表
 */
public class FollowListActivity extends BaseActivity {

    @BindView(R.id.refresh)
    RefushListView<FollowUserVO> refresh;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle(R.string.follow_list_title);

        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter starts with an empty list; its rows arrive only through pullData.
        refresh.setListAdapter(new FollowUserAdapter(this, new ArrayList<>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<FollowUserVO>() {
            @Override
            public void onRefresh(int page, int size) {
                // Forwards the page and size that RefushListView asks for.
                getFollows(page, size);
            }

            @Override
            public void onItemClick(FollowUserVO bean, int position) {
                toFollow(bean, position);
            }
        });
        refresh.refresh();
    }

    /**
     * 获取关注列表
     */
    private void getFollows(int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getFollows(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<FollowUserDTO>() {
                    @Override
                    public void accept(FollowUserDTO followUserDTO) throws Exception {
                        // The converted list goes to pullData together with the empty-state text
                        // and image.
                        refresh.pullData(followUserDTO.transformList(1), getString(R.string.no_data_follow), R.mipmap.noflower);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After ErrorConsumer's default handling, the error is passed to the list
                        // view through freshFinish.
                        refresh.freshFinish(throwable);
                    }
                }));

    }

    /**
     * 关注或取消
     *
     * @param data     用户信息
     * @param position 关注列表中位置
     */
    private void toFollow(FollowUserVO data, int position) {
        // Paired with hideLoading in doFinally, so the indicator is removed whether the request
        // succeeds or fails.
        showLoading();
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
                        // is_follow is set to the status the server returns rather than flipped
                        // locally, so the row matches the server's state.
                        data.is_follow = doFollowDTO.follow_status;
                        refresh.refreshItem(data);
                    }
                }, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
