/*
 * Shows a paged list of short videos and opens the player for a tapped item. The RefushListView
 * drives paging: refresh() at the end of initView calls onRefresh with a page and page size, and
 * getShortVideo fetches that page. The fetched items are handed back through pullData, or the
 * failure is passed on through freshFinish. toFollow sends a follow request for a video's author
 * and redraws that item with the returned status, showing the loading indicator for the length of
 * the request.
 */
package com.lanmetro.fifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.actiyity.ShortVideoPlayActivity;
import com.lanmetro.fifi.adapter.ShortVideoListAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.DoFollowDTO;
import com.lanmetro.fifi.entry.dto.ShortVideoListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ShortVideoFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefushListView<ShortVideoListDTO.ListBean> refresh;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        // The adapter starts with an empty list; items arrive only through pullData.
        refresh.setListAdapter(new ShortVideoListAdapter(context, new ArrayList<ShortVideoListDTO.ListBean>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<ShortVideoListDTO.ListBean>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                getShortVideo(page, pageSize);
            }

            @Override
            public void onItemClick(ShortVideoListDTO.ListBean listBean, int position) {
                // The player receives the video's url as "path" and its id as "id".
                startActivity(new Intent(context, ShortVideoPlayActivity.class).putExtra("path", listBean.url).putExtra("id", listBean.id));
            }
        });
        // This runs after the listener is set, so the first load reaches getShortVideo.
        refresh.refresh();
    }

    private void getShortVideo(int page, int pageSize) {
        addDisposable(NetWorkManager.getRequest().getShortVideo(page, pageSize)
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
                        // After the shared error handling, the error is also handed to the list
                        // widget.
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    private void toFollow(final ShortVideoListDTO.ListBean data, final int position) {
        showLoading();
        // Sends the id of the video author.
        addDisposable(NetWorkManager.getRequest().follows(data.user.id, 1)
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
                    public void accept(DoFollowDTO followBeanDTO) throws Exception {
                        // The bean is updated in place, and only that item is redrawn.
                        data.is_follow = followBeanDTO.follow_status;
                        refresh.refreshItem(data);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }
}
