/*
 * Loads the live replay list page by page and opens the player for a tapped entry. initView
 * installs an adapter over an empty list and a listener on the RefushListView, then starts the
 * first load with refresh(). Each refresh callback passes its page and page size to getReplayList,
 * which requests that page and gives the result or the error back to the same view.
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
import com.lanmetro.fifi.adapter.LiveReplayAdapter;
import com.lanmetro.fifi.base.BaseFragment;
import com.lanmetro.fifi.entry.dto.LiveReplayListDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Shows the live replay list; tapping an entry opens ShortVideoPlayActivity with the entry's url
 * and id.
 */
public class LiveReplayFragment extends BaseFragment {
    @BindView(R.id.refresh)
    RefushListView<LiveReplayListDTO.ListBean> refresh;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_replay, container, false);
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
        // The adapter starts from an empty list, so nothing shows until the first response is
        // handed to pullData.
        refresh.setListAdapter(new LiveReplayAdapter(context, new ArrayList<LiveReplayListDTO.ListBean>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<LiveReplayListDTO.ListBean>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // The view supplies page and pageSize, so paging state lives in RefushListView and
                // is passed through unchanged here.
                getReplayList(page, pageSize);
            }

            @Override
            public void onItemClick(LiveReplayListDTO.ListBean listBean, int position) {
                // The player gets the entry's url as "path", its id as "id", and the fixed type 4
                // as "type".
                startActivity(new Intent(context, ShortVideoPlayActivity.class).
                        putExtra("path", listBean.url)
                        .putExtra("id", listBean.id)
                        .putExtra("type", 4));
            }
        });
        // Called after the listener is set, so the first load reaches getReplayList.
        refresh.refresh();
    }

    private void getReplayList(int page, int pageSize) {
        // The subscription is handed to addDisposable from BaseFragment rather than kept in a
        // field here.
        addDisposable(NetWorkManager.getRequest()
                .getReplayList(page, pageSize)
                .compose(ResponseTransformer.<LiveReplayListDTO>handleResult())
                .compose(SchedulerProvider.<LiveReplayListDTO>getInstance().<LiveReplayListDTO>applySchedulers())
                .subscribe(new Consumer<LiveReplayListDTO>() {
                    @Override
                    public void accept(LiveReplayListDTO liveReplayListDTO) throws Exception {
                        // Only the list field of the response is passed on, not the rest of the
                        // DTO.
                        refresh.pullData(liveReplayListDTO.list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        // After ErrorConsumer's default handling, freshFinish gets the throwable
                        // so the view can end its loading state.
                        refresh.freshFinish(throwable);
                    }
                }));

    }
}
