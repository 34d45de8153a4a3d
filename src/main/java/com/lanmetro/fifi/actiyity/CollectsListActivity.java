/*
 * Shows the user's collected classes as a paged list and opens a class's detail page when one is
 * tapped. The list drives the loading: onResume calls refresh.refresh() each time the screen comes
 * to the front, and the list then calls onRefresh. getCollectsList fetches that page and passes
 * back either the items or the error. Because the reload sits in onResume, the list is fetched
 * again after the user returns from a detail page.
 */
package com.lanmetro.fifi.actiyity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmetro.fifi.R;
import com.lanmetro.fifi.adapter.ClassVideoAdapter;
import com.lanmetro.fifi.base.BaseActivity;
import com.lanmetro.fifi.entry.dto.AddCollectResDTO;
import com.lanmetro.fifi.entry.dto.CollectionListDTO;
import com.lanmetro.fifi.entry.vo.ClassDetail;
import com.lanmetro.fifi.network.ErrorConsumer;
import com.lanmetro.fifi.network.NetWorkManager;
import com.lanmetro.fifi.network.ResponseTransformer;
import com.lanmetro.fifi.network.SchedulerProvider;
import com.lanmetro.fifi.view.RefushListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CollectsListActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.refresh)
    RefushListView refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collects_list);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also performs the first load, since initView does not call refresh itself.
        refresh.refresh();
    }

    private void initView() {
        topBar.setTitle(R.string.mine_my_collection);
        // The back arrow in the top bar closes the screen.
        topBar.addLeftImageButton(R.mipmap.back,1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts empty; each page arrives through pullData.
        refresh.setListAdapter(new ClassVideoAdapter(this, new ArrayList<>()));
        refresh.setOnRefreshListener(new RefushListView.OnRefreshListener<ClassDetail>() {
            @Override
            public void onRefresh(int page, int pageSize) {
                // pageSize is not passed on; the request carries only the page number.
                getCollectsList(page);
            }

            @Override
            public void onItemClick(ClassDetail classDetail, int position) {
                startActivity(new Intent(CollectsListActivity.this, ClassDetailInfoActivity.class).putExtra("class_id", classDetail.id));
            }
        });

    }


    private void getCollectsList(int page) {
        // The first argument is fixed at 0 for every request here.
        addDisposable(NetWorkManager.getRequest().getCollects(0, page).compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<CollectionListDTO>() {
                    @Override
                    public void accept(CollectionListDTO dto) throws Exception {
                        // Besides the items, passes the no_data_collection string and the noflower
                        // image to the list.
                        refresh.pullData(dto.transform(), getString(R.string.no_data_collection), R.mipmap.noflower);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        refresh.freshFinish(throwable);
                    }
                }));
    }

    /**
     * Shows the loading view, sends addCollect for this class with the same fixed 0, and relies on
     * doFinally to hide the loading view.
     */
    private void collectsClass(ClassDetail classDetail) {
        showLoading();
        addDisposable(NetWorkManager.getRequest().
                addCollect(classDetail.id, 0)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }).subscribe(new Consumer<AddCollectResDTO>() {
                    @Override
                    public void accept(AddCollectResDTO addCollectResDTO) throws Exception {

                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the shared ErrorConsumer handling runs.
                        super.accept(throwable);

                    }
                }));

    }

}
