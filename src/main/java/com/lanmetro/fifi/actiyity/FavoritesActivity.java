/*
 * Shows the user's favorites in a three-column grid with pull-to-refresh and switches the list by
 * tab. onCreate binds the views and calls initView, which builds the adapters over the list
 * fields, attaches the first adapter and starts the first load. refresh resets the page and the
 * lists, then calls getData, which picks the request by the current type and stops the refresh
 * indicator when that request ends. onViewClicked handles the tab taps: it sets type, may swap the
 * adapter, and reloads through refresh.
 */
package com.lanmetro.fifi.actiyity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.CollectionAdapter;
import com.lanmetro.fifi.adapter.CollectionAdapterTeacher;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.CollectionListDTO;
import com.lanmetro.fifi.entry.dto.CollectionTeacherListDTO;
import com.lanmetro.fifi.entry.vo.Collection;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorites screen with three tabs (tvType1..3). type picks both the request and the adapter;
 * getData only issues requests for type 0 and type 1.
 * Nothing starts it: its classes tab is the collected-classes list that CollectsListActivity shows in
 * full (MineFragment's ll_collect opens that), and nothing collects a coach (addCollect is sent with
 * type 0 only), so its coaches tab has nothing to list.
 */
public class FavoritesActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    QMUIPullRefreshLayout refresh;
    /**
     * Created in initView over collections1 and attached while type is 0.
     */
    private CollectionAdapter adapter1;
    /**
     * Created in initView over collections2 and attached when the second tab sets type to 1.
     */
    private CollectionAdapterTeacher adapter2;
    private CollectionAdapter adapter3;

    @BindView(R.id.tvType1)
    TextView tvType1;
    @BindView(R.id.tvType2)
    TextView tvType2;
    @BindView(R.id.tvType3)
    TextView tvType3;

    /**
     * These lists are handed to the adapters in initView and are never reassigned afterwards.
     * refresh clears them in place and getData appends to them, each time followed by
     * notifyDataSetChanged.
     */
    private List<Collection> collections1 = new ArrayList<>();
    private List<CollectionTeacherListDTO.ListBean> collections2 = new ArrayList<>();
    private List<Collection> collections3 = new ArrayList<>();

    /**
     * Selects the request in getData: 0 is the first tab, 1 the second, 2 the third. It starts at
     * 0 to match adapter1 being attached first.
     */
    private int type = 0;
    /**
     * refresh resets this to 1 and nothing in this class advances it, so every request asks for
     * page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ButterKnife.bind(this);
        topBar.setTitle("收藏");
        // Left button with id 1 closes the screen.
        topBar.addLeftImageButton(R.mipmap.back, 1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after ButterKnife.bind, because initView uses the bound recyclerView and
        // refresh views.
        initView();
    }

    private void initView() {
        adapter1 = new CollectionAdapter(this, collections1);
        adapter2 = new CollectionAdapterTeacher(this, collections2);

        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        recyclerView.setAdapter(adapter1);

        // Only onRefresh acts; the two move callbacks are left empty.
        refresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Initial load for the default type 0.
        refresh();
    }

    private void refresh() {
        // Both lists are cleared and the adapters notified before the request goes out, so old
        // rows vanish at once and getData's results are appended to empty lists.
        page = 1;
        collections1.clear();
        collections2.clear();
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Type 0 sends getCollects with type 0 and the page. doFinally stops the refresh indicator
        // after success or error alike.
        if (type == 0) {
            addDisposable(NetWorkManager.getRequest().getCollects(type, page)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            refresh.finishRefresh();
                        }
                    })
                    .subscribe(new Consumer<CollectionListDTO>() {
                        @Override
                        public void accept(CollectionListDTO collectionListDTO) throws Exception {
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            super.accept(e);
                        }
                    }));
        } else if (type == 1) {
            // Type 1 sends getCollectsTeacher with type 1 and the page, through the same
            // transformer and scheduler chain.
            addDisposable(NetWorkManager.getRequest().getCollectsTeacher(type, page)
                    .compose(ResponseTransformer.handleResult())
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            refresh.finishRefresh();
                        }
                    })
                    .subscribe(new Consumer<CollectionTeacherListDTO>() {
                        @Override
                        public void accept(CollectionTeacherListDTO dto) throws Exception {
                            // A null or empty list adds nothing, but the adapter is still
                            // notified. After refresh has cleared collections2, this shows an
                            // empty grid.
                            if (dto.getList() != null && dto.getList().size() > 0) {
                                for (CollectionTeacherListDTO.ListBean bean : dto.getList()) {
                                    collections2.add(bean);
                                }
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }, new ErrorConsumer() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            super.accept(e);
                        }
                    }));
        } else {
            // Type 2 sends no request, so the indicator is finished here directly; otherwise a
            // pull on the third tab would never end.
            refresh.finishRefresh();
        }

    }

    /**
     * type is set before refresh because getData reads it to choose the request.
     */
    @OnClick({R.id.tvType1, R.id.tvType2, R.id.tvType3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvType1:
                type = 0;
                recyclerView.setAdapter(adapter1);
                refresh();
                break;
            case R.id.tvType2:
                type = 1;
                recyclerView.setAdapter(adapter2);
                refresh();
                break;
            case R.id.tvType3:
                type = 2;
                refresh();
                break;
        }
    }
}
