/*
 * Shows a paged list of the user's short-video history and opens a tapped entry in
 * ShortVideoPlayActivity. onCreate binds the views, then initView sets up the top bar, the list
 * adapter and the refresh listener before it starts a refresh. Each page request from the list
 * view comes through onRefresh to getHistory, which hands either the page or the error back to the
 * list view.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.HistoryVideoAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.HistoryVideoListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class HistoryVideoActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.refresh)
    RefushListView<HistoryVideoListDTO.ListBean> refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_video);
        // bind must run after setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topBar.setTitle(R.string.mine_hist);
        topBar.addLeftImageButton(R.mipmap.back, 1)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        refresh.setListAdapter(new HistoryVideoAdapter(this, new ArrayList()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<HistoryVideoListDTO.ListBean>() {
            @Override
            public void onRefresh(int pageNum, int pageSize) {
                getHistory(pageNum, pageSize);
            }

            @Override
            public void onItemClick(HistoryVideoListDTO.ListBean object, int poisition) {
                // Entries with an empty or null url are ignored, so tapping them does nothing.
                // Other entries pass the url as "path" and the entry id as "id".
                if(!TextUtils.isEmpty(object.url)){
                    startActivity(new Intent(HistoryVideoActivity.this, ShortVideoPlayActivity.class)
                            .putExtra("path", object.url).putExtra("id", object.id));
                }
            }
        });
        // This runs only after the adapter and listener are set, so whatever it triggers finds
        // both in place.
        refresh.refresh();
    }

    private void getHistory(int pageNum, int pageSize) {
        // handleResult unwraps the server response and applySchedulers sets the threads before
        // subscribe. The subscription is then registered through BaseActivity's addDisposable.
        addDisposable(NetWorkManager.getRequest()
                .getHistoryShortVideo(pageNum, pageSize)
                .compose(ResponseTransformer.<HistoryVideoListDTO>handleResult())
                .compose(SchedulerProvider.<HistoryVideoListDTO>getInstance()
                        .<HistoryVideoListDTO>applySchedulers())
                .subscribe(new Consumer<HistoryVideoListDTO>() {
                    @Override
                    public void accept(HistoryVideoListDTO data) throws Exception {
                        refresh.pullData(data.list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // super.accept keeps ErrorConsumer's own handling of the failure, and
                        // freshFinish then lets the list view end its refresh with that error.
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }
}
