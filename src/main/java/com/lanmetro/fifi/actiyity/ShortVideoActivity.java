/*
 * Lists short videos page by page and opens the player for a tapped one. The list view drives
 * paging through its refresh listener. Each page is fetched from the short-video endpoint, and the
 * result or the error goes back to the same view. The player gets the item's url and id as extras
 * but no TYPE extra, so it falls back to its default type.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.ShortVideoListAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShortVideoActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.refresh)
    RefushListView<ShortVideoListDTO.ListBean> refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The listener is set before refresh() at the end, so the first page request reaches
     * getShortVideo.
     */
    private void initView() {
        topBar.setTitle(R.string.fi_video);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter starts empty and is filled through pullData.
        refresh.setListAdapter(new ShortVideoListAdapter(context, new ArrayList()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<ShortVideoListDTO.ListBean>() {

            @Override
            public void onRefresh(int pageNo, int pageSize) {
                // Page number and size come from the list view on each refresh.
                getShortVideo(pageNo, pageSize);
            }

            @Override
            public void onItemClick(ShortVideoListDTO.ListBean bean, int postion) {
                // The player's own PATH and ID constants are used as keys, so both screens agree
                // on the extra names.
                startActivity(new Intent(context, ShortVideoPlayActivity.class).putExtra(ShortVideoPlayActivity.PATH, bean.url).putExtra(ShortVideoPlayActivity.ID, bean.id));

            }
        });
        refresh.refresh();
    }

    private void getShortVideo(int pageNo, int pageSize) {
        // The subscription is registered with the base activity through addDisposable. The list is
        // updated from the callbacks on the thread set by applySchedulers.
        addDisposable(NetWorkManager.getRequest().getShortVideo(pageNo, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<ShortVideoListDTO>() {
                    @Override
                    public void accept(ShortVideoListDTO shortVideoListDTO) throws Exception {
                        refresh.pullData(shortVideoListDTO.list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After the base handling, the error is also passed to the list view.
                        refresh.freshFinish(throwable);
                    }
                }));
    }
}
