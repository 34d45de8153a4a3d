/*
 * Lists system messages, with paging run by RefushListView. The list asks for a page through
 * onRefresh, and getSystemMessage fetches it. The response's list goes back to the same view
 * through pullData, or the error through freshFinish. refresh() is called only after the adapter
 * and listener are in place.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.SystemMessageAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.SystemMessagesDTO;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The system messages, page by page.
 */
public class SystemMessageListActivity extends BaseActivity {
    private RefushListView<SystemMessagesDTO.ListBean> refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_list);
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.system_message_title);
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        // The adapter starts empty; rows come only from pullData.
        refresh.setListAdapter(new SystemMessageAdapter(this, new ArrayList<SystemMessagesDTO.ListBean>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<SystemMessagesDTO.ListBean>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                getSystemMessage(page, pageSize);
            }

            @Override
            public void onItemClick(SystemMessagesDTO.ListBean bean, int position) {
            }
        });
        refresh.refresh();
    }

    private void getSystemMessage(int page, int pageSize) {
        // Both callbacks act on refresh, so the list view is told the outcome of every request.
        addDisposable(NetWorkManager.getRequest().getSystemMessage(page, pageSize)
                .compose(ResponseTransformer.<SystemMessagesDTO>handleResult())
                .compose(SchedulerProvider.getInstance().<SystemMessagesDTO>applySchedulers())
                .subscribe(new Consumer<SystemMessagesDTO>() {
                    @Override
                    public void accept(SystemMessagesDTO dto) throws Exception {
                        refresh.pullData(dto.list);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ErrorConsumer's own handling runs first, and then the list is given the
                        // error.
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }
}
